/*
 * All callbacks are empty defaults to override.
 */
package admob;

/** Stand-in for the ads SDK's FullScreenContentCallback (see AdNetwork). */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
