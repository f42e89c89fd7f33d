/*
 * Holds the MusicFragment that created it as the MusicAdapter's item listener.
 */
package app.movie;

import ui.adapters.MusicAdapter;

public class MusicSelectListener implements MusicAdapter.MusicItemListener {
    public final MusicFragment fragment;
    public MusicSelectListener(MusicFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
