/*
 * Names the Unity game object and method that receive one callback index; both fields are public
 * and can be changed.
 */
package com.cfqy.sdk.base;

/** One registry entry: the Unity game object and the method that a callback reaches. */
public class UnityCallbackMethodInfo {
    public String gameobjectName;
    public String motholdName;

    public UnityCallbackMethodInfo(String gameobjectName, String motholdName) {
        this.gameobjectName = gameobjectName;
        this.motholdName = motholdName;
    }
}
