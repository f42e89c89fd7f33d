/*
 * Stores a MusicSelection as the target of a music picker listener, fixed at construction.
 */
package app.movie;

import ui.adapters.MusicPickerContract;

public class MovieMusicListener implements MusicPickerContract.MusicPickerListener {

    public final MusicSelection target;
    public MovieMusicListener(MusicSelection target) {
        super();
        this.target = target;
    }
}
