/*
 * Holds only a message, where the Amazon SDK's AdError also carries an error code.
 */
package com.amazon.device.ads;

/** Stand-in for an Amazon ad SDK error: its message. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
