package com.elvilia.toponlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AdTestBase {

    @Test
    public void rewardIsPaidOnlyForACompletedVideo() {
        initAll();
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        sdk.showVideo(recorder);
        // 1000 ms is well short of the 15000 ms video, so the click is a skip: no reward events,
        // only showFailed.
        idleFor(1000);
        clickTopAd(activity);
        assertEquals("closed early", Collections.singletonList("showFailed"), recorder.calls);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void showVideoWaitsForTheLoadAndIgnoresASecondCall() {
        initApp("app");
        // No idle after init, so the video load is still pending when showVideo runs.
        sdk.initOnActivity(activity, "banner", "chaping", "video", "newChaping");
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        sdk.showVideo(recorder);
        Recorder second = new Recorder();
        // Arrives while the first request still waits for the load.
        sdk.showVideo(second);
        assertEquals(before, content.getChildCount());
        idle();
        assertEquals("plays once, as soon as it arrives", before + 1, content.getChildCount());
        idleFor(PAST_AD_END_MILLIS);
        clickTopAd(activity);
        assertEquals(Arrays.asList("onReward", "onRewardClose", "showSuccess"), recorder.calls);
        assertTrue("a second call while one is pending is ignored", second.calls.isEmpty());
    }

    @Test
    public void aFailedLoadFailsOnlyTheWaitingShowVideo() {
        initApp("");
        sdk.initOnActivity(activity, "banner", "chaping", "video", "newChaping");
        idle();
        assertEquals("a failed preload is only logged", null, ShadowToast.getLatestToast());
        sdk.showVideo(recorder);
        idle();
        // With no video loaded, showVideo waits on a load that fails too, which brings the toast
        // and showFailed.
        assertEquals("广告还没准备好", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("showFailed"), recorder.calls);
        sdk.showVideo(recorder);
        idle();
        assertEquals("the failure lets the next call through", Arrays.asList("showFailed", "showFailed"), recorder.calls);
    }

    @Test
    public void eachShowChecksItsOwnSlotId() {
        initApp("app");
        // Banner, video and interstitial fail on their own empty ids, while newChaping, set and
        // preloaded, shows.
        sdk.initOnActivity(activity, "", "", "", "", "newChaping");
        idle();
        sdk.showBanner(recorder);
        sdk.showVideo(recorder);
        sdk.showChaPing(recorder);
        sdk.showNewChaping(activity, recorder);
        clickTopAd(activity);
        assertEquals(Arrays.asList("showFailed", "showFailed", "showFailed", "showSuccess"), recorder.calls);

        // A later initOnActivity replaces the ids, so newChaping's slot is now empty and fails.
        sdk.initOnActivity(activity, "", "chaping", "", "", "");
        sdk.showNewChaping(activity, recorder);
        assertEquals("showFailed", recorder.calls.get(4));
    }

    @Test
    public void showBeforeTheAdIsLoadedOnlyReloads() {
        initApp("app");
        sdk.initOnActivity(activity, "banner", "chaping", "imgChaping", "video", "newChaping");
        ViewGroup content = content(activity);
        int before = content.getChildCount();
        // No idle yet: the preloads are still on their way, so these shows only start loads.
        sdk.showBanner(recorder);
        sdk.showChaPing(recorder);
        sdk.showNewChaping(activity, recorder);
        sdk.showChaPingImg(activity, recorder);
        idle();
        assertEquals(0, bannerContainer().getChildCount());
        assertEquals(before, content.getChildCount());
        // Nothing is shown and nothing is reported, not even showFailed.
        assertTrue(recorder.calls.isEmpty());

        sdk.showBanner(recorder);
        sdk.showChaPing(recorder);
        sdk.showNewChaping(activity, recorder);
        sdk.showChaPingImg(activity, recorder);
        idle();
        // After idle the loads have arrived, and the second round shows all four.
        assertEquals(1, bannerContainer().getChildCount());
        assertEquals("both videos and the image ad show", before + 3, content.getChildCount());
    }

    @Test
    public void initOnActivityBeforeInitOnApplicationIsReplayed() {
        // Before initOnApplication the slot ids are only kept, and nothing is added to the
        // activity.
        sdk.initOnActivity(activity, "banner", "chaping", "imgChaping", "video", "newChaping");
        sdk.showBanner(recorder);
        idle();
        ViewGroup content = content(activity);
        assertEquals("only recorded", 0, content.getChildCount());
        assertTrue(recorder.calls.isEmpty());
        // initOnApplication replays the kept initOnActivity, which adds the banner container and
        // preloads the slots.
        initApp("app");
        idle();
        sdk.showChaPing(recorder);
        sdk.showBanner(recorder);
        sdk.showChaPingImg(activity, recorder);
        idle();
        // Three children: the banner container, the interstitial video and the image ad.
        assertEquals(3, content.getChildCount());
        assertEquals(1, bannerContainer().getChildCount());
        assertEquals(Collections.singletonList("showSuccess"), recorder.calls);
    }

    @Test
    public void splashFailsWithoutInitLoadOrPlace() {
        FrameLayout container = new FrameLayout(activity);
        sdk.showSplashAd(activity, container, "splash", recorder);
        // Fails at once, without an idle.
        assertEquals("before initOnApplication", Collections.singletonList("showFailed"), recorder.calls);

        initApp("app");
        sdk.showSplashAd(activity, container, "", recorder);
        sdk.showSplashAd(activity, null, "splash", recorder);
        activity.finish();
        // An empty slot id, a null container and a finished activity each fail.
        sdk.showSplashAd(activity, container, "splash", recorder);
        idle();
        assertEquals(Arrays.asList("showFailed", "showFailed", "showFailed", "showFailed"), recorder.calls);
        // No failing call leaves a view in the container.
        assertEquals(0, container.getChildCount());
    }
}
