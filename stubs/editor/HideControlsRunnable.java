package editor;

import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the photo-editor library's task that hides a placed view's handles and border. */
public class HideControlsRunnable implements Runnable {
    public final StickerView stickerView;
    public final View close;
    public final View align;
    public final View zoom;
    public final FrameLayout border;

    public HideControlsRunnable(StickerView stickerView, View close, View align, View zoom, FrameLayout border) {
        this.stickerView = stickerView;
        this.close = close;
        this.align = align;
        this.zoom = zoom;
        this.border = border;
    }

    @Override
    public void run() {
        close.setVisibility(View.GONE);
        align.setVisibility(View.GONE);
        zoom.setVisibility(View.GONE);
        border.setBackground(null);
    }
}
