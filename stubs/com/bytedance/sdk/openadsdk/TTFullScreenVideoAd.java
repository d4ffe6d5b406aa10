// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTFullScreenVideoAd extends VideoAd {

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        show(activity, Color.rgb(21, 101, 192));
    }

    /** The scene only labels the show for the network's reports; the stand-in shows the same. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }

    public interface FullScreenVideoAdInteractionListener extends VideoListener {
        void onAdVideoBarClick();
    }
}
