/*
 * Read-only holder of a stream's bitrate in kbps, frames per second and resolution ratio text.
 */
package com.lordalia.stvgamesdk.plugin.cloud.comment.bean;

public class YTYLog {
    private int bitrateKbps;
    private int framesPerSec;
    private String resolutionRatio;

    public int getBitrateKbps() {
        return bitrateKbps;
    }

    public int getFramesPerSec() {
        return framesPerSec;
    }

    public String getResolutionRatio() {
        return resolutionRatio;
    }
}
