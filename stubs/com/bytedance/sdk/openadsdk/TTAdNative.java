// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load answers after the call returns, posted to the main Looper as a network answer would
 * be: onError when the SDK has no app id or the slot no code id, else the ad.
 */
public class TTAdNative {

    static final int ERROR_NO_APP_ID = 1;
    static final int ERROR_NO_CODE_ID = 2;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Errors only for a missing app id or code id, checked when the posted answer runs; the real
     * SDK also fails on no fill or no network.
     */
    private void answer(final AdSlot slot, final LoadErrorListener listener, final Runnable load) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.config == null || TextUtils.isEmpty(TTAdSdk.config.appId)) {
                    listener.onError(ERROR_NO_APP_ID, "app id is empty");
                } else if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                } else {
                    load.run();
                }
            }
        });
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot, int colour) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, slot, colour));
        }
        return ads;
    }

    /**
     * Never calls onRewardVideoCached, which the real SDK calls once the video has downloaded.
     */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            }
        });
    }

    /**
     * Never calls onFullScreenVideoCached, which the real SDK calls once the video has downloaded.
     */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(expressAds(slot, Color.rgb(46, 125, 50)));
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(expressAds(slot, Color.rgb(106, 27, 154)));
            }
        });
    }

    /** The stand-in answers at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    interface LoadErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends LoadErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends LoadErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends LoadErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends LoadErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
