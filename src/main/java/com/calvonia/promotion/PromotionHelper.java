/*
 * Gives the promotion screens and the app wall three plain Android actions: finishing the calling
 * activity, opening a link through an ACTION_VIEW intent, and decoding a picture from a file path.
 * Each method is static and keeps no state, so the methods can be called in any order.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * What the promotion screens and the app wall ask of the plug-in: close the wall, open a promotion's
 * link, load a promotion's picture.
 */
public class PromotionHelper {
    /** The app wall closes. */
    public static void onAppWallClose(Activity activity) {
        activity.finish();
    }

    /** The app wall closes; the caller hands the tag on to the game. */
    public static void onAppWallCloseWithTag(Activity activity, String adTag) {
        // Only finishes the activity, the same as onAppWallClose; adTag plays no part here.
        onAppWallClose(activity);
    }

    /** Opens a promotion's link (the ad's or the video's) in the app that views it. */
    public static void openPromotion(Activity activity, String link) {
        // startActivity throws ActivityNotFoundException when no installed app can view the parsed
        // link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** The promotion's picture from its file, or null when it cannot be read. */
    public static Bitmap loadBitmap(String path) {
        // BitmapFactory returns null instead of throwing when the file is missing or cannot be
        // decoded, so callers must check for null.
        return BitmapFactory.decodeFile(path);
    }
}
