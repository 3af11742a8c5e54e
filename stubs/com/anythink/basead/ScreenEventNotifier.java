// Stand-in for the ad SDK's notifier of a full-screen ad view's screen events.
package com.anythink.basead;

public class ScreenEventNotifier {
    public interface Listener {
        void onDisplayed();

        void onReset();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyDisplayed() {
        listener.onDisplayed();
    }

    public void notifyReset() {
        listener.onReset();
    }
}
