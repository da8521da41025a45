/*
 * A checked exception that Api.request throws for any non-200 status; post hands it to onError.
 */
package com.lordalia.stvgamesdk.plugin.net.exception;

/**
 * The server refused the request; the message is the server's own error text.
 */
public class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
