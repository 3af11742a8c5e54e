package com.anythink.basead.ui;

import com.anythink.basead.ScreenEventNotifier;

/**
 * Forwards screen events to the owning ad view.
 */
final class ScreenStateCallback implements ScreenEventNotifier.Listener {

    final BaseScreenAdView adView;

    /**
     * Constructor with the adView.
     *
     * @param adView The parent adView.
     */
    ScreenStateCallback(BaseScreenAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onDisplayed() {
        adView.onScreenDisplayed();
    }

    @Override
    public final void onReset() {
        // A reset clears the view's own ad state first, then resets its controller, on every reset
        // event.
        adView.resetAdState();
        adView.adController.reset();
    }
}
