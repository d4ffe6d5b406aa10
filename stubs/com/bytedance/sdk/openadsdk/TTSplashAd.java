// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size placeholder: once on screen it shows for DISPLAY_MILLIS on the main Looper, then
 * times over; a click skips it.
 */
public class TTSplashAd {

    static final long DISPLAY_MILLIS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0, 105, 92));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 0);
                mainHandler.postDelayed(timeOver, DISPLAY_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Any click skips here; in the real SDK a skip button skips, and a click on the ad reports
        // onAdClicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
