// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner or interaction ad: a placeholder of the slot's express size. A click on a banner is the
 * user's dislike; a click on an interaction ad shown over the activity dismisses it.
 */
public class TTNativeExpressAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shownOverActivity;

    TTNativeExpressAd(Context context, AdSlot slot, int colour) {
        widthDp = slot.expressWidth;
        heightDp = slot.expressHeight;
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(colour);
        view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(widthDp * density),
                Math.round(heightDp * density), Gravity.CENTER));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAdClicked is never called here; the real SDK calls it when the ad is clicked.
                if (shownOverActivity) {
                    shownOverActivity = false;
                    ((ViewGroup) view.getParent()).removeView(view);
                    if (listener instanceof AdInteractionListener) {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                } else if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            }
        });
    }

    /** The stand-in's banner holds one ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds at the slot's size; a real render can fail through onRenderFail.
     */
    public void render() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, widthDp, heightDp);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        shownOverActivity = true;
        activity.addContentView(view, view.getLayoutParams());
        listener.onAdShow(view, 0);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
