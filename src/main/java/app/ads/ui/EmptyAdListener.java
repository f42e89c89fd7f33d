/*
 * Ad listener that ignores load failures; other callbacks keep AdListener's inherited behavior.
 */
package app.ads.ui;

import admob.AdListener;
import admob.LoadAdError;

public class EmptyAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
