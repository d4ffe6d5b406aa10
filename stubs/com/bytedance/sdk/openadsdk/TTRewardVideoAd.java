// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTRewardVideoAd extends VideoAd {

    TTRewardVideoAd() {
    }

    /**
     * onRewardVerify is never called here, unlike in the real SDK.
     */
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        show(activity, Color.rgb(230, 81, 0));
    }

    public interface RewardAdInteractionListener extends VideoListener {
        void onAdVideoBarClick();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMessage);
    }
}
