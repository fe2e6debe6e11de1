package com.facebook;

/** Stand-in for the Facebook SDK's graph request: only its callback type is named. */
public class GraphRequest {
    /**
     * Declares no method here, where the Facebook SDK's callback has onCompleted.
     */
    public interface Callback {
    }
}
