/*
 * Checks that FacebookFriendsImage fetches a profile picture for a user id, saves it as a file and
 * reports the result to Unity. Callback ids 48 and 49 are mapped to "FB.OnImage" and
 * "FB.OnImageFailed" before each test. The work is posted to the main looper, so each test idles
 * it before reading UnityPlayer.messages.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.facebook.AccessToken;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsImageTest {
    private Activity activity;
    private final FacebookFriendsImage image = new FacebookFriendsImage();

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        MJSDK.mapCallbackUnity.put(48, new UnityCallbackMethodInfo("FB", "OnImage"));
        MJSDK.mapCallbackUnity.put(49, new UnityCallbackMethodInfo("FB", "OnImageFailed"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        image.setActivity(activity);
    }

    @Test
    public void withATokenThePictureIsSavedAsPngAndItsPathReachesUnity() {
        // Two ids are asked for one after the other, but only one message arrives, and it carries
        // the second id's path.
        AccessToken.setCurrentAccessToken(new AccessToken("token"));
        image.getFacebookFriendsImage("1001", true);
        image.getFacebookFriendsImage("1002", true);
        shadowOf(Looper.getMainLooper()).idle();

        // The files directory and the id are joined with no separator between them, for example
        // ".../files1002".
        String path = activity.getFilesDir().toString() + "1002";
        assertEquals(Arrays.asList("FB.OnImage(" + path + ")"), UnityPlayer.messages);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved width must equal the Facebook SDK's normal profile-picture preset size in
        // pixels.
        int size = activity.getResources().getDimensionPixelSize(com.facebook.R.dimen.com_facebook_profilepictureview_preset_size_normal);
        assertEquals(size, saved.getWidth());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void withNoTokenTheFailureReachesUnity() {
        // With no current access token, one failure message with an empty argument is sent, and no
        // path.
        AccessToken.setCurrentAccessToken(null);
        image.getFacebookFriendsImage("1001", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("FB.OnImageFailed()"), UnityPlayer.messages);
    }
}
