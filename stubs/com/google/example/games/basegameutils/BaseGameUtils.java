package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Stand-in for the games samples' BaseGameUtils: a plain message dialog with an OK button. */
public class BaseGameUtils {
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }
}
