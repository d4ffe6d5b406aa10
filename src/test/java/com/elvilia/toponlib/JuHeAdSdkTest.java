package com.elvilia.toponlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One test for each thing JuHeAdSdk does for an app, through its public calls. */
public class JuHeAdSdkTest extends AdTestBase {

    @Test
    public void startUpInitialisesOnceAndPreloadsEverySlot() {
        initApp("app");
        // a repeat call returns at once: its empty app id would make every load fail
        initApp("");
        sdk.initOnActivity(activity, "banner", "chaping", "imgChaping", "video", "newChaping");
        idle();
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        sdk.showVideo(recorder);
        sdk.showChaPing(recorder);
        sdk.showNewChaping(activity, recorder);
        assertEquals("preloaded videos show at once", before + 3, content.getChildCount());
        // Banner and image ad need an idle for their render answer to post back before they
        // appear.
        sdk.showBanner(recorder);
        sdk.showChaPingImg(activity, recorder);
        idle();
        assertEquals(1, bannerContainer().getChildCount());
        // The one showSuccess is the image interstitial's, after its render; the videos report
        // only when closed, and the banner reports nothing.
        assertEquals(Collections.singletonList("showSuccess"), recorder.calls);
    }

    @Test
    public void bannerShowsClosesAndReloadsOnDislike() {
        initAll();
        sdk.showBanner(recorder);
        idle();
        assertEquals(1, bannerContainer().getChildCount());
        View banner = bannerContainer().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer().getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);

        // closeBanner empties the container at once and asks for a new banner, which the idle lets
        // arrive.
        sdk.closeBanner();
        assertEquals(0, bannerContainer().getChildCount());
        idle();
        sdk.showBanner(recorder);
        idle();
        View next = bannerContainer().getChildAt(0);
        assertTrue("closeBanner preloads a new banner", next != null && next != banner);

        next.performClick();
        assertEquals("dislike removes the banner", 0, bannerContainer().getChildCount());
        idle();
        // The next show after idle finds a banner again, so a dislike also starts a load.
        sdk.showBanner(recorder);
        idle();
        assertEquals(1, bannerContainer().getChildCount());
        // Banner shows, closes and dislikes reach neither the listener nor the events.
        assertTrue(recorder.calls.isEmpty());

        // the activity is recreated: the banner shows in the new one
        activity = newActivity();
        // bannerContainer() now reads the new activity, so the banner must land in a container
        // that initOnActivity added there.
        sdk.initOnActivity(activity, "banner", "chaping", "imgChaping", "video", "newChaping");
        idle();
        sdk.showBanner(recorder);
        idle();
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void rewardVideoPaysOnCloseAfterCompletion() {
        initAll();
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        sdk.showVideo(recorder);
        // Past the 15000 ms video: completion sends the onReward event, yet the listener hears
        // nothing until the close.
        idleFor(PAST_AD_END_MILLIS);
        assertEquals(Collections.singletonList("onReward"), recorder.calls);
        clickTopAd(activity);
        assertEquals(Arrays.asList("onReward", "onRewardClose", "showSuccess"), recorder.calls);
        assertEquals(before, content.getChildCount());

        idle();
        sdk.showVideo(new Recorder());
        assertEquals("the close preloaded the next video", before + 1, content.getChildCount());
    }

    @Test
    public void interstitialShowsInInitActivityAndPreloadsNext() {
        initAll();
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        sdk.showChaPing(recorder);
        assertEquals(before + 1, content.getChildCount());
        // A click closes the interstitial; showSuccess is in the list by then.
        clickTopAd(activity);
        assertEquals(Collections.singletonList("showSuccess"), recorder.calls);
        idle();
        sdk.showChaPing(recorder);
        // Still before + 1: the first overlay left on the click and the preloaded next one took
        // its place.
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void newInterstitialShowsInGivenActivityAndPreloadsNext() {
        initAll();
        Activity other = newActivity();
        sdk.showNewChaping(other, recorder);
        // The other activity's content starts empty, so its one child is the ad.
        assertEquals(1, content(other).getChildCount());
        clickTopAd(other);
        assertEquals(Collections.singletonList("showSuccess"), recorder.calls);
        idle();
        sdk.showNewChaping(other, recorder);
        assertEquals(1, content(other).getChildCount());
    }

    @Test
    public void imageInterstitialRendersShowsAndPreloadsAfterDismiss() {
        initAll();
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        // The image ad shows only after its render answer, hence the idle before showSuccess is
        // checked.
        sdk.showChaPingImg(activity, recorder);
        idle();
        assertEquals(Collections.singletonList("showSuccess"), recorder.calls);
        assertEquals(before + 1, content.getChildCount());
        clickTopAd(activity);
        // The click dismisses the image ad shown over the activity, and the library loads the next
        // one.
        assertEquals(before, content.getChildCount());
        idle();
        sdk.showChaPingImg(activity, recorder);
        idle();
        assertEquals(Arrays.asList("showSuccess", "showSuccess"), recorder.calls);
    }

    @Test
    public void splashFillsContainerAndClosesOnTimeOverOrSkip() {
        initApp("app");
        FrameLayout container = new FrameLayout(activity);
        // A child already in the container checks that the splash replaces it rather than sitting
        // beside it.
        container.addView(new View(activity));
        activity.setContentView(container);
        sdk.showSplashAd(activity, container, "splash", recorder);
        idle();
        assertEquals(1, container.getChildCount());
        View splash = container.getChildAt(0);
        assertTrue(recorder.calls.isEmpty());
        // Past the 3000 ms splash, time over reports close.
        idleFor(PAST_AD_END_MILLIS);
        assertEquals(Collections.singletonList("close"), recorder.calls);

        Recorder skipped = new Recorder();
        sdk.showSplashAd(activity, container, "splash", skipped);
        idle();
        // A second show puts a new splash view in place of the first.
        assertTrue(container.getChildAt(0) != splash);
        container.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("close"), skipped.calls);
    }

    @Test
    public void md5GivesLowercaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JuHeAdSdk.md5("abc"));
    }

    @Test
    public void customMapIsLogged() {
        ShadowLog.clear();
        // The map is written once at error level under tag JuHeAdSdk, in its toString form.
        sdk.initCustomMap(Collections.singletonMap("channel", "store"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JuHeAdSdk");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("initCustomMap：{channel=store}", logs.get(0).msg);
    }

    @Test
    public void sdkVersionIsLogged() {
        ShadowLog.clear();
        sdk.getSDKVersion();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JuHeAdSdk");
        assertEquals(1, logs.size());
        assertEquals("SDK版本:" + TTAdSdk.getAdManager().getSDKVersion(), logs.get(0).msg);
    }
}
