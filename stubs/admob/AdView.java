package admob;

import android.content.Context;
import android.view.View;

/** Stand-in for the ads SDK's banner view (see AdNetwork): an empty view that loads nothing. */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.answer(() -> {
        }, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad((LoadAdError) m1.k_2.noFill());
            }
        });
    }
}
