package editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ps.photo.videomaker.music.R;

/**
 * Stand-in for the photo-editor library's gesture callback of one placed view: a touch shows its
 * handles again (hidden 2.5 s later) and selects it, a double tap on a text edits it, the close
 * handle removes it.
 */
public class StickerGestureCallback {
    public final StickerView stickerView;
    public final View close;
    public final View align;
    public final View zoom;
    public final FrameLayout border;
    public final Runnable hideControls;
    public final ImageView image;
    public final View sticker;

    public StickerGestureCallback(StickerView stickerView, View close, View align, View zoom, FrameLayout border,
                                  Runnable hideControls, ImageView image, View sticker) {
        this.stickerView = stickerView;
        this.close = close;
        this.align = align;
        this.zoom = zoom;
        this.border = border;
        this.hideControls = hideControls;
        this.image = image;
        this.sticker = sticker;
        close.setOnClickListener(v -> stickerView.removeView(sticker));
    }

    public StickerGestureCallback(StickerView stickerView, View close, View align, View zoom, FrameLayout border,
                                  Runnable hideControls) {
        this(stickerView, close, align, zoom, border, hideControls, null, (View) border.getParent());
    }

    public void onDown() {
        close.setVisibility(View.VISIBLE);
        align.setVisibility(View.VISIBLE);
        zoom.setVisibility(View.VISIBLE);
        border.setBackgroundResource(R.drawable.rounded_border_tv);
        stickerView.handler.removeCallbacks(hideControls);
        stickerView.handler.postDelayed(hideControls, 2500);
        if (stickerView.typeOf(sticker) == ViewType.TEXT) {
            stickerView.callback.onTextSelected(sticker.findViewById(R.id.tvPhotoEditorText));
        } else {
            stickerView.callback.onStickerSelected(sticker, image);
        }
    }

    public void onDoubleTap() {
        if (stickerView.typeOf(sticker) == ViewType.TEXT) {
            stickerView.callback.onEditText(sticker.findViewById(R.id.tvPhotoEditorText));
        }
    }
}
