/*
 * Wraps Google Play Games for a game plugin as one shared instance that holds the current Activity
 * and a GameHelper. It submits scores and achievement progress, opens leaderboard and achievement
 * screens, and loads leaderboard scores, which it returns as JSON through AdPlugIn to a Cocos2d-x,
 * Unity or JS host. init must run before any other method, because every method reads the activity
 * and helper it sets. The host activity must forward its start, stop and activity-result events to
 * the matching methods. showLeaderboard and the sign-in listener share ifresigned and
 * chleaderboard so that a board asked for while signed out opens once sign-in succeeds.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.example.games.basegameutils.GameHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>GameCenterClass</h1>
 * GameCenterClass类用来操作GameCenter接口
 */
public class GameCenterClass {
    /**
     * The single shared instance; it stays null until the first getInstance call creates it.
     */
    private static GameCenterClass instance = null;
    /** 当前窗体. */
    private Activity currentactivity = null;
    /** 处理GameCenter的GameHelper类. */
    private GameHelper helper = null;
    /** GameCenter是否正在登录. */
    private boolean ifresigned = false;
    /** 准备展示的积分板. */
    private String chleaderboard = "";
    /** 积分种类与积分多少的一个map. */
    private Map<String, Integer> mapNewScore = new HashMap<String, Integer>();
    /** 新手指引种类与步骤多少的一个map. */
    private Map<String, Integer> mapNewStep = new HashMap<String, Integer>();
    /** The LOG_TAG. */
    private String LOG_TAG = StringObf.decrypt("");
    
    /**
     * Resolves a string resource through the stored activity, so it only works after init has set
     * currentactivity.
     */
    private final String getString(int ResId){
        return currentactivity.getResources().getString(ResId);
    }
    /** 获得类的实例 已经是单例类. */
    public static GameCenterClass getInstance() {
        // Lazy creation: the first caller builds the instance and every later caller gets that
        // same object.
        if (instance == null) {
            instance = new GameCenterClass();
        }
        return instance;
    }

    /**
     * 初始化GameHelper类并且读取GUID
     *
     * @param currentactivity 当前应用的窗体
     */
    public void init(Activity currentactivity) {
        // Kept for later use: every other method uses this activity to post to the UI thread,
        // start screens and look up the Google sign-in account.
        this.currentactivity = currentactivity;
        // CLIENT_GAMES has the helper build an API client for the Games service, which the
        // Games.Leaderboards and Games.Achievements calls below use.
        helper = new GameHelper(this.currentactivity, GameHelper.CLIENT_GAMES);
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInSucceeded() {
                System.out.println(StringObf.decrypt(""));
                // ifresigned is true only when showLeaderboard had to start sign-in first; the
                // board it asked for is then opened here from chleaderboard.
                if (ifresigned) {
                    currentactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentactivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                    helper.getApiClient(), chleaderboard), 9002);
                        }
                    });
                    // The flag is cleared at once so that a later sign-in does not open the same
                    // board again; the posted runnable still reads chleaderboard when it runs.
                    ifresigned = false;
                }
                // Every successful sign-in also runs the silent Google sign-in, which can fill in
                // the game-center user ID if it is still empty.
                signInGoogle();
            }

            @Override
            public void onSignInFailed() {
                System.out.println(StringObf.decrypt(""));
                // A failed sign-in drops any pending leaderboard request, so a later unrelated
                // sign-in will not open it.
                ifresigned = false;
            }
        };
        // Registers the listener and prepares the helper; the lifecycle and sign-in methods below
        // depend on this setup having run.
        helper.setup(listener);
        // Zero automatic attempts, so sign-in only starts when authenticateLocalPlayer calls
        // beginUserInitiatedSignIn.
        helper.setMaxAutoSignInAttempts(0);
        
        // Passes the stored user ID to AdPlugIn now. On a first launch nothing is stored, so this
        // sends an empty string, and the player lookup started inside getGameCenterUserID sets the
        // real ID once it finishes.
        AdPlugIn.setGCUID(getGameCenterUserID());
    }

    /** 主动调用登录接口. */
    public void authenticateLocalPlayer() {
        // Posted to the UI thread because the sign-in flow may show UI; this lets callers run on
        // any thread.
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper.beginUserInitiatedSignIn();
            }
        });
    }

    /** 不得不去完成的一个系统函数. */
    public void onGameCenterStart() {
        // Forwards the activity's start event so the helper can connect its API client.
        helper.onStart(currentactivity);
    }

    /** 不得不去完成的一个系统函数. */
    public void onGameCenterStop() {
        // Stops the helper and then disconnects its client, in that order.
        helper.onStop();
        helper.disconnect();
    }

    /**
     * 不得不去完成的一个系统函数.
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param intent the intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Sign-in resolution results and the screens started here with request code 9002 return
        // through this call, and the helper handles the codes it owns.
        helper.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 提交积分.
     *
     * @param score 要提交的积分
     * @param chcat 要提交积分的类型
     */
    public void submitScoreToCatagory(int score, String chcat) {
        // Keeps the most recent score for each leaderboard ID; a second call with the same ID
        // overwrites the first entry.
        mapNewScore.put(chcat, score);
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no one is signed in, the score is dropped rather than queued, so it has to be
                // submitted again after sign-in.
                if (helper.isSignedIn()) {
                    Games.Leaderboards.submitScore(helper.getApiClient(), chcat, score);
                }
            }
        });
    }

    /**
     * 显示积分榜.
     *
     * @param chleaderboard 要显示的积分榜
     */
    public void showLeaderboard(String chleaderboard) {
        // When signed in, the board opens at once; otherwise its ID is saved and sign-in starts,
        // and onSignInSucceeded opens the board later.
        if (helper.isSignedIn()) {
            currentactivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                    helper.getApiClient(), chleaderboard), 9002);
        } else {
            this.chleaderboard = chleaderboard;
            ifresigned = true;
            authenticateLocalPlayer();
        }
    }

    /** 显示游戏中心. */
    public void showGameCenter() {
        if (helper.isSignedIn()) {
            // Opens the list of all leaderboards, using the same request code as the other
            // screens.
            currentactivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient()), 9002);
        } else {
            // Unlike showLeaderboard, nothing is saved as pending here, so after sign-in the
            // caller must ask for the screen again.
            authenticateLocalPlayer();
            System.out.println(StringObf.decrypt(""));
        }
    }

    /**
     * 解锁成就.
     *
     * @param identifier 成就名称
     */
    public void reportAchievement(final String identifier) {
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The unlock is skipped without notice when no one is signed in.
                if (helper.isSignedIn()) {
                    Games.Achievements.unlock(helper.getApiClient(), identifier);
                }
            }
        });
    }

    /**
     * 推动一次完成成就的进度.
     *
     * @param identifier 成就名称
     * @param steps 前进的步骤
     */
    public void reportAchievementIncrement(final String identifier, int steps) {
        // The runnable reads the step count back from mapNewStep by achievement ID when it runs,
        // rather than from the steps parameter.
        mapNewStep.put(identifier, steps);
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (helper.isSignedIn()) {
                    // Unboxes the stored Integer for this ID; the put above ran before this
                    // runnable was posted, so the entry is present.
                    Games.Achievements.increment(helper.getApiClient(), identifier, mapNewStep.get(identifier));
                }
            }
        });
    }

    /** 显示成就. */
    public void showAchievements() {
        // Signed-in players get the achievements screen; otherwise a simple dialog shows the
        // achievements_not_available text and no sign-in is started.
        if (helper.isSignedIn()) {
            currentactivity.startActivityForResult(Games.Achievements.getAchievementsIntent(helper.getApiClient()), 9002);
        } else {
            currentactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseGameUtils.makeSimpleDialog(currentactivity, getString(R.string.achievements_not_available)).show();
                }
            });
        }
    }

    /** 登录谷歌接口. */
    private void signInGoogle() {
        // Tries a silent Google sign-in with the default games options, with no UI, on the UI
        // thread.
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
                    int result = googleAPI.isGooglePlayServicesAvailable(currentactivity);

                    // Any result other than SUCCESS skips the attempt silently, so devices without
                    // usable Play services never reach the sign-in client.
                    if (result == ConnectionResult.SUCCESS) {
                        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
                        GoogleSignInClient signInClient = GoogleSignIn.getClient(currentactivity, signInOptions);
                        Task<GoogleSignInAccount> signInTask = signInClient.silentSignIn();
                        signInTask.addOnSuccessListener(currentactivity, new OnSuccessListener<GoogleSignInAccount>() {
                            @Override
                            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                                Log.d(LOG_TAG, StringObf.decrypt(""));
                                // The return value of getGameCenterUserID is ignored here; calling
                                // it starts the player lookup, whose listener stores the ID and
                                // passes it to AdPlugIn.
                                if (AdPlugIn.getGCUID().isEmpty()) {
                                    getGameCenterUserID();
                                }
                            }
                        }).addOnFailureListener(currentactivity, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Log.d(LOG_TAG, StringObf.decrypt("") + exception.getMessage());
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any exception while setting up sign-in is only printed, and the caller is
                    // not told.
                    ex.printStackTrace();
                }
            }
        }); 
    }

    /**
     * Gets player centered scores around the current player.
     *
     * @param leaderboardID the leader board id
     */
    public void getPlayerCenteredScores(String leaderboardID) {
        try {
            // Uses the last account that signed in on this device; null means no one is signed in.
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(currentactivity);
            if (googleSignInAccount == null) {
                Log.e(LOG_TAG,StringObf.decrypt(""));
                // Starts a silent sign-in for next time, but this request fails at once with code
                // 0 and an empty string, so the caller must ask again later.
                signInGoogle();
                loadGameCenterScoresCallback(0, "");
                return;
            }

            // Loads up to 25 all-time public entries around the current player; false lets the
            // client return cached data instead of forcing a reload.
            Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task = Games
                    .getLeaderboardsClient(currentactivity, googleSignInAccount)
                    .loadPlayerCenteredScores(
                            leaderboardID,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC,
                            25, false)
                    .addOnFailureListener(currentactivity, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + exception.getMessage());
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnCanceledListener(currentactivity, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            Log.d(LOG_TAG, StringObf.decrypt(""));
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnSuccessListener(currentactivity, new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScores) {
                            try{
                                JSONArray leaderboardScoresJSONArray = new JSONArray();
                                // Each score becomes one JSON object with the raw score, display
                                // name and rank, under keys given by StringObf.decrypt.
                                int rowCount = leaderboardScores.get().getScores().getCount();
                                for (int i = 0; i < rowCount; i++) {
                                    JSONObject leaderboardScoreJSONObject = new JSONObject();
                                    long scoreRank = leaderboardScores.get().getScores().get(i).getRank();
                                    long rawScore = leaderboardScores.get().getScores().get(i).getRawScore();
                                    String displayName = leaderboardScores.get().getScores().get(i).getScoreHolderDisplayName();

                                    // A JSONException drops only that one row; the rest of the
                                    // array is still built and sent.
                                    try{
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), rawScore);
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), displayName);
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), scoreRank);
                                        leaderboardScoresJSONArray.put(leaderboardScoreJSONObject);
                                    }catch(JSONException e){
                                        e.printStackTrace();
                                    }
                                }
                                Log.d(LOG_TAG, StringObf.decrypt("") + leaderboardID);
                                // Success sends code 1 with the array as a string; a board with no
                                // rows still counts as success and sends an empty JSON array.
                                loadGameCenterScoresCallback(1, leaderboardScoresJSONArray.toString());

                                // Releases the score buffer only after the rows have been copied
                                // into JSON, because the buffer data is read inside the loop
                                // above.
                                leaderboardScores.get().release();
                            }catch(Exception e){
                                // Any other failure while reading the buffer turns into code 0
                                // with empty data.
                                loadGameCenterScoresCallback(0, "");
                            }
                            
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup errors, such as failing to get a client, also end in code 0, so every path
            // reports back through loadGameCenterScoresCallback.
            loadGameCenterScoresCallback(0, "");
        }
    }

    /**
     * Gets the top scores.
     *
     * @param leaderboardID the leader board id
     */
    public void getTopScores(String leaderboardID){
        try {
            // Same account check as getPlayerCenteredScores: with no account, a silent sign-in
            // starts and this request fails right away.
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(currentactivity);
            if (googleSignInAccount == null) {
                Log.e(LOG_TAG,StringObf.decrypt(""));
                signInGoogle();
                loadGameCenterScoresCallback(0, "");
                return;
            }

            // Loads the top 25 all-time public entries from the start of the board, not the
            // entries around the player; the listeners and JSON shape match
            // getPlayerCenteredScores.
            Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task = Games
                    .getLeaderboardsClient(currentactivity, googleSignInAccount)
                    .loadTopScores(
                            leaderboardID,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC,
                            25, false)
                    .addOnFailureListener(currentactivity, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + exception.getMessage());
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnCanceledListener(currentactivity, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            Log.d(LOG_TAG, StringObf.decrypt(""));
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnSuccessListener(currentactivity, new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScores) {
                            try{
                                JSONArray leaderboardScoresJSONArray = new JSONArray();
                                int rowCount = leaderboardScores.get().getScores().getCount();
                                // Rows come in board order, so the array is sorted by the rank
                                // that each object holds.
                                for (int i = 0; i < rowCount; i++) {
                                    JSONObject leaderboardScoreJSONObject = new JSONObject();
                                    long scoreRank = leaderboardScores.get().getScores().get(i).getRank();
                                    long rawScore = leaderboardScores.get().getScores().get(i).getRawScore();
                                    String displayName = leaderboardScores.get().getScores().get(i).getScoreHolderDisplayName();

                                    try{
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), rawScore);
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), displayName);
                                        leaderboardScoreJSONObject.put(StringObf.decrypt(""), scoreRank);
                                        leaderboardScoresJSONArray.put(leaderboardScoreJSONObject);
                                    }catch(JSONException e){
                                        e.printStackTrace();
                                    }
                                }
                                Log.d(LOG_TAG, StringObf.decrypt("") + leaderboardID);
                                // Sends code 1 and the array text, then releases the buffer after
                                // the rows have been copied.
                                loadGameCenterScoresCallback(1, leaderboardScoresJSONArray.toString());

                                leaderboardScores.get().release();
                            }catch(Exception e){
                                loadGameCenterScoresCallback(0, "");
                            }
                            
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            loadGameCenterScoresCallback(0, "");
        }
    }

    /**
     * Gets the player score.
     *
     * @param leaderboardID the leader board id
     */
    public void getPlayerScore(String leaderboardID){
        try{
            // Same account check: with no account, a silent sign-in starts and this request fails
            // at once with code 0.
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(currentactivity);
            if(googleSignInAccount == null){
                Log.e(LOG_TAG,StringObf.decrypt(""));
                signInGoogle();
                loadGameCenterScoresCallback(0, "");
                return;
            }

            // Loads only the current player's all-time public entry for this board.
            Task<AnnotatedData<LeaderboardScore>> task = Games
                    .getLeaderboardsClient(currentactivity, googleSignInAccount)
                    .loadCurrentPlayerLeaderboardScore(
                            leaderboardID,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC)
                    .addOnFailureListener(currentactivity, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + exception.getMessage());
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnCanceledListener(currentactivity, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            Log.d(LOG_TAG, StringObf.decrypt(""));
                            loadGameCenterScoresCallback(0, "");
                        }
                    })
                    .addOnSuccessListener(currentactivity, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                            try{
                                // No entry or no data is reported as success (code 1) with an
                                // empty string, which tells it apart from a failure (code 0); this
                                // covers a player with no score on the board.
                                if(leaderboardScoreAnnotatedData == null || leaderboardScoreAnnotatedData.get() == null){
                                    loadGameCenterScoresCallback(1, "");
                                    return;
                                }

                                JSONObject leaderboardScoreJSONObject = new JSONObject();
                                long scoreRank = leaderboardScoreAnnotatedData.get().getRank();
                                long rawScore = leaderboardScoreAnnotatedData.get().getRawScore();
                                String displayName = leaderboardScoreAnnotatedData.get().getScoreHolderDisplayName();

                                try{
                                    leaderboardScoreJSONObject.put(StringObf.decrypt(""), rawScore);
                                    leaderboardScoreJSONObject.put(StringObf.decrypt(""), displayName);
                                    leaderboardScoreJSONObject.put(StringObf.decrypt(""), scoreRank);
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }

                                Log.d(LOG_TAG, StringObf.decrypt("") + leaderboardID);
                                // Unlike the two board loaders, this sends a single JSON object
                                // rather than an array.
                                loadGameCenterScoresCallback(1, leaderboardScoreJSONObject.toString());
                            }catch(Exception e){
                                loadGameCenterScoresCallback(0, "");
                            }
                            
                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
            loadGameCenterScoresCallback(0, "");
        }
    }

    /**
     * Delivers game center scores (leader boards) to the calling engine.
     * @param code 0:false, 1:true
     * @param data JSON string of game center scores
     */
    private void loadGameCenterScoresCallback(int code, String data) {
        // Picks the delivery path from AdPlugIn.call_type: a native call for Cocos2d-x, the Unity
        // callback interface, or the JS callback interface.
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativGetGameCenterScores(code, data);
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onGetGameCenterScoresListener(code, data);
            } else {
                // With Unity chosen but no callback set, the result is only logged and the caller
                // never receives it.
                Log.e(StringObf.decrypt(""),StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                // For JS, the action name comes from the subscription map; if none is registered,
                // the result is dropped after a warning.
                String actionName = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (actionName != null) {
                    // JS gets one string: the numeric code, a separator from StringObf.decrypt,
                    // then the data, so a failure sends the code 0 followed by the separator and
                    // nothing else.
                    String callbackjs = code + StringObf.decrypt("") + data;
                    AdPlugIn.callbackinterfaceforjs.onGetGameCenterScores(actionName, callbackjs);
                } else {
                    Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        } else {
            // An unknown call type drops the result after logging it.
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    // get game center UID
    private String getGameCenterUserID() {
        try{
            // Reads the user ID saved in this app's private preferences; it is empty when nothing
            // has been saved yet.
            final SharedPreferences preference = currentactivity.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE);
            final String userid = preference.getString(StringObf.decrypt(""), "");

            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Games.SCOPE_GAMES_LITE).build();
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(currentactivity);

            // The player lookup runs only when an account is signed in and already holds the
            // games-lite scope; otherwise this method only returns the stored value.
            if (googleSignInAccount != null && GoogleSignIn.hasPermissions(googleSignInAccount, signInOptions.getScopeArray())) {
                // The lookup finishes after this method has returned, so its result is not in the
                // value returned here; it is saved for the next launch and, if nothing was stored,
                // passed to AdPlugIn directly.
                Task<Player> task = Games.getPlayersClient(currentactivity, googleSignInAccount).getCurrentPlayer();
                task.addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        // Player details are logged only in debug builds.
                        if (BuildConfig.DEBUG) {
                            Log.d(LOG_TAG, StringObf.decrypt(""));

                            Log.d(LOG_TAG, StringObf.decrypt("") + player.getPlayerId() + StringObf.decrypt("") + player.getDisplayName() + StringObf.decrypt("") + player.getName() + StringObf.decrypt("") + player.getTitle());
                        }

                        SharedPreferences.Editor editor = preference.edit();
                        // Saves the player ID behind a StringObf.decrypt prefix; apply writes in
                        // the background without blocking the UI thread.
                        editor.putString(StringObf.decrypt(""), StringObf.decrypt("") + player.getPlayerId());
                        editor.apply();

                        // userid was read before the lookup started; when it was empty, init had
                        // passed an empty ID, so the new one is given to AdPlugIn here. When it
                        // was not empty, init had already sent the stored ID.
                        if(userid.isEmpty()){
                            AdPlugIn.setGCUID(StringObf.decrypt("") + player.getPlayerId());
                        }

                        try {
                            JSONObject roiUserProperties = new JSONObject();
                            roiUserProperties.put(StringObf.decrypt(""), player.getPlayerId());
                            roiUserProperties.put(StringObf.decrypt(""), player.getDisplayName());
                            roiUserProperties.put(StringObf.decrypt(""), player.getName());
                            // Sends the player's ID, display name and name as one-time user
                            // properties; any error doing so is ignored.
                            AdPlugIn.setTGARoiUserPropertiesOnce(roiUserProperties);
                        }catch (Exception e){

                        }
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (BuildConfig.DEBUG) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + e.getMessage());
                        }

                        // A failed lookup leaves the stored ID and the AdPlugIn value unchanged.
                        e.printStackTrace();
                    }
                });
            }
            return userid;
        }catch(Exception e){
            // Any exception while reading preferences or starting the lookup returns an empty ID.
            return "";
        }
    }
}
