package app.editor.listeners;

import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

import r5.StickerView;

/**
 * Keeps a reference to the editor activity for sticker callbacks.
 */
public class StickerCallbackAdapter implements StickerView.StickerCallback {

    public final EditPhotoActivity activity;

    public StickerCallbackAdapter(EditPhotoActivity activity) {
        this.activity = activity;
    }
}
