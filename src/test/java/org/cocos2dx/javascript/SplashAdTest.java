/*
 * Runs AppActivity's splash flow under Robolectric against the stub ad SDK, moving the main
 * looper's clock by hand so that the stub's load delay and SplashAd's timers fire at known times.
 * The stub keeps ready placements in a static set, so an ad left ready by one test would change
 * the next; each test therefore ends with its ad either shown or destroyed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.ui.BaseScreenAdView;
import com.anythink.d.b.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private AppActivity activity;
    private ViewGroup container;

    private void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        container = activity.findViewById(R.id.splash_ad_container);
    }

    private static void advance(long millis) {
        // Runs only the main-looper tasks that fall due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int splashVisibility() {
        return activity.mSplashView.getVisibility();
    }

    private boolean adReady() {
        // A fresh controller only queries the stub's static ready set; it makes no request.
        return new a(activity, Constants.TOPON_SPLASH, null, null, 0).b();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void startSizesTheContainerAndRequestsTheAd() {
        launch();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is 1.2 times the screen's, truncated: a 480-pixel screen gives 576.
        assertEquals((int) (1.2 * metrics.widthPixels), container.getLayoutParams().width);
        assertEquals(metrics.heightPixels, container.getLayoutParams().height);
        assertEquals(0, container.getChildCount());
        advance(a.loadDelayMillis);
        assertEquals(1, container.getChildCount());
        advance(5000); // the fallback timer destroys the ad, so no ready ad is left to the next test
    }

    @Test
    public void loadedAdIsShownUntilTheTimerHidesTheSplash() {
        launch();
        // The ad shows at 1000 ms; the splash must still be up at 5900 ms and gone at 6000, which
        // is 5000 ms after the show.
        advance(a.loadDelayMillis + 4900);
        assertEquals(View.VISIBLE, splashVisibility());
        assertTrue(container.getChildAt(0) instanceof BaseScreenAdView);
        advance(100);
        assertEquals(View.GONE, splashVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tappedAdHidesTheSplashAtOnce() {
        launch();
        advance(a.loadDelayMillis);
        // A click sends onAdClick and then onAdDismiss.
        container.getChildAt(0).performClick();
        assertEquals(View.GONE, splashVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void dismissedAdsTimerLeavesTheNextSplashAlone() {
        launch();
        advance(a.loadDelayMillis);
        container.getChildAt(0).performClick();
        new SplashAd().show();
        // The first ad showed at 1000 ms and the second at 2000, so 6500 ms falls between their
        // timers at 6000 and 7000.
        advance(a.loadDelayMillis + 4500); // past the dismissed ad's timer, before the next one's
        assertEquals(View.VISIBLE, splashVisibility());
        assertEquals(1, container.getChildCount());
        advance(1000);
        assertEquals(View.GONE, splashVisibility());
    }

    @Test
    public void refusedRequestHidesTheSplash() {
        String placementId = Constants.TOPON_SPLASH;
        Constants.TOPON_SPLASH = "";
        try {
            launch();
            // Runs the error callback that the stub posted for the empty placement, before the id
            // is restored.
            advance(0);
        } finally {
            Constants.TOPON_SPLASH = placementId;
        }
        assertTrue(logged("onNoAdError---------:placement id is empty"));
        assertEquals(View.GONE, splashVisibility());
    }

    @Test
    public void lateAdStaysReadyForTheNextShow() {
        long loadDelay = a.loadDelayMillis;
        a.loadDelayMillis = 6000;
        try {
            launch();
            // With a 6000 ms load the splash is already hidden at 5000 ms. The ad that arrives at
            // 6000 is not shown but stays ready, so the next show puts it up at once.
            advance(5000);
            assertEquals(View.GONE, splashVisibility());
            advance(1000);
            assertEquals(0, container.getChildCount());
            SplashAd next = new SplashAd();
            next.show();
            assertEquals(View.VISIBLE, splashVisibility());
            assertEquals(1, container.getChildCount());
            // Dismissing the shown ad leaves no ready ad for later tests.
            next.jumpToMainActivity();
        } finally {
            a.loadDelayMillis = loadDelay;
        }
        assertFalse(adReady());
    }

    @Test
    public void screenEventsReachTheViewAndItsController() {
        launch();
        advance(a.loadDelayMillis);
        assertTrue(logged("onAdShow:"));
        assertTrue(adReady());
        ((BaseScreenAdView) container.getChildAt(0)).notifier.notifyReset();
        assertEquals(0, container.getChildCount());
        assertFalse(adReady());
    }
}
