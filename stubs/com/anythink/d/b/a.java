// Stand-in for the ad SDK's splash ad: no ad service is reached; an ad "loads" after a delay.
package com.anythink.d.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.basead.ui.BaseScreenAdView;
import com.anythink.core.b.p;

import java.util.HashSet;
import java.util.Set;

public class a {
    /** The stand-in's network: how long a request takes to load an ad. */
    public static long loadDelayMillis = 1000;
    private static final Set<String> readyPlacements = new HashSet<>();

    public final b listener;
    public final com.anythink.core.b.b adInfo;
    private final String placementId;
    private final int fetchAdTimeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean timedOut;
    private BaseScreenAdView adView;

    public a(Activity activity, String placementId, Object localExtra, b listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
        this.adInfo = new com.anythink.core.b.b(placementId);
    }

    /** Requests an ad. */
    public void a() {
        if (TextUtils.isEmpty(placementId)) {
            handler.post(() -> listener.onNoAdError(new p("3001", "placement id is empty")));
            return;
        }
        Runnable timeout = () -> {
            timedOut = true;
            listener.onAdLoadTimeout();
        };
        handler.postDelayed(timeout, fetchAdTimeout);
        handler.postDelayed(() -> {
            handler.removeCallbacks(timeout);
            readyPlacements.add(placementId);
            listener.onAdLoaded(timedOut);
        }, loadDelayMillis);
    }

    /** Whether a loaded ad waits for this placement. */
    public boolean b() {
        return readyPlacements.contains(placementId);
    }

    /** Shows the ready ad in the container. */
    public void a(Activity activity, ViewGroup container) {
        adView = new BaseScreenAdView(activity, this);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.notifier.notifyDisplayed();
    }

    /** Destroys the shown ad. */
    public void c() {
        if (adView != null) {
            adView.notifier.notifyReset();
        }
    }

    /** Returns the ad to not ready. */
    public void reset() {
        readyPlacements.remove(placementId);
        adView = null;
    }
}
