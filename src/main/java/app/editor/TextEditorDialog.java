/*
 * Dialog for typing the text of a text sticker, prefilled with the current text unless that text
 * is the double-tap placeholder. Done with non-empty input writes the text into the host
 * activity's textView, and Cancel clears the field and closes. The host is reached through
 * listener, cast to EditPhotoActivity.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

import utils.EditorUtils;

public class TextEditorDialog extends Dialog implements View.OnClickListener {
    public EditText editText;
    public TextEditorListener listener;
    public String text;

    public interface TextEditorListener {
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnCancel) {
            if (id == R.id.btnDone) {
                this.text = this.editText.getText().toString();
                // Empty input just closes the dialog without touching the activity; with no
                // listener set, non-empty input leaves the dialog open.
                if (this.text == "" || this.text.isEmpty()) {
                    dismiss();
                } else if (this.listener != null) {
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.listener;
                    editPhotoActivity.textView.setText(this.text);
                    // Only on the first accepted edit is the canvas reset, both panels hidden, the
                    // mode set to 0, the offsets zeroed and textEditCount raised to 1, so later
                    // edits change only the text.
                    if (editPhotoActivity.textEditCount == 0) {
                        EditorUtils.resetCanvas(editPhotoActivity.editCanvas);
                        editPhotoActivity.topPanel.setVisibility(View.GONE);
                        editPhotoActivity.bottomPanel.setVisibility(View.GONE);
                        editPhotoActivity.currentMode = 0;
                        editPhotoActivity.textEditCount++;
                        editPhotoActivity.offsetX = 0;
                        editPhotoActivity.offsetY = 0;
                    }
                    dismiss();
                }
            }
        } else {
            this.editText.setText("");
            dismiss();
        }
    }

    public TextEditorDialog(final EditPhotoActivity editPhotoActivity, String text) {
        super(editPhotoActivity);
        setContentView(R.layout.fragment_text_editor);
        this.editText = findViewById(R.id.edtQuotes);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        // text must be non-null, because equals is called on it.
        if (!text.equals(editPhotoActivity.getString(R.string.doubletap))) {
            this.editText.setText("" + text);
        }
        // The keyboard is requested 200 ms after focus.
        if (this.editText.requestFocus()) {
            // new Handler() binds to the constructing thread's Looper, so the dialog must be built
            // on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((InputMethodManager) editPhotoActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(TextEditorDialog.this.editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }
}
