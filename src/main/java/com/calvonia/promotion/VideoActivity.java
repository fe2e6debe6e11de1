/*
 * Plays a promotional video on a SurfaceView sized to fit 90% of the screen from the video
 * dimensions passed in the intent, with a square overlay view an eighth of the video's width. The
 * media player lives in the shared VideoPlayerHolder singleton; this activity only pauses, stops
 * or releases it. onCreate only reads intent extras, while the layout is rebuilt by setupVideoView
 * on every onResume. The autoplay flag selects two close paths: autoplay pauses and rewinds the
 * player for reuse, otherwise it is stopped, released and cleared from the holder. onVideoFinished
 * opens the promotion with videoPath and reports a click.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.calvonia.adplugincore.AdPlugInManager;
import com.calvonia.adplugincore.ResourceLookup;
import com.calvonia.adplugincore.VideoPlayerHolder;
import bp.free.puzzle.game.mahjong.onet.StringDecoder;

public class VideoActivity extends Activity {
    /**
     * Stays empty in autoplay mode, since onCreate reads the path only when autoplay is off.
     */
    private String videoPath = "";
    /**
     * Decides whether the video view takes clicks and how closing treats the player.
     */
    private boolean autoPlay = false;

    /**
     * Read from the intent with a default of 0; the fit in setupVideoView divides by them, so they
     * must be positive for a finite size.
     */
    int videoWidth;
    int videoHeight;

    /**
     * Looked up again each time setupVideoView runs.
     */
    View overlayView;

    private void setupVideoView() {
        final int VIDEO_ACTIVITY_LAYOUT_ID = ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
        setContentView(VIDEO_ACTIVITY_LAYOUT_ID);

        SurfaceView videoView = (SurfaceView)this.findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        SurfaceHolder videoHolder = videoView.getHolder();
        // Surface lifecycle events for this view go to a callback holding this activity.
        videoHolder.addCallback(new VideoSurfaceCallback(this));
        // Deprecated setting that Android ignores on API 11 and later, where the surface type is
        // set automatically.
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        final double MAX_OVERLAY_SCALE = 0.9;
        int SCREEN_WIDTH, SCREEN_HEIGHT;
        Display display = this.getWindowManager().getDefaultDisplay();
        SCREEN_WIDTH = display.getWidth();
        SCREEN_HEIGHT = display.getHeight();
        final int MAX_VIDEO_WIDTH = (int) (SCREEN_WIDTH * MAX_OVERLAY_SCALE);
        final int MAX_VIDEO_HEIGHT = (int) (SCREEN_HEIGHT * MAX_OVERLAY_SCALE);

        // Fit the video into 90% of the screen, keeping its aspect ratio
        float tmpH = this.videoHeight * (float) MAX_VIDEO_WIDTH / this.videoWidth;
        int mVideoWidth;
        int mVideoHeight;
        // On a 1080x1920 screen the box is 972x1728; a 1280x720 video gives tmpH 546.75 < 1728, so
        // 972x546, while a 720x1280 video gives exactly 1728, not less, so 972x1728 via the height
        // branch.
        if (tmpH < MAX_VIDEO_HEIGHT) {
            mVideoWidth = MAX_VIDEO_WIDTH;
            mVideoHeight = (int) ((float) MAX_VIDEO_WIDTH * this.videoHeight / this.videoWidth);
        } else {
            mVideoHeight = MAX_VIDEO_HEIGHT;
            mVideoWidth = (int) ((float) MAX_VIDEO_HEIGHT * this.videoWidth / this.videoHeight);
        }

        FrameLayout.LayoutParams pv = new FrameLayout.LayoutParams(mVideoWidth, mVideoHeight);
        pv.gravity = Gravity.TOP;
        pv.leftMargin = (SCREEN_WIDTH - mVideoWidth) / 2;
        // Centres the video: 972x546 gives left 54 and top 687.
        pv.topMargin = (SCREEN_HEIGHT - mVideoHeight) / 2;
        videoView.setLayoutParams(pv);

        // Only a non-autoplay video reacts to taps on the video itself.
        if (!autoPlay) {
            videoView.setOnClickListener(new VideoClickListener(this));
        }

        int OVERLAY_ID = ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
        overlayView = findViewById(OVERLAY_ID);

        // Square side is an eighth of the fitted video width, 121 for 972; no gravity or margins
        // are set here.
        final int OVERLIAY_IMAGE_WIDTH = mVideoWidth / 8;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(OVERLIAY_IMAGE_WIDTH, OVERLIAY_IMAGE_WIDTH);
        ViewTreeObserver vto2 = overlayView.getViewTreeObserver();
        // The listener, given this activity, runs before each draw of the overlay's view tree.
        vto2.addOnPreDrawListener(new OverlayPreDrawListener(this));
        overlayView.setLayoutParams(params);
        overlayView.setOnClickListener(new OverlayClickListener(this));

        View mAppIcon = findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        mAppIcon.setVisibility(View.GONE);

        View mPromotionWidget = findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        if (mPromotionWidget != null) {
            // A zero id is treated as not found and leaves the widget without an animation.
            int id = ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
            if (id != 0) {
                mPromotionWidget.setAnimation(AnimationUtils.loadAnimation(this, id));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first because it decides whether the video path is read at all.
        this.autoPlay = this.getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        if (!this.autoPlay) {
                this.videoPath = this.getIntent().getStringExtra(StringDecoder.decode(""));
        }

        // Used only by setupVideoView, which onResume calls after onCreate has stored them.
        this.videoWidth = this.getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.videoHeight = this.getIntent().getIntExtra(StringDecoder.decode(""), 0);
    }

    /**
     * Opens the promotion, closes, then stops and releases the shared player and clears the holder
     * so a later show needs a new player, and finally reports the click and link.
     */
    final void onVideoFinished() {
        PromotionHelper.openPromotion(this, this.videoPath);
        finish();
        VideoPlayerHolder.getInstance().mediaPlayer.stop();
        VideoPlayerHolder.getInstance().mediaPlayer.release();
        VideoPlayerHolder.getInstance().mediaPlayer = null;
        if (AdPlugInManager.listener != null) {
            AdPlugInManager.listener.onVideoClicked();
            AdPlugInManager.listener.onVideoLinkOpened(this.videoPath);
        }
    }

    final void onVideoDismissed() {
        finish();
        // Non-autoplay playback is ended for good; the next branch keeps an autoplay player and
        // rewinds it to the start.
        if (!this.autoPlay) {
            VideoPlayerHolder.getInstance().mediaPlayer.stop();
            VideoPlayerHolder.getInstance().mediaPlayer.release();
            VideoPlayerHolder.getInstance().mediaPlayer = null;
        } else {
            VideoPlayerHolder.getInstance().mediaPlayer.pause();
            VideoPlayerHolder.getInstance().mediaPlayer.seekTo(0);
        }
        // Enter animation 0 and a looked-up exit animation replace the default close transition.
        this.overridePendingTransition(0, ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));

        // Each mode reports through its own close callback.
        if (!this.autoPlay) {
            if (AdPlugInManager.listener != null) {
                AdPlugInManager.listener.onVideoClosed();
            }
        } else {
            if (AdPlugInManager.listener != null) {
                AdPlugInManager.listener.onAutoPlayVideoClosed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes exactly as onVideoDismissed does, player handling and callbacks
        // included.
        finish();
        if (!this.autoPlay) {
            VideoPlayerHolder.getInstance().mediaPlayer.stop();
            VideoPlayerHolder.getInstance().mediaPlayer.release();
            VideoPlayerHolder.getInstance().mediaPlayer = null;
        } else {
            VideoPlayerHolder.getInstance().mediaPlayer.pause();
            VideoPlayerHolder.getInstance().mediaPlayer.seekTo(0);
        }
        this.overridePendingTransition(0, ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        if (!this.autoPlay) {
            if (AdPlugInManager.listener != null) {
                AdPlugInManager.listener.onVideoClosed();
            }
        } else {
            if (AdPlugInManager.listener != null) {
                AdPlugInManager.listener.onAutoPlayVideoClosed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player may already be cleared by a close path, so null is checked before isPlaying.
        if (VideoPlayerHolder.getInstance().mediaPlayer != null && VideoPlayerHolder.getInstance().mediaPlayer.isPlaying()) {
            VideoPlayerHolder.getInstance().mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the content view is set again and fresh listeners are added
        // each time.
        setupVideoView();
    }
}
