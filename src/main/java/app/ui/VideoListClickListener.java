package app.ui;

import android.view.View;

import java.util.HashMap;

import ps.photo.videomaker.music.activities.VideoListActivity;
import ui.adapters.PublishedVideoAdapter;

public class VideoListClickListener implements View.OnClickListener {

    public final VideoListActivity activity;

    public VideoListClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While scanning, a click only leaves scan mode and redraws the list. Otherwise it acts as
        // the back button.
        if(VideoListActivity.isScanning) {
            VideoListActivity.isScanning = false;
            boolean videoList = VideoListActivity.isScanning;
            PublishedVideoAdapter adapter = activity.videoAdapter;
            HashMap positions = new HashMap();
            int position = PublishedVideoAdapter.DEFAULT_POSITION;
            activity.videoAdapter.notifyDataSetChanged();
        } else {
            this.activity.onBackPressed();
        }

    }
}
