package renderer;

import movie.MovieConfig;

/** Stand-in for the slideshow engine's renderer base: the movie it draws. */
public class BaseMovieRenderer {
    public MovieConfig movie;

    public void setMovie(MovieConfig movie) {
        this.movie = movie;
    }
}
