/*
 * Answer model of the password and phone logins, filled by Gson. Fields missing from the JSON stay
 * null, since there are no setters.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class BindResultInfo_SMS {
    private String flag;
    private String message;
    private String xyCloudUserName;
    private String userNickName;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getXyCloudUserName() {
        return xyCloudUserName;
    }

    public String getUserNickName() {
        return userNickName;
    }
}
