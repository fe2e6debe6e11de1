/*
 * Names the three hosts that can call the plug-in: a Cocos2d-x game, Unity or JavaScript.
 */
package com.calvonia.adplugin;

/** Which host calls the plug-in, and so which way its callbacks go. */
public enum CallType {
    CALLTYPE_CALLBYCOCOS2DX,
    CALLTYPE_CALLBYUNITY,
    CALLTYPE_CALLBYJS
}
