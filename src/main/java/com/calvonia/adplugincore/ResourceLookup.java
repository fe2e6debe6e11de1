/*
 * Resolves a resource id by package, type and name through UserConfig.getResourseIdByName, giving
 * 0 when none is found. getResourceId is the same lookup under another name.
 */
package com.calvonia.adplugincore;

import com.calvonia.adplugin.UserConfig;

/**
 * Looks a resource id up by package, type and name (0 when there is none), through the R class of the
 * package as UserConfig.getResourseIdByName does.
 */
public class ResourceLookup {
    public static int getId(String packageName, String type, String name) {
        return UserConfig.getResourseIdByName(packageName, type, name);
    }

    public static int getResourceId(String packageName, String type, String name) {
        return getId(packageName, type, name);
    }
}
