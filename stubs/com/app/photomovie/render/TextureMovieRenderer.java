package com.app.photomovie.render;

import renderer.MovieRenderer;

/** Stand-in for the slideshow engine's renderer into a GLTextureView (no GL: see MovieRenderer). */
public class TextureMovieRenderer extends MovieRenderer {
    public final GLTextureView view;

    public TextureMovieRenderer(GLTextureView view) {
        super(null);
        this.view = view;
    }
}
