/*
 * A dialog with no title, built from activity_exit; its two buttons are wired in onCreate, after
 * the constructor has set the content.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

/** Asks whether to leave the movie editor: yes closes it, no stays. */
public class ExitDialog extends Dialog {
    public final MovieActivity activity;

    public ExitDialog(MovieActivity activity) {
        super(activity);
        this.activity = activity;
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnYes).setOnClickListener(v -> {
            // Dismissing first keeps the dialog's window from outliving the finished activity.
            dismiss();
            activity.finish();
        });
        findViewById(R.id.btnNo).setOnClickListener(v -> dismiss());
    }
}
