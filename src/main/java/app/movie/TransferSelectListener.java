/*
 * Holds the TransferFragment that created it as the TransferAdapter's selection callback.
 */
package app.movie;

import ui.adapters.TransferAdapter;

public class TransferSelectListener implements TransferAdapter.TransferCallback {
    public final TransferFragment fragment;
    public TransferSelectListener(TransferFragment transferFragment) {
        super();
        this.fragment = transferFragment;
    }
}
