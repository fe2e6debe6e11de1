/*
 * Reports whether the device looks rooted by searching for an executable file in two ways.
 * isRootSystem1 appends a fixed name to each of a fixed list of directories. isRootSystem2 looks
 * for a fixed name in every directory of an environment path variable. The device counts as rooted
 * if either check finds an existing, executable file.
 */
package com.calvonia.adplugin;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AExecuteAsRoot {
 
    public static boolean isRootSystem(){
        return isRootSystem1()||isRootSystem2();
    }
 
    private static boolean isRootSystem1() {
        boolean state = false;
        String[] file = { StringObf.decrypt(""),
                StringObf.decrypt(""),
                StringObf.decrypt(""), StringObf.decrypt(""),
                StringObf.decrypt("") };
        try {
            // The scan stops at the first candidate that exists and can be executed. An exception
            // during the scan leaves the result false.
            for (String var : file) {
                File fPath = new File(var + StringObf.decrypt(""));
                if (fPath.exists() && fPath.canExecute()) {
                    state = true;
                    break;
                }
            }
        } catch (Exception e) {}
        return state;
    }
 
    private static boolean isRootSystem2() {
        boolean state = false;
        // 获取系统环境变量
        List<String> envPaths = getPath();
        try {
            for (int i = 0; i < envPaths.size(); i++) {
                // 实例化file
                File f = new File(envPaths.get(i), StringObf.decrypt(""));
                System.out.println(StringObf.decrypt("")+ f.getAbsolutePath());
                // 判断是否存在且可执行
                if (f.exists() && f.canExecute()) {
                    state = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return state;
    }

    private static List<String> getPath(){
        String sysPath = System.getenv(StringObf.decrypt(""));
        String[] paths = sysPath.split(StringObf.decrypt(""));
        // Arrays.asList returns a fixed-size list backed by the split array, which is enough here
        // because the list is only read.
        List<String> dirs = Arrays.asList(paths);
        return dirs;
    }

}
