/*
 * While the static isScanning flag is set, a click clears it and refreshes the list adapter;
 * otherwise the click leaves the screen through onBackPressed.
 */
package app.ui;

import android.view.View;


import ps.photo.videomaker.music.activities.VideoListActivity;

public class VideoListClickListener implements View.OnClickListener {

    public final VideoListActivity activity;

    public VideoListClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(VideoListActivity.isScanning) {
            VideoListActivity.isScanning = false;
            activity.videoAdapter.notifyDataSetChanged();
        } else {
            this.activity.onBackPressed();
        }

    }
}
