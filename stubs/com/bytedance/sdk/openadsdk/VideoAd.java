// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the reward and full-screen video ads share: show puts a full-screen placeholder over the
 * activity, the video completes after VIDEO_MILLIS on the main Looper, and a click on the view is
 * the user closing it (skipped first when the video had not completed).
 */
class VideoAd {

    static final long VIDEO_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean completed;
    VideoListener listener;

    void show(Activity activity, int colour) {
        completed = false;
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                completed = true;
                listener.onVideoComplete();
            }
        };
        final View view = new View(activity);
        view.setBackgroundColor(colour);
        // Any click closes here; the real SDK closes through its own close button and reports ad
        // clicks through onAdVideoBarClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacks(complete);
                ((ViewGroup) view.getParent()).removeView(view);
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        mainHandler.postDelayed(complete, VIDEO_MILLIS);
    }

    interface VideoListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
