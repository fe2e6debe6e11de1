/*
 * Holds the process-wide registry that maps each Unity callback index to its receiver.
 */
package com.cfqy.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The Unity callback registry: the game registers, under each callback index, the game object and
 * method that receive that event.
 */
public class MJSDK {
    public static Map<Integer, UnityCallbackMethodInfo> mapCallbackUnity = new HashMap<>();
}
