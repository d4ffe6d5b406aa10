/*
 * Wraps the TTAdSdk ad library in one shared instance that loads and shows banner, rewarded video,
 * full-screen, image and splash ads. initOnApplication initializes the library once.
 * initOnActivity stores the slot ids and starts loading each ad through a TTAdNative bound to that
 * activity; if it runs first, the call is only recorded and replayed at the end of
 * initOnApplication. Each show method checks a loaded flag plus a cached ad object: if both are
 * set it attaches an interaction listener and shows the ad, otherwise it starts a new load.
 * Closing an ad starts the next load, so an ad is usually cached for the next call. Results reach
 * the caller through JuHeAdListener callbacks and optional static tdEventListener events.
 */
package com.elvilia.toponlib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

public class JuHeAdSdk {

    private String TAG = "JuHeAdSdk";
    /**
     * Replaced on every initOnActivity call; loads, shows, toasts and the deferred replay in
     * initOnApplication all use whichever activity was stored last.
     */
    private Activity mActivity;
    /**
     * Slot ids start empty, so each show method's TextUtils.isEmpty check reports showFailed until
     * initOnActivity supplies a non-empty id (null counts as empty too).
     */
    private String bannerId = "";
    private String chapingId = "";
    private String imgChapingId = "";
    private String videoId = "";
    private String newChapingId = "";
    /**
     * Set by showVideo when no rewarded ad is ready, so the next successful load shows the ad at
     * once; a load error, that direct show, or a close clears it.
     */
    private boolean loadEndShowVideo = false;
    private boolean activityInitEnd = false;    //是否初始化完成
    private boolean landscape = false;
    /**
     * Records an initOnActivity call made before initOnApplication, so initOnApplication can
     * replay it with the stored ids.
     */
    private boolean canInitActivity = false;
    /**
     * Created in initOnActivity; banner, rewarded and full-screen loads go through it and need
     * initOnActivity to have run after SDK init. Image and splash ads create their own.
     */
    private TTAdNative mTTAdNative;

    /**
     * The rewarded ad counts as ready only when this is non-null and isLoadRewardVideoAd is true;
     * the flag is cleared at the start of each load and when a loaded ad is shown directly.
     */
    private TTRewardVideoAd mTTRewardVideoAd = null;    //广告对象
    private boolean isLoadRewardVideoAd = false; //广告状态
    /**
     * Container that holds at most one rendered banner view at a time; it is rebuilt when the
     * stored activity changes.
     */
    private FrameLayout view_root_banner;
    private TTNativeExpressAd mTTBannerAd;
    /**
     * True only after a banner load returned at least one ad; showBanner renders only when this
     * and mTTBannerAd are both set.
     */
    private boolean isLoadEndBanner = false;

    private boolean chapingShowPending = false;
    private boolean isLoadEndChaping = false;
    private boolean isLoadEndNewChaping = false;
    private TTFullScreenVideoAd mttChapingAd = null;
    private TTFullScreenVideoAd mttNewChapingAd = null;

    private boolean canShowBanner = true;
    /**
     * Set by onVideoComplete and read in onAdClose to choose showSuccess over showFailed;
     * showVideo resets it before each show.
     */
    private boolean canReward = false;
    /**
     * Gates showVideo: while false, calls are ignored with no callback. It goes back to true on
     * show, close, skip, video error or load error.
     */
    private boolean canReport = true;

    //回调
    JuHeAdListener bannerListener;
    /**
     * Shared by showChaPing and showNewChaping, so whichever was called last receives the close
     * callback.
     */
    JuHeAdListener chaPingListener;
    private JuHeAdListener videoListener;

    /**
     * Created lazily by the first getInstance call and kept for the rest of the process.
     */
    private static JuHeAdSdk instance;

    private boolean testDevice;
    /**
     * Set at the start of initOnApplication; it blocks repeat initialization, makes initOnActivity
     * load instead of defer, and lets showSplashAd proceed.
     */
    private boolean isInitEnd = false;
    /**
     * Ready flag for the image ad; cleared before each load and before rendering, so one loaded ad
     * is rendered only once.
     */
    private boolean loadImgChapingSuccess = false;
    private TTNativeExpressAd chapingImg = null;

    public static JuHeAdSdk getInstance() {
        if (instance == null) {
            instance = new JuHeAdSdk();
        }
        return instance;
    }

    /**
     * Private so every caller shares the getInstance object and its ad state.
     */
    private JuHeAdSdk() {

    }

    /**
     * Only logs the map; no state is read or changed.
     */
    public void initCustomMap(Map customMap) {
        _log("initCustomMap：" + customMap);
    }

    /**
     * Logs at error priority under TAG, so these messages pass default log filters.
     */
    private void _log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     *
     * @param activity Activity
     * @param bannerID Banner广告
     * @param chaPID 插屏广告
     * @param videoID 视频广告
     * @param newchaPID 新插屏代码
     */
    public void initOnActivity(Activity activity,
                               String bannerID, String chaPID, String videoID, String newchaPID) {
        // Ids and activity are stored before the init check, so a deferred call can be replayed
        // later with the same values.
        this.mActivity = activity;
        this.bannerId = bannerID;
        this.chapingId = chaPID;
        this.videoId = videoID;
        this.newChapingId = newchaPID;

        if (isInitEnd) {
            // Lets the ad library ask this activity for any permissions it needs before the ad
            // objects are created.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            // Each call builds a new TTAdNative for this activity and replaces the previous one
            // for all later loads.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            // Only landscape and portrait change the flag; any other orientation value keeps the
            // previous setting.
            int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                landscape = false;
            }

            // Missing ids are only logged. The banner and video loads still run with the empty id,
            // while initChaPing and initNewChaPing return early.
            if (TextUtils.isEmpty(bannerID)) {
                _log("bannerId  is Empty");
            }

            if (TextUtils.isEmpty(chapingId)) {
                _log("chapingId  is Empty");
            }

            if (TextUtils.isEmpty(videoID)) {
                _log("videoId  is Empty");
            }

            // Clears pending-show flags, so a load finishing for the new activity does not
            // auto-show an ad requested earlier.
            chapingShowPending = false;

            loadEndShowVideo = false;
            // Dropping the old banner makes initBannerView request a new one rather than keep a
            // banner bound to a previous activity.
            mTTBannerAd = null;
            // Each call starts an asynchronous load; results arrive later in the SDK callbacks,
            // which set the ready flags the show methods check.
            initBannerView();
            loadVideo();
            initChaPing();
            initNewChaPing();

            // activityInitEnd marks that activity-level loading has started; showBanner does nothing
            // until it is true, while showSplashAd checks isInitEnd instead.
            activityInitEnd = true;
        } else {
            //在application中尚未初始化，记下请求，初始化后再执行
            canInitActivity = true;
        }
    }


    /**
     *
     * @param activity Activity
     * @param bannerID Banner广告
     * @param chaPID 插屏广告
     * @param imgChaPingId 图片插屏广告id
     * @param videoID 视频广告
     * @param newchaPID 新插屏代码
     */
    public void initOnActivity(Activity activity,
                               String bannerID, String chaPID, String imgChaPingId, String videoID, String newchaPID) {
        this.mActivity = activity;
        this.bannerId = bannerID;
        this.chapingId = chaPID;
        this.imgChapingId = imgChaPingId;
        this.newChapingId = newchaPID;
        this.videoId = videoID;

        // Same flow as the five-argument overload, plus loading the image interstitial. A deferred
        // call is replayed with it.
        if (isInitEnd) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                landscape = false;
            }

            if (TextUtils.isEmpty(bannerID)) {
                _log("bannerId  is Empty");
            }

            if (TextUtils.isEmpty(this.chapingId)) {
                _log("chapingId  is Empty");
            }

            if (TextUtils.isEmpty(videoID)) {
                _log("videoId  is Empty");
            }

            chapingShowPending = false;

            loadEndShowVideo = false;
            mTTBannerAd = null;
            initBannerView();
            loadVideo();
            initChaPing();
            // Only this overload preloads the image ad; after the five-argument form, the first
            // showChaPingImg call finds nothing loaded and starts the load itself.
            initChaPingImg();
            initNewChaPing();

            activityInitEnd = true;
        } else {
            //在application中尚未初始化，记下请求，初始化后再执行
            canInitActivity = true;
        }
    }


    /**
     * Posts the request to the UI thread so it can be called from SDK callbacks; on the UI thread
     * runOnUiThread runs it immediately.
     */
    private void loadVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the cached ad as not ready while a new one loads, so showVideo cannot show
                // the old ad meanwhile.
                isLoadRewardVideoAd = false;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(videoId)
                        .setAdCount(2)
                        .setExpressViewAcceptedSize(500, 500)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // Re-enables showVideo. If the user was waiting on this load, they get a
                        // toast and showFailed, and the listener is dropped so it is not notified
                        // twice.
                        _log("rewardAdError:code:" + i + "......msg:" + s);
                        canReport = true;
                        if (loadEndShowVideo) {
                            loadEndShowVideo = false;
                            Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                            if (videoListener != null) {
                                videoListener.showFailed();
                                videoListener = null;
                            }
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // The ad is stored either way; if showVideo is waiting, it is shown now
                        // and marked consumed so a later showVideo does not replay it.
                        mTTRewardVideoAd = ttRewardVideoAd;
                        isLoadRewardVideoAd = true;
                        if (loadEndShowVideo) {
                            loadEndShowVideo = false;
                            isLoadRewardVideoAd = false;
                            // Same interaction handling as in showVideo, so a delayed show reports
                            // its result the same way.
                            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    canReport = true;
                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                @Override
                                public void onAdClose() {
                                    // The result depends on whether playback completed: e.g.
                                    // skipped after 10 seconds, onSkippedVideo leaves canReward
                                    // false, so close reports showFailed.
                                    canReport = true;
                                    _log("onRewardedVideoAdClosed");
                                    loadEndShowVideo = false;
                                    if (canReward) {
                                        _log("onRewardedVideoAdClosed canReward");
                                        if (tdEventListener != null) {
                                            tdEventListener.event("onRewardClose");
                                        }
                                        if (videoListener != null) {
                                            videoListener.showSuccess();
                                        }
                                        canReward = false;
                                    } else {
                                        _log("onRewardedVideoAdClosed can not Reward");
                                        if (videoListener != null) {
                                            videoListener.showFailed();
                                        }
                                    }
                                    // Starts the next load at once, so the next showVideo usually
                                    // finds a ready ad.
                                    loadVideo();
                                }

                                @Override
                                public void onVideoComplete() {
                                    if (tdEventListener != null) {
                                        tdEventListener.event("onReward");
                                    }
                                    // Only a completed video turns the close into a success.
                                    canReward = true;
                                }

                                @Override
                                public void onVideoError() {
                                    // No reload happens on this path; the listener is nulled so a
                                    // later close does not report again.
                                    canReport = true;
                                    Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                                    if (videoListener != null) {
                                        videoListener.showFailed();
                                        videoListener = null;
                                    }
                                }

                                @Override
                                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                                }

                                @Override
                                public void onSkippedVideo() {
                                    canReport = true;
                                }
                            });
                            mTTRewardVideoAd.showRewardVideoAd(mActivity);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                    }
                });
            }
        });
    }

    private void initBannerView() {
        // The container is created once per activity, anchored bottom-centre in the activity
        // content, and reused. Each banner view is swapped inside it.
        if (view_root_banner == null || view_root_banner.getContext() != mActivity) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            //Banner 横幅广告
            params.bottomMargin = 0;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            view_root_banner = new FrameLayout(mActivity);
            view_root_banner.bringToFront();
            mActivity.addContentView(view_root_banner, params);
        }

        // No banner is usable until the load callback sets this; if the load fails or returns
        // nothing, it stays false.
        isLoadEndBanner = false;

        // Screen width in pixels and density are used to request a banner sized in dp.
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        float density = mActivity.getResources().getDisplayMetrics().density;

        if (mTTBannerAd == null) {
            // Size example for a 1080 px wide screen at density 3: width 1080/3+10 = 370, height
            // (round(1080/6.4)=169, +20 = 189)/3+0.5 = 63.5.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(bannerId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(point.x / density + 10, (Math.round(point.x / 6.4f) + 20) / density + 0.5f)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    _log("load banner error : " + i + ", " + s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    _log("load banneronNativeExpressAdLoad : ");
                    // An empty result is ignored and leaves the banner not ready; showBanner will
                    // then load again.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    isLoadEndBanner = true;
                    mTTBannerAd = list.get(0);
                    // Sets the banner's carousel interval to 30,000 ms.
                    mTTBannerAd.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTBannerAd);
                }
            });
        }
    }

    //绑定ExpressView回调
    private void bindAdListener(TTNativeExpressAd ad) {
        //使用默认模板中默认dislike弹出样式
        bindDislike(ad, false);
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {


        // If the user picks a dislike reason, the banner is removed and a fresh one is loaded for
        // the next showBanner call.
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                view_root_banner.removeAllViews();
                mTTBannerAd = null;
                initBannerView();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * With no id, nothing loads and showChaPing reports showFailed on its own check.
     */
    private void initChaPing() {
        if (TextUtils.isEmpty(chapingId)) {
            return;
        }

        // Dropping the old ad makes showChaPing treat the slot as not ready until this load
        // succeeds.
        if (mttChapingAd != null) {
            mttChapingAd = null;
        }
        isLoadEndChaping = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(chapingId)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Failures are only logged; no retry happens until the next showChaPing or close
                // triggers a new load.
                _log("chaping error:code:" + i + "...msg" + s + chapingId);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                isLoadEndChaping = true;
                mttChapingAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Loads into its own fields, separate from initChaPing, with deep links enabled and no image
     * size.
     */
    private void initNewChaPing() {
        if (TextUtils.isEmpty(newChapingId)) {
            return;
        }
        if (mttNewChapingAd != null) {
            mttNewChapingAd = null;
        }
        isLoadEndNewChaping = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(newChapingId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                _log("Newchaping error:code:" + i + "...msg" + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                isLoadEndNewChaping = true;
                mttNewChapingAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Shows the cached full-screen ad if one is loaded; otherwise starts a load and returns
     * without notifying the listener, so the caller must call again.
     */
    public void showChaPing(JuHeAdListener listener) {
        Log.e("JuHeSdk", "插屏0" + this.chapingId);
        //展示插屏广告
        if (TextUtils.isEmpty(this.chapingId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }
        // Stored in the shared field; a showNewChaping call before this ad closes takes over its
        // close callback.
        chaPingListener = listener;
        if (mttChapingAd != null && isLoadEndChaping) {
            Log.e("JuHeSdk", "插屏1");
            mttChapingAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.e("JuHeSdk", "插屏2");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.e("JuHeSdk", "插屏3");
                    _log("onInterstitialAdClicked");
                }

                // Close is reported as showSuccess whether or not the video was completed or
                // skipped, and the slot is reloaded for the next call.
                @Override
                public void onAdClose() {
                    Log.e("JuHeSdk", "插屏4");
                    if (chaPingListener != null) {
                        chaPingListener.showSuccess();
                        Log.e("JuHeSdk", "插屏5");
                    }
                    initChaPing();
                }

                @Override
                public void onVideoComplete() {
                    Log.e("JuHeSdk", "插屏6");

                }

                @Override
                public void onSkippedVideo() {
                    Log.e("JuHeSdk", "插屏7");

                }
            });
            Log.e("JuHeSdk", "插屏8");
            // Shown on the activity stored by initOnActivity, not a per-call one.
            mttChapingAd.showFullScreenVideoAd(mActivity);
        } else {
            Log.e("JuHeSdk", "插屏9");
            // The ad only loads here; a later showChaPing call is needed to display it.
            chapingShowPending = true;
            initChaPing();
        }
    }

    /**
     * Renders a cached banner into the bottom container. Without one, it requests a new banner and
     * returns; the banner appears on a later call.
     */
    public void showBanner(JuHeAdListener listener) {
        //展示Banner广告
        if (TextUtils.isEmpty(bannerId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }
        if (!activityInitEnd) {
            return;
        }
        // Set but never read in this method.
        canShowBanner = true;
        _log("showbanner");
        Log.e("app", "showbanner");
        bannerListener = listener;
        // A banner is shown only if a load succeeded and no dislike or close has discarded it
        // since.
        if (isLoadEndBanner && mTTBannerAd != null) {
            //有缓存广告
            _log("banner不为空  ");
            mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {

                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    _log("banner render fail:" + i + "...." + s);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    _log("banner onRenderSuccess:");
                    // Clearing first keeps a single banner view in the container when render
                    // succeeds again.
                    view_root_banner.removeAllViews();
                    view_root_banner.addView(view);
                }
            });
            mTTBannerAd.render();
        } else {
            _log("banner为空 重新拉取" + isLoadEndBanner);
            //没缓存广告
            mTTBannerAd = null;
            initBannerView();
        }
    }

    /**
     * Removes the visible banner and starts loading a replacement, so the next showBanner can
     * render at once; does nothing before the banner container exists.
     */
    public void closeBanner() {
        if (view_root_banner != null) {
            view_root_banner.removeAllViews();
            mTTBannerAd = null;
            initBannerView();
        }
    }

    /**
     * Shows the cached rewarded ad, or sets loadEndShowVideo and loads so the ad shows as soon as
     * it arrives. The result is showSuccess only if the video played to completion.
     */
    public void showVideo(JuHeAdListener listener) {
        //展示视频广告
        if (TextUtils.isEmpty(videoId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }
        // Repeat calls while an ad is being shown or loaded are ignored: e.g. a double tap sets
        // canReport false on the first tap, and the second returns with no callback.
        if (canReport) {
            canReport = false;
            videoListener = listener;
            // Cleared per attempt so a reward from an earlier video cannot carry over.
            canReward = false;
            if (mTTRewardVideoAd != null && isLoadRewardVideoAd) {
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        canReport = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        canReport = true;
                        _log("onRewardedVideoAdClosed");
                        loadEndShowVideo = false;
                        if (canReward) {
                            _log("onRewardedVideoAdClosed canReward");
                            if (tdEventListener != null) {
                                tdEventListener.event("onRewardClose");
                            }
                            if (videoListener != null) {
                                videoListener.showSuccess();
                            }
                            canReward = false;
                        } else {
                            _log("onRewardedVideoAdClosed can not Reward");
                            if (videoListener != null) {
                                videoListener.showFailed();
                            }
                        }
                        loadVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (tdEventListener != null) {
                            tdEventListener.event("onReward");
                        }
                        canReward = true;
                    }

                    @Override
                    public void onVideoError() {
                        canReport = true;
                        Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                        if (videoListener != null) {
                            videoListener.showFailed();
                            videoListener = null;
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        canReport = true;
                    }
                });
                mTTRewardVideoAd.showRewardVideoAd(mActivity);
            } else {
                // onRewardVideoAdLoad sees this flag and shows the ad with the same listener
                // handling.
                loadEndShowVideo = true;
                loadVideo();
            }
        }
    }

    /**
     * Initializes the ad library once per process, then replays a deferred initOnActivity call if
     * one was recorded; repeat calls only log and return.
     */
    public void initOnApplication(Application application, String appID, String channel, boolean debug) {
        Log.e("JuHeSdk", "开始初始化");
        if (isInitEnd) {
            Log.e("JuHeSdk", "重复初始化");
            return;
        }
        // Set before the replay below, so the replayed initOnActivity call takes its loading
        // branch.
        isInitEnd = true;
        final TTAdConfig config = new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(debug) //是否打开调试日志
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
        TTAdSdk.init(application, config);
        // canInitActivity is not cleared afterwards; isInitEnd already stops this block from
        // running again.
        if (canInitActivity) {
            // A call to initOnActivity made before this point was only recorded; it is replayed
            // here, through the six-argument overload when it gave an image interstitial id.
            if (TextUtils.isEmpty(imgChapingId)) {
                initOnActivity(mActivity, bannerId, chapingId, videoId, newChapingId);
            } else {
                initOnActivity(mActivity, bannerId, chapingId, imgChapingId, videoId, newChapingId);
            }
        }
        _log("is test device:" + testDevice);
    }

    /**
     * 计算字符串的md5摘要
     */
    public final static String md5(String s) {
        // Hashes the string's bytes in the platform default charset and writes each digest byte as
        // two lowercase hex digits, giving 32 characters.
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                String hex = Integer.toHexString(0xFF & md[i]);
                // Pads single-digit values: byte 0x0A gives "a" from toHexString and becomes "0a".
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                buffer.append(hex);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Only writes the library version to the log; nothing is returned.
     */
    public void getSDKVersion() {
        _log("SDK版本:" + TTAdSdk.getAdManager().getSDKVersion());
    }

    //事件上报监听
    public static TdEventListener tdEventListener;

    /**
     * 加载图片插屏
     */
    private void initChaPingImg() {
        // Builds its own TTAdNative from the stored activity and asks for one 300x200 ad; the flag
        // stays false until a non-empty result arrives.
        loadImgChapingSuccess = false;
        TTAdSdk.getAdManager().createAdNative(mActivity).loadInteractionExpressAd(new AdSlot.Builder()
                .setCodeId(imgChapingId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 200)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "加载插屏失败：" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result leaves the flag false, so showChaPingImg will load
                // again.
                if (list != null && list.size() > 0) {
                    loadImgChapingSuccess = true;
                    chapingImg = list.get(0);
                }
            }
        });
    }


    /**
     * 显示图片插屏
     *
     * @param ac        activity
     * @param listener  监听
     */
    public void showChaPingImg(Activity ac, JuHeAdListener listener) {
        // Renders and shows a loaded image ad on the given activity. Without one, it starts a load
        // and returns with no callback.
        Log.e(TAG, "显示图片插屏");
        if (loadImgChapingSuccess && chapingImg != null) {
            Log.e(TAG, "加载成功直接显示");
            // Cleared before rendering so the same ad is not rendered twice; the following call
            // loads a new one.
            loadImgChapingSuccess = false;
            chapingImg.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    // Dismissal and render failure both start the next load; a render failure
                    // gives the listener no callback.
                    initChaPingImg();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    initChaPingImg();
                }

                @Override
                public void onAdClicked(View view, int i) {

                }

                @Override
                public void onAdShow(View view, int i) {

                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // Success is reported once rendering succeeds, just before the ad is shown.
                    if (listener != null) {
                        listener.showSuccess();
                    }
                    chapingImg.showInteractionExpressAd(ac);
                }
            });
            chapingImg.render();
        } else {
            initChaPingImg();
        }
    }

    /**
     * @param ac        activity
     * @param container container
     * @param codeid    代码
     * @param listener  监听
     */
    public void showSplashAd(Activity ac, ViewGroup container, String codeid, JuHeAdListener listener) {
        // Only the SDK init is required; showSplashAd works before initOnActivity because it
        // builds its own TTAdNative from ac.
        if (!isInitEnd) {
            Log.e("JuHeSdk", "没初始化");
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }


        // The trailing 3500 is the load timeout in milliseconds; past it, onTimeout reports
        // showFailed.
        TTAdSdk.getAdManager().createAdNative(ac).loadSplashAd(new AdSlot.Builder()
                .setCodeId(codeid)
                .setImageAcceptedSize(1080, 1920)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("JuHeSdk", "请求广告失败" + s);
                if (listener != null) {
                    listener.showFailed();
                }
            }

            @Override
            public void onTimeout() {
                Log.e("JuHeSdk", "请求广告超时");
                if (listener != null) {
                    listener.showFailed();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.e("JuHeSdk", "请求广告成功");
                // A null ad is treated like a failed load.
                if (ttSplashAd == null) {
                    if (listener != null) {
                        listener.showFailed();
                    }
                    return;
                }

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and countdown end both report close; clicks and shows are not
                        // reported.
                        if (listener != null) {
                            listener.close();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.close();
                        }
                    }
                });
                View splashView = ttSplashAd.getSplashView();
                // The view is attached only when the container exists and the activity is not
                // finishing; any earlier content in the container is removed first.
                if (splashView != null && container != null && !ac.isFinishing()) {
                    container.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    container.addView(splashView);
                } else {
                    if (listener != null) {
                        listener.showFailed();
                    }
                }
            }
        }, 3500);
    }

    /**
     * 显示新插屏
     *
     * @param ac       activity
     * @param listener 监听
     */
    public void showNewChaping(Activity ac, JuHeAdListener listener) {
        //展示插屏广告
        if (TextUtils.isEmpty(newChapingId)) {
            // With no id configured, showNewChaping fails at once instead of loading.
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }
        // Shares chaPingListener with showChaPing, so the most recent caller of either gets the
        // next close.
        chaPingListener = listener;
        if (mttNewChapingAd != null && isLoadEndNewChaping) {
            mttNewChapingAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {
                    _log("onInterstitialAdClicked");
                }

                @Override
                public void onAdClose() {
                    // As with showChaPing, closing reports showSuccess whatever the playback
                    // outcome, then reloads this slot.
                    if (chaPingListener != null) {
                        chaPingListener.showSuccess();
                    }
                    initNewChaPing();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // Shown on the given activity with the GAME_GIFT_BONUS scene and no custom scene name.
            mttNewChapingAd.showFullScreenVideoAd(ac, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            // Not ready: only a load starts, with no callback, so the caller must call again after
            // it finishes.
            chapingShowPending = true;
            initNewChaPing();
        }
    }
}
