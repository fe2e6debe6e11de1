package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: UnitySendMessage prints each message that reaches Unity
 * and keeps it in {@link #messages} ("gameObject.method(text)").
 */
public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("Unity <- " + line);
    }
}
