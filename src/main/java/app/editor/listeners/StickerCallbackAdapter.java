/*
 * Receives the sticker view's add, remove, select and edit callbacks and writes the results into
 * public fields of the editor activity that the other listeners read. rotatableView,
 * selectedImageView and effectSource feed the rotation, alpha and color listeners, while textCount
 * limits new texts in the tool tabs. Editing a text first records it as selected, then opens a
 * TextEditorDialog whose dismissal hides the keyboard.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.TextEditorDialog;
import editor.StickerView;
import editor.ViewType;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import ps.photo.videomaker.music.photoeditor.view.StrokeTextView;

/**
 * Keeps a reference to the editor activity for sticker callbacks: the counts of placed stickers
 * and texts, the selected picture and text, and the text editor on a double tap.
 */
public class StickerCallbackAdapter implements StickerView.StickerCallback {

    public final EditPhotoActivity activity;

    public StickerCallbackAdapter(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddViewListener(ViewType type, int count) {
        update(type, count);
    }

    @Override
    public void onRemoveViewListener(ViewType type, int count) {
        update(type, count);
    }

    /**
     * Kept apart so that a callback for one type replaces only that type's count.
     */
    private int images;
    private int emoji;

    /** Texts count on their own; pictures and emoji count together. */
    private void update(ViewType type, int count) {
        if (type == ViewType.TEXT) {
            activity.textCount = count;
            return;
        }
        // Every type other than TEXT or IMAGE is counted as emoji.
        if (type == ViewType.IMAGE) {
            images = count;
        } else {
            emoji = count;
        }
        // With 2 images, an emoji callback with count 3 gives 5; a later image callback with count
        // 1 gives 1 + 3 = 4.
        activity.stickerCount = images + emoji;
    }

    @Override
    public void onStickerSelected(View sticker, ImageView image) {
        activity.rotatableView = sticker;
        activity.selectedImageView = image;
        // If the image is null or not backed by a BitmapDrawable, effectSource keeps its previous
        // value.
        if (image != null && image.getDrawable() instanceof BitmapDrawable) {
            Bitmap source = (Bitmap) image.getTag();
            // The bitmap is cached in the view's tag on first selection and reused afterwards, so
            // effectSource stays the first bitmap seen even if the drawable is replaced later.
            if (source == null) {
                source = ((BitmapDrawable) image.getDrawable()).getBitmap();
                image.setTag(source);
            }
            activity.effectSource = source;
        }
    }

    @Override
    public void onTextSelected(TextView text) {
        // Callers must pass a StrokeTextView; any other TextView makes this cast throw
        // ClassCastException.
        activity.textView = (StrokeTextView) text;
    }

    @Override
    public void onEditText(TextView text) {
        onTextSelected(text);
        TextEditorDialog dialog = new TextEditorDialog(activity, text.getText().toString());
        // The activity receives the edited text through the dialog's listener.
        dialog.listener = activity;
        dialog.setOnDismissListener(new InputDismissListener(activity));
        dialog.show();
    }
}
