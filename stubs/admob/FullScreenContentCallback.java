package admob;

/** Stand-in for the ads SDK's FullScreenContentCallback (see AdNetwork), the named form of m1.j_2. */
public abstract class FullScreenContentCallback extends m1.j_2 {
    @Override
    public void a() {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void b(m1.a_2 adError) {
        onAdFailedToShowFullScreenContent((AdError) adError);
    }

    @Override
    public void d() {
        onAdShowedFullScreenContent();
        onAdImpression();
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
