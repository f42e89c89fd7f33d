package ps.photo.videomaker.music.activities;

import androidx.lifecycle.Lifecycle;

public class AdShowRunnable implements Runnable {
    public final SplashAdLoadListener loadListener;


    public AdShowRunnable(SplashAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        // The waiting dialog is always dismissed. The ad shows only while the activity is at least
        // STARTED, so leaving during the delay shows nothing.
        this.loadListener.task.splashActivity.waitingDialog.dismiss();
        if (this.loadListener.task.splashActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.loadListener.task.splashActivity.splashAd.show(loadListener.task.splashActivity);
        }
    }
}
