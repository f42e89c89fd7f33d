package editor;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.photoeditor.PhotoEditorView;

/**
 * Stand-in for the photo-editor library's editor: it creates the layouts of placed pictures, emoji
 * and texts, adds them over the photo and removes them, and tells its callback.
 */
public class StickerView {
    /** Emoji offered by the emoji page, as "0x" and the code point in hex. */
    public static final String[] EMOJI_CODES = {
            "0x1F600", "0x1F602", "0x1F60D", "0x1F618", "0x1F60E", "0x1F607", "0x1F609",
            "0x1F62D", "0x1F621", "0x1F631", "0x1F973", "0x1F382", "0x1F381", "0x1F388",
            "0x1F389", "0x1F496", "0x1F495", "0x1F339", "0x1F31F", "0x1F44D", "0x1F64F"};

    /** Hears what is placed, removed, touched and double tapped. */
    public interface StickerCallback {
        void onAddViewListener(ViewType type, int count);

        void onRemoveViewListener(ViewType type, int count);

        void onStickerSelected(View sticker, ImageView image);

        void onTextSelected(TextView text);

        void onEditText(TextView text);
    }

    public final PhotoEditorView editorView;
    public final ViewGroup parentView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StickerCallback callback;
    private final LayoutInflater inflater;

    public StickerView(PhotoEditorView editorView, StickerCallback callback) {
        this.editorView = editorView;
        this.parentView = editorView;
        this.callback = callback;
        this.inflater = LayoutInflater.from(editorView.getContext());
    }

    /** A new layout for a view of that type, its handles shown. */
    public View createView(ViewType type) {
        View view = inflater.inflate(type == ViewType.IMAGE ? R.layout.view_photo_editor_image : R.layout.view_photo_editor_text, parentView, false);
        view.setTag(type);
        return view;
    }

    public View addView(ViewType type) {
        return createView(type);
    }

    public MultiTouchListener getMultiTouchListener() {
        return new MultiTouchListener(this);
    }

    public MultiTouchListener createTouchListener() {
        return getMultiTouchListener();
    }

    public ViewType typeOf(View view) {
        return (ViewType) view.getTag();
    }

    /** Places the view in the middle of the photo. */
    public void addViewToParent(View view, ViewType type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(view, params);
        callback.onAddViewListener(type, count(type));
        if (type == ViewType.IMAGE) {
            callback.onStickerSelected(view, view.findViewById(R.id.imgPhotoEditorImage));
        }
    }

    public void removeView(View view) {
        parentView.removeView(view);
        callback.onRemoveViewListener(typeOf(view), count(typeOf(view)));
    }

    /** Places a text in that colour; double tap edits it. */
    public void addText(String text, int color) {
        View view = createView(ViewType.TEXT);
        TextView textView = view.findViewById(R.id.tvPhotoEditorText);
        FrameLayout border = view.findViewById(R.id.frmBorder);
        View close = view.findViewById(R.id.imgPhotoEditorClose);
        View align = view.findViewById(R.id.imgPhotoEditorAlign);
        View zoom = view.findViewById(R.id.imgPhotoEditorZoom);
        textView.setText(text);
        textView.setTextColor(color);
        HideControlsRunnable hide = new HideControlsRunnable(this, close, align, zoom, border);
        handler.postDelayed(hide, 2500);
        MultiTouchListener touchListener = getMultiTouchListener();
        touchListener.gestureCallback = new StickerGestureCallback(this, close, align, zoom, border, hide, null, view);
        view.setOnTouchListener(touchListener);
        addViewToParent(view, ViewType.TEXT);
        callback.onTextSelected(textView);
    }

    /**
     * Counts by scanning the photo's children for the type tag; the library's editor keeps its own
     * list of added views, which undo uses.
     */
    private int count(ViewType type) {
        int count = 0;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i).getTag() == type) {
                count++;
            }
        }
        return count;
    }
}
