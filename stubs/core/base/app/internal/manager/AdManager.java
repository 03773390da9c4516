package core.base.app.internal.manager;

import core.base.app.internal.task.Task;

/**
 * Stand-in for the ad service, which can't be had here: its interstitial shows nothing and
 * completes at once, so callers go on as after a watched ad.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Interstitial interstitial = new Interstitial();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Interstitial getInterstitial() {
        return interstitial;
    }

    public static final class Interstitial {
        public void show(Task.OnCompleteListener<Void> listener) {
            Task<Void> task = new Task<>();
            task.addOnCompleteListener(listener);
            task.setResult(null);
        }
    }
}
