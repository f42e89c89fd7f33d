/*
 * Holds one PhotoEditorView and passes every bitmap it receives straight to that view's
 * filterPreviewView. PhotoEditorImageView calls it from setImageBitmap.
 */
package ps.photo.videomaker.music.photoeditor.photoeditor;

import android.graphics.Bitmap;

/** Keeps the filter preview on the photo's current picture. */
public class SourceListener {
    public final PhotoEditorView editorView;

    public SourceListener(PhotoEditorView editorView) {
        this.editorView = editorView;
    }

    public void onSourceChanged(Bitmap source) {
        editorView.filterPreviewView.setSourceBitmap(source);
    }
}
