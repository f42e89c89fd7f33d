package renderer;

import java.util.ArrayList;
import java.util.List;

import media.VideoTrack;
import movie.MovieConfig;

/**
 * Stand-in for the slideshow engine's movie renderer (no GL): it keeps the movie, its filter and
 * the movie's video track, which the encoder stand-in writes.
 */
public class MovieRenderer extends BaseMovieRenderer {
    public MovieSource movieSource;
    public int movieFilter;

    /** Copies the other renderer's filter; null gives a renderer with no filter. */
    public MovieRenderer(MovieRenderer other) {
        if (other != null) {
            movieFilter = other.movieFilter;
        }
    }

    @Override
    public void setMovie(MovieConfig movie) {
        super.setMovie(movie);
        movieSource = new MovieSource();
        movieSource.videoTracks.add(new VideoTrack(movie, this));
    }

    public void setMovieFilter(int filter) {
        movieFilter = filter;
    }

    /** The tracks of the movie being rendered. */
    public static class MovieSource {
        public final List<VideoTrack> videoTracks = new ArrayList<>();
    }
}
