/*
 * Stacks three child views in one RelativeLayout: the photo image view, a hidden filter preview
 * and a hidden brush drawing layer. The preview and brush layer are pinned to the image's top and
 * bottom so all three cover the same area. The image can come from android:src in XML. The filter
 * methods make the preview visible and hand it the image view's source bitmap before setting the
 * effect.
 */
package ps.photo.videomaker.music.photoeditor.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ps.photo.videomaker.music.R;

import editor.FilterEffect;
import editor.BrushDrawingView;
import editor.FilterPreviewView;
import editor.ShaderFilterEffect;

/**
 * Photo Editor View it compound view that hold 3 view [{@link PhotoEditorImageView}
 * ,{@link BrushDrawingView} ,{@link FilterPreviewView}].
 */

public class PhotoEditorView extends RelativeLayout {
    public BrushDrawingView brushDrawingView;
    public FilterPreviewView filterPreviewView;
    public PhotoEditorImageView photoImageView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        photoImageView = new PhotoEditorImageView(getContext());
        // The other two views' ALIGN_TOP and ALIGN_BOTTOM rules refer to id 1, so it must stay
        // unique among the children.
        photoImageView.setId(1);

        photoImageView.setAdjustViewBounds(true);

        LayoutParams imgSrcParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        imgSrcParam.addRule(CENTER_IN_PARENT, TRUE);

        // Only android:src is read from the attributes, and its position 0 in this array is the
        // index passed to getDrawable below.
        @SuppressLint("CustomViewStyleable")
        int[] attrsArray = new int[]{
                android.R.attr.src, /* index 0 */
        };


        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
            // Without a src attribute, or with null attrs, the image view starts empty.
            Drawable drawable = ta.getDrawable(0);
            if (drawable != null) {
                photoImageView.setImageDrawable(drawable);
            }
            ta.recycle();
        }


        brushDrawingView = new BrushDrawingView(getContext());
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        params.addRule(ALIGN_TOP, 1);
        params.addRule(ALIGN_BOTTOM, 1);


        filterPreviewView = new FilterPreviewView(getContext());
        filterPreviewView.setId(3);
        filterPreviewView.setVisibility(GONE);
        LayoutParams filterPreviewViewParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        filterPreviewViewParam.addRule(CENTER_IN_PARENT, TRUE);
        filterPreviewViewParam.addRule(ALIGN_TOP, 1);
        filterPreviewViewParam.addRule(ALIGN_BOTTOM, 1);

        //Source
        photoImageView.sourceListener = new SourceListener(this);

        // The add order sets the drawing order: the image at the bottom, the filter preview above
        // it, and the brush layer on top so strokes stay visible over a filter.
        addView(photoImageView, imgSrcParam);
        addView(filterPreviewView, filterPreviewViewParam);
        addView(brushDrawingView, params);
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public ImageView getSource() {
        return photoImageView;
    }

    /**
     * Each call reads the source bitmap again before setting the effect, so the preview works on
     * the photo the image view holds at that moment.
     */
    public void setFilterEffect(FilterEffect filterEffect) {
        filterPreviewView.setVisibility(View.VISIBLE);
        filterPreviewView.setSourceBitmap(photoImageView.getSourceBitmap());
        filterPreviewView.setFilterEffect(filterEffect);
    }

    /**
     * Same steps as the overload above, for shader-based effects.
     */
    public void setFilterEffect(ShaderFilterEffect filterEffect) {
        filterPreviewView.setVisibility(View.VISIBLE);
        filterPreviewView.setSourceBitmap(photoImageView.getSourceBitmap());
        filterPreviewView.setFilterEffect(filterEffect);
    }

}
