/*
 * Decides whether a send-code reply succeeded.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.bean.SendMessage;

public class MessageResultUitl {

    /**
     * True when the server says the code was sent.
     */
    public static boolean isEfficacy(SendMessage message) {
        // The match is exact and case-sensitive, so a null message, a null flag or "Success" all
        // give false.
        return message != null && "success".equals(message.getFlag());
    }
}
