package com.app.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the slideshow engine's GL texture view (the engine renders with OpenGL, which is
 * not rebuilt here): a plain view the preview is laid out in.
 */
public class GLTextureView extends View {
    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
