/*
 * Holds the third app id that PlayerViewManager.playGame stores for the cloud game.
 */
package com.lordalia.stvgamesdk.plugin.cloud.comment.bean;

public class CloudGameConfig {
    private String thirdAppId;

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }
}
