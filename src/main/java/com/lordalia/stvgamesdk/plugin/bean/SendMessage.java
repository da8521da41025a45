/*
 * Gson model of the /sms/send answer; only its flag is read.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class SendMessage {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
