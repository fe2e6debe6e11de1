/*
 * Forwards events reported by the ad, purchase, social and backend SDK layer to the Unity game,
 * and gives Unity a few static device and storage helpers. setMainActivity must run first: it
 * stores the activity that the helpers use and installs the shared callback object into AdPlugIn
 * with the Unity call type. Each callback method looks up a fixed integer index in
 * MJSDK.mapCallbackUnity to get a target GameObject and method name. It then passes one flat
 * string to UnityPlayer.UnitySendMessage, with fields joined by ":::::", ":" or "#". Three
 * callbacks retry every second while their entry is missing; every other callback logs an error
 * and drops the event.
 */
package bp.free.puzzle.game.mahjong.onet;

import android.app.Activity;
import android.content.res.Resources;
import android.google.firebase.ext.EnumParam;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.CallType;
import com.cfqy.sdk.base.CallBackInterfaceForUnity;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * Holds only static state, so one activity and one callback object serve the whole process, and
 * every caller shares them.
 */
public class UnityAndroidToolExtra {
    /**
     * Every method of this single callback object follows the same pattern: it fetches the entry
     * registered for its index and sends a string to the Unity method that entry names. The Unity
     * side must register a GameObject and method under the exact index each method uses before
     * that event arrives. Otherwise the event is logged and lost, apart from the retrying
     * callbacks.
     */
    public static CallBackInterfaceForUnity currentcallbackinterfaceforunity = new CallBackInterfaceForUnity() {
        @Override
        public void onPurchaseIDListener(String ret_purchaseid, boolean ifpurchase_success, String currencycode, String receipt, String signature, boolean ifRestore) {
            Log.d("UnityPlayerNative", "onPurchaseIDListener::::: " + ret_purchaseid + " ---- " + ifpurchase_success + " ---- "
                    + currencycode + " ---- " + receipt + " ---- " + signature + " ---- " + ifRestore);
            // Index 2 carries purchase results keyed by product id. Index 74, further down,
            // carries the order-id variant.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(2);
            if (info == null) {
                Log.e("UnityPlayerNative", "onPurchaseIDListener function index not exist!!");
                //回调未注册时一秒后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPurchaseIDListener(ret_purchaseid, ifpurchase_success, currencycode, receipt, signature, ifRestore);
                    }
                }, 1000);
                return;
            }
            // Six fields joined by five colons, e.g. id "gem_1", success true, "USD", receipt R,
            // signature S, restore false gives "gem_1:::::1:::::USD:::::R:::::S:::::0". Booleans
            // become "1"/"0", and a field that itself contains ":::::" would shift the fields the
            // receiver splits out.
            String strReturn = ret_purchaseid + ":::::" + (ifpurchase_success ? "1" : "0") + ":::::" + currencycode + ":::::" + receipt + ":::::" + signature
                    + ":::::" + (ifRestore ? "1" : "0");
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, strReturn);
        }

        @Override
        public void onBannerShowListener() {
            // Banner events use index 67 for shown, 70 for failed and 73 for clicked. Each sends
            // an empty string, so Unity learns only that the event happened.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(67);
            if (info == null) {
                Log.e("UnityPlayerNative", "onBannerShowListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onBannerFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(70);
            if (info == null) {
                Log.e("UnityPlayerNative", "onBannerFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onBannerClickListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(73);
            if (info == null) {
                Log.e("UnityPlayerNative", "onBannerClickListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onStartAudioListener() {
            // Audio start and finish use indices 3 and 4 and carry no payload.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(3);
            if (info == null) {
                Log.e("UnityPlayerNative", "onStartAudioListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFinishAudioListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(4);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFinishAudioListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onGetProductPriceListener(String productid, String distance_price, String localprice, boolean setSuccess) {
            // Unlike the other callbacks, this one does nothing when the map itself is null,
            // instead of dereferencing it.
            if (MJSDK.mapCallbackUnity != null) {
                UnityCallbackMethodInfo gameCallbackInfo = MJSDK.mapCallbackUnity.get(1);
                if (gameCallbackInfo == null) {
                    Log.e("UnityPlayerNative", "onGetProductPriceListener function index not exist!!");
                    return;
                }
                // Single-colon join, e.g. productid "p1", distance_price "A", localprice "B",
                // setSuccess false gives "p1:A:B:0". A price string that contains ':' adds extra
                // fields on the receiving split.
                String returnString = productid + ":" + distance_price + ":" + localprice + ":" + (setSuccess ? "1" : "0");
                Log.d("UnityPlayerNative", "onGetProductPriceListener::::: " + returnString);
                UnityPlayer.UnitySendMessage(gameCallbackInfo.gameobjectName, gameCallbackInfo.motholdName, returnString);
            }
        }

        @Override
        public void onClickAdListener() {
            // Ad clicks go to index 50 with an empty payload.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(50);
            if (info == null) {
                Log.e("UnityPlayerNative", "onClickAdListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookGetFriendsImageSuccessListener(String data) {
            // The friends-image result goes to 48 with the SDK's data string unchanged, and its
            // failure goes to 49 with no payload.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(48);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookGetFriendsImageSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, data);
        }

        @Override
        public void onFacebookGetFriendsImageFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(49);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookGetFriendsImageFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookLoginSuccessListener() {
            // Facebook login, share, invite and publish-permission results use paired indices:
            // success on the odd index and failure on the next one (23/24, 25/26, 27/28, 30/31).
            // All carry empty payloads.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(23);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookLoginSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookLoginFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(24);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookLoginFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookShareSuccessListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(25);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookShareSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookShareFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(26);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookShareFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookInviteSuccessListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(27);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookInviteSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookInviteFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(28);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookInviteFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onLocalVideoCloseListener() {
            // The local video close event sits at index 29, between the Facebook invite and
            // permission pairs.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(29);
            if (info == null) {
                Log.e("UnityPlayerNative", "onLocalVideoCloseListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookReqPublishPermissionSuccessListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(30);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookReqPublishPermissionSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFacebookReqPublishPermissionFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(31);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookReqPublishPermissionFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onShowAdListener() {
            // Ad shown and hidden use indices 6 and 7 with empty payloads.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(6);
            if (info == null) {
                Log.e("UnityPlayerNative", "onShowAdListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onHideAdListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(7);
            if (info == null) {
                Log.e("UnityPlayerNative", "onHideAdListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFinishRewardListener(String markkey) {
            // The reward key is forwarded unchanged, to index 10 when the reward finished and 11
            // when it did not, so Unity receives the same markkey the SDK reported.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(10);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFinishRewardListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, markkey);

        }

        @Override
        public void onNotFinishRewardListener(String markkey) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(11);
            if (info == null) {
                Log.e("UnityPlayerNative", "onNotFinishRewardListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, markkey);
        }

        @Override
        public void onFirebaseGetScoresSuccessListener(String scoreKey, String userId) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(55);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetScoresSuccessListener function index not exist!!");
                return;
            }
            // Joined with '#', e.g. scoreKey "k1" and userId "u9" give "k1#u9"; a '#' inside
            // either value would confuse the split.
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, scoreKey + "#" + userId);
        }

        @Override
        public void onFirebaseGetScoresFailedListener(String mess) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(56);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetScoresFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, mess);
        }

        @Override
        public void onFirebaseDownloadFileSuccessListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(57);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseDownloadFileSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFirebaseDownloadFileFailedListener(int errorCode) {
            // Integer codes are sent as decimal text through errorCode + "", e.g. -1 becomes "-1".
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(58);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseDownloadFileFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errorCode + "");
        }

        @Override
        public void onFirebaseGetGameDataSuccessListener(String gameId) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(59);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetGameDataSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, gameId);
        }

        @Override
        public void onFirebaseGetGameDataFailedListener(int errorCode) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(60);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetGameDataFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errorCode + "");
        }

        @Override
        public void onFirebaseGetMetaDataSuccessListener(String data) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(59);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetMetaDataSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, data);
        }

        @Override
        public void onFirebaseGetMetaDataFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(60);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseGetMetaDataFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFirebaseIsNeedDownloadFileListener(int errorCode) {
            // Indices 61 and 62 each pass one integer as text, in the same way as the download
            // failure above.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(61);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseIsNeedDownloadFileListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errorCode + "");
        }

        @Override
        public void onFirebaseInfoboxIsNeedUpdateListener(int errorCode) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(62);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseInfoboxIsNeedUpdateListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errorCode + "");
        }

        @Override
        public void onFirebaseInfoboxGetUpdateSuccessListener(String s) {
            // The infobox update text goes to 63 and its failure to 64. The album and deep-link
            // strings below go to 65 and 66 unchanged.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(63);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseInfoboxGetUpdateSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, s);
        }

        @Override
        public void onFirebaseInfoboxGetUpdateFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(64);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFirebaseInfoboxGetUpdateFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onSelectAlbumSuccessListener(String s) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(65);
            if (info == null) {
                Log.e("UnityPlayerNative", "onSelectAlbumSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, s);

        }

        @Override
        public void onTenjinDeepLinkListener(String s) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(66);
            if (info == null) {
                Log.e("UnityPlayerNative", "onTenjinDeepLinkListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, s);

        }

        // The payload is isReq, privacyUrl and vendorsListUrl joined by '#'. Retries every second
        // like the purchase callback, so the dialog result survives a late Unity registration.
        @Override
        public void onShowGDPRDialogListener(int isReq, String privacyUrl, String vendorsListUrl) {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(68);
            if (info == null) {
                Log.e("UnityPlayerNative", "onShowGDPRDialogListener function index not exist!!");
                //回调未注册时一秒后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShowGDPRDialogListener(isReq, privacyUrl, vendorsListUrl);
                    }
                }, 1000);
                return;
            }
            // Example: isReq 1, privacyUrl "P", vendorsListUrl "V" sends "1#P#V".
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, isReq + "#" + privacyUrl + "#" + vendorsListUrl);
            // Runs only on the path that delivered the message, after the send, and sets consent
            // to true whatever isReq holds. A call that is still retrying has not set it yet.
            InneractiveAdManager.setGdprConsent(true);
        }

        // scores must not be null, because isEmpty is called on it. An empty string sends just code
        // followed by "#".
        @Override
        public void onGetGameCenterScoresListener(int code, String scores) {
            // Game-center scores go to index 69. Depending on the input, one call here can produce
            // zero, one or several messages.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(69);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetGameCenterScoresListener function index not exist!!");
                return;
            }
            if (scores.isEmpty()) {
                UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, code + "#");
            } else {
                // The JSONException comes from the JSONArray constructor. A string that starts
                // with '[' but is not a valid array therefore sends nothing for this result, and
                // only the stack trace is printed.
                try {
                    // A non-array string is wrapped as a one-element list, e.g. code=0 and scores
                    // "abc" sends "0#[abc]". It is not parsed as JSON.
                    if (!scores.startsWith("[")) {
                        String mess = code + "#[" + scores + "]";
                        UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, mess);
                    } else {
                        // 每次最多发送5条
                        JSONArray jsonArray = new JSONArray(scores);
                        // Splits the array into messages of at most five elements. For example, 12
                        // elements with code=0 give three messages, "0#[e0,...,e4]", "0#[e5,...,e9]"
                        // and "0#[e10,e11]", so the receiver must accept several calls for one
                        // result.
                        for (int i = 0; i < jsonArray.length(); i += 5) {
                            // Each chunk is built from code, "#[" and up to five element texts,
                            // then closed with ']'.
                            String mess = new String();
                            mess += code + "#[";
                            // j stops at whichever comes first: five elements past i or the end of
                            // the array.
                            for (int j = i; j < i + 5 && j < jsonArray.length(); j++) {
                                // org.json renders a string element without quotes, so ["a","b"]
                                // with code 0 arrives as "0#[a,b]". Object elements arrive as
                                // compact JSON text.
                                mess += jsonArray.get(j).toString();
                                // A comma follows every element except the fifth of a chunk and
                                // the last of the array. For 7 elements, the second chunk is e5
                                // then e6, with one comma after e5.
                                if (j != i + 4 && j != jsonArray.length() - 1) {
                                    mess += ",";
                                }
                            }
                            mess += "]";
                            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, mess);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onFacebookGetGameFriendsSuccessListener(String data) {
            // Game-friends results use 71 for success with the data string and 72 for failure with
            // no payload. Google login uses 75 and 76 the same way, without data.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(71);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookGetGameFriendsSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, data);
        }

        @Override
        public void onFacebookGetGameFriendsFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(72);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFacebookGetGameFriendsFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onGoogleLoginSuccessListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(75);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGoogleLoginSuccessListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onGoogleLoginFailedListener() {
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(76);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGoogleLoginFailedListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, "");
        }

        @Override
        public void onFetchFailedAdListener(String typeAd){
            // The ad type string is forwarded as is, to 53 on a failed fetch and 54 on a
            // successful one.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(53);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFetchFailedAdListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, typeAd);
        }

        @Override
        public void onFetchSuccessAdListener(String typeAd){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(54);
            if (info == null) {
                Log.e("UnityPlayerNative", "onFetchSuccessAdListener function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, typeAd);
        }

        @Override
        public void onGetUserinfoVaules(int errcode, String message){
            // User info and the global, local and friends leaderboards use indices 77 to 80, each
            // sending errcode + "#" + message, e.g. 0 and "{...}" give "0#{...}".
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(77);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetUserinfoVaules function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errcode + "#" + message);

        }

        @Override
        public void onGetGlobalLeaderBoardValues(int errcode, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(78);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetGlobalLeaderBoardValues function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errcode + "#" + message);

        }

        @Override
        public void onGetLocalLeaderBoardValues(int errcode, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(79);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetLocalLeaderBoardValues function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errcode + "#" + message);
        }

        @Override
        public void onGetFriendsLeaderBoardValues(int errcode, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(80);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetFriendsLeaderBoardValues function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, errcode + "#" + message);
        }

        @Override
        public void onPurchaseOrderIDListener(String ret_orderid, boolean ifpurchase_success, String currencycode, String receipt, String signature, String signext, boolean ifRestore){
            // Index 74 takes seven fields, one more than the product-id purchase callback, because
            // signext sits between signature and the restore flag. Example:
            // "o1:::::1:::::USD:::::R:::::S:::::X:::::0". This callback does not retry when its
            // entry is missing.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(74);
            if (info == null) {
                Log.e("UnityPlayerNative", "onPurchaseOrderIDListener function index not exist!!");
                return;
            }
            String strReturn = ret_orderid + ":::::" + (ifpurchase_success ? "1" : "0") + ":::::" + currencycode + ":::::" + receipt + ":::::" + signature + ":::::" + signext
                    + ":::::" + (ifRestore ? "1" : "0");
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, strReturn);
        }
        @Override
        public void onActiveRankClaimRewardCallback(int state, String message){
            // The activity ranking callbacks (claim, time and rank, join, upload) use 81 to 84 and
            // all send state + "#" + message.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(81);
            if (info == null) {
                Log.e("UnityPlayerNative", "onActiveRankClaimRewardCallback function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, state + "#" + message);
        }

        @Override
        public void onGetActiveTimeAndRankCallback(int state, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(82);
            if (info == null) {
                Log.e("UnityPlayerNative", "onGetActiveTimeAndRankCallback function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, state + "#" + message);
        }

        @Override
        public void onJoinActiveCallback(int state, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(83);
            if (info == null) {
                Log.e("UnityPlayerNative", "onJoinActiveCallback function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, state + "#" + message);
        }

        @Override
        public void onActiveUploadScoreCallback(int state, String message){
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(84);
            if (info == null) {
                Log.e("UnityPlayerNative", "onActiveUploadScoreCallback function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, state + "#" + message);
        }

        @Override
        public void onUseRedeemCallback(String message){
            // Redeem results go to index 85 with the message unchanged.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(85);
            if (info == null) {
                Log.e("UnityPlayerNative", "onUseRedeemCallback function index not exist!!");
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, message);
        }

        @Override
        public void onNewIntentCallback(String ret_orderid) {
            // Index 86 retries once a second in the same way as the purchase callback, so a value
            // that arrives before Unity registers is still delivered.
            UnityCallbackMethodInfo info = MJSDK.mapCallbackUnity.get(86);
            if (info == null) {
                Log.e("UnityPlayerNative", "onNewIntentCallback function index not exist!!");
                //回调未注册时一秒后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNewIntentCallback(ret_orderid);
                    }
                }, 1000);
                return;
            }
            UnityPlayer.UnitySendMessage(info.gameobjectName, info.motholdName, ret_orderid);
        }
    };

    /**
     * Set only by setMainActivity. initCocosData, getDPI, getInternalPath, getTgaUserID and
     * moveTaskToBack dereference it, so calling them earlier throws NullPointerException.
     */
    private static Activity currentactivity;

    /**
     * Stores the activity both here and in AdPlugIn, switches AdPlugIn to the Unity call type and
     * hands it the callback object above. A later call replaces all of these, so the most recent
     * activity wins.
     */
    public static void setMainActivity(Activity instance) {
        currentactivity = instance;
        AdPlugIn.currentactivity = instance;
        AdPlugIn.call_type = CallType.CALLTYPE_CALLBYUNITY;
        AdPlugIn.callbackinterfaceforunity = currentcallbackinterfaceforunity;
    }

    public static long getAvailMemory() {//获取数据目录的可用空间大小
        // getAvailableBytes reports storage free for apps on the data partition, not RAM, and in
        // bytes, e.g. 2 GiB comes back as 2147483648.
        File dataDir = Environment.getDataDirectory();
        StatFs sf = new StatFs(dataDir.getPath());

        long availCount = sf.getAvailableBytes();
        return availCount;

    }

    public static void clearCocosData(String key){
        // Removes one key from Cocos2dxLocalStorage; the store is not reopened here.
        Cocos2dxLocalStorage.removeItem(key);
    }

    public static void initCocosData(){
        // Passes the application context rather than the activity, so the storage is not tied to
        // the activity's lifetime.
        Cocos2dxLocalStorage.init("jsb.sqlite", "data",currentactivity.getApplicationContext());
    }

    public static String getCocosDataItem(){
        // Reads the fixed key "user_base_data" only. A missing value comes back as "", so callers
        // cannot tell it apart from a stored empty string.
        String item = Cocos2dxLocalStorage.getItem("user_base_data");
        return item == null ? "" : item;
    }

    public static float getDPI() {
        Resources resources = currentactivity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Returns the larger of the horizontal and vertical physical densities, e.g. xdpi 420.2
        // and ydpi 422.0 give 422.0.
        return Math.max(dm.xdpi, dm.ydpi);
    }

    public static String getInternalPath(){
        // getFilesDir is the app-private internal files directory; its absolute path is returned
        // as text.
        File dataDir = currentactivity.getFilesDir();
        return dataDir.toString();
    }

    public static String getTgaUserID() {
        // Gets the ThinkingAnalyticsSDK instance for the stored activity and the value of
        // EnumParam.S4.k(), then returns that instance's distinct id.
        return ThinkingAnalyticsSDK.sharedInstance(currentactivity, EnumParam.S4.k()).getDistinctId();
    }

    /** 让app进后台 */
    public static void moveTaskToBack(){
        // Passing true moves the whole task to the background even when this activity is not the
        // task's root. The activity is not finished.
        currentactivity.moveTaskToBack(true);
    }

    public static void callGDPRBack(){
        // Only writes an error-level log line and has no other effect.
        Log.e("TAG", "callGDPRBack: ");
    }
}
