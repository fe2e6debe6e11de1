/*
 * Downloads a Facebook user's profile picture at the SDK's normal profile-picture size and saves
 * it as a PNG in the app's files directory. It then reports the saved path, or the user ID on
 * failure, to the engine chosen by AdPlugIn.call_type. setActivity must be called first, because
 * the size, the request context and the save directory all come from the stored activity. Only the
 * newest request is tracked: starting a download cancels the previous one, and responses to any
 * other request are dropped.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import com.facebook.AccessToken;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FacebookFriendsImage {
    /**
     * Each new request overwrites this field, and the response handler reads it later, so the
     * callbacks always use the ID of the latest request.
     */
    private String strUserId="";
    private Activity currentactivity= null;
    private ImageRequest lastRequest = null;
    private final String LOG_TAG =StringObf.decrypt("");

    public void setActivity(Activity activity){
        this.currentactivity = activity;
    }

    /*
     * 获取好友大头像
     */
    public void getFacebookFriendsImage(String userid, boolean allowcached) {
        this.strUserId = userid;
        final int imageSizeId = com.facebook.R.dimen.com_facebook_profilepictureview_preset_size_normal;
        int width = currentactivity.getResources()
                .getDimensionPixelSize(imageSizeId);
        // The picture is requested as a square, with the height equal to the preset width.
        int height = width;
        AccessToken currentToken = AccessToken.getCurrentAccessToken();
        String strAccessToken = currentToken!=null?currentToken.getToken():"";
        // Without a current access token, no request is made and the failure callback fires at
        // once.
        if(strAccessToken.isEmpty()){
            Log.e(LOG_TAG,StringObf.decrypt(""));
            facebookGetFriendsImageFaildCallback(this.strUserId);
            return;
        }
        ImageRequest request = new ImageRequest.Builder(
                currentactivity,
                ImageRequest.getProfilePictureUri(userid, width, height, strAccessToken
                ))
                .setAllowCachedRedirects(allowcached)
                .setCallerTag(currentactivity)
                .setCallback(
                        new ImageRequest.Callback() {
                            @Override
                            public void onCompleted(ImageResponse response) {
                                processFacebookFriendsImageResponse(response);
                            }
                        })
                .build();
        // Cancelling the previous request before storing the new one keeps at most one download in
        // flight per instance.
        if (lastRequest!=null){
            ImageDownloader.cancelRequest(lastRequest);
        }
        lastRequest=request;
        ImageDownloader.downloadAsync(request);
    }

    private void processFacebookFriendsImageResponse(ImageResponse response){
        // A response to a superseded request is ignored. Clearing lastRequest afterwards means any
        // later response to this same request is ignored too.
        if (response.getRequest()!=lastRequest){
            return ;
        }
        lastRequest=null;

        Bitmap userImage = response.getBitmap();
        Exception error = response.getError();
        if (error != null){
            Log.e(LOG_TAG,StringObf.decrypt("")+error);
            facebookGetFriendsImageFaildCallback(strUserId);
            return;
        }
        if (userImage == null){
            Log.e(LOG_TAG,StringObf.decrypt(""));
            facebookGetFriendsImageFaildCallback(strUserId);
            return;
        }

        // The file name is built from the user ID, so each user has one saved picture, and an
        // older file is deleted and replaced.
        String savePath= currentactivity.getFilesDir().toString()+StringObf.decrypt("")+strUserId+StringObf.decrypt("");
        File file = new File(savePath);
        if(file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90.
            userImage.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

            // The success callback runs only after the stream has been flushed and closed. Errors
            // while opening or writing the file go to the failure callback instead.
            facebookGetFriendsImageSuccessCallback(savePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            facebookGetFriendsImageFaildCallback(strUserId);
        } catch (IOException e) {
            e.printStackTrace();
            facebookGetFriendsImageFaildCallback(strUserId);
        }


    }

    /**
     * Sends the path to the Cocos2d-x native method or to the Unity listener, depending on
     * call_type. Any other call type, or Unity without a registered listener, is only logged.
     */
    private static void facebookGetFriendsImageSuccessCallback(String path){
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFacebookGetFriendsImageSuccess(path);
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFacebookGetFriendsImageSuccessListener(path);
            }else{
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private static void facebookGetFriendsImageFaildCallback(String userid) {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFacebookGetFriendsImageFailed(userid);
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                // The Unity failure listener takes no argument, so only the Cocos2d-x side
                // receives the user ID.
                AdPlugIn.callbackinterfaceforunity.onFacebookGetFriendsImageFailedListener();
            }
            else{
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }


}
