/*
 * Runs when a dialog closes: it hides the soft keyboard if a view in the activity has focus, then,
 * if the options layout is showing, selects the first tool tab to return the editor to that tool.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class InputDismissListener implements DialogInterface.OnDismissListener {

    public final EditPhotoActivity activity;

    public InputDismissListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        View view = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, which is taken from the focused view; with
        // nothing focused there is no token and the hide step is skipped.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        RelativeLayout relativeLayout = activity.optionsLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            // If tab 0 is already selected, TabLayout reports a reselection instead of a selection
            // to its listeners.
            activity.toolTabLayout.getTabAt(0).select();
        }
    }
}
