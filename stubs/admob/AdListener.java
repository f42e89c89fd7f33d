/*
 * Every callback is an empty default.
 */
package admob;

/** Stand-in for the ads SDK's banner listener (see AdNetwork). */
public abstract class AdListener {
    public void e() {
    }

    public void h() {
    }

    public void m() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
