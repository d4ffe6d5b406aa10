package com.elvilia.toponlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A fresh JuHeAdSdk and activity per test, as an app's Application and Activity call it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    /** Longer than any video or splash of the stand-in lasts. */
    static final long PAST_AD_END_MILLIS = 60000;

    JuHeAdSdk sdk;
    Activity activity;
    final Recorder recorder = new Recorder();

    @Before
    public void freshSdk() throws Exception {
        // Clearing the static instance makes getInstance build a new SDK, so nothing one test
        // initialised or loaded carries into the next.
        Field instance = JuHeAdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // tdEventListener is static, so each test points it at its own Recorder again.
        JuHeAdSdk.tdEventListener = recorder;
        sdk = JuHeAdSdk.getInstance();
        activity = newActivity();
    }

    static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    void initApp(String appId) {
        sdk.initOnApplication(RuntimeEnvironment.getApplication(), appId, "channel", false);
    }

    /** initOnApplication then the six-argument initOnActivity with every slot set, loads answered. */
    void initAll() {
        initApp("app");
        sdk.initOnActivity(activity, "banner", "chaping", "imgChaping", "video", "newChaping");
        idle();
    }

    static void idle() {
        // Runs what is due now without moving the clock: load answers and renders, but not video
        // or splash ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The view most recently put over the activity's content: a shown ad. */
    static void clickTopAd(Activity activity) {
        ViewGroup content = content(activity);
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    /** The bottom-centre banner container that initOnActivity adds first. */
    ViewGroup bannerContainer() {
        // Index 0 holds only because initOnActivity adds the container before any ad is shown.
        return (ViewGroup) content(activity).getChildAt(0);
    }

    /** What the library reported, in order: listener calls and tdEventListener events. */
    static class Recorder implements JuHeAdListener, TdEventListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showSuccess() {
            calls.add("showSuccess");
        }

        @Override
        public void showFailed() {
            calls.add("showFailed");
        }

        @Override
        public void close() {
            calls.add("close");
        }

        @Override
        public void event(String eventName) {
            calls.add(eventName);
        }
    }
}
