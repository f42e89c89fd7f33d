/*
 * Reacts to the editor's tool tabs: selecting a tab records its position in the activity, and
 * selecting or reselecting the text tab adds a white placeholder text. When six or more texts
 * already exist, a short toast is shown instead.
 */
package app.editor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class ToolTabListener implements TabLayout.OnTabSelectedListener {

    public final EditPhotoActivity activity;

    public ToolTabListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the already selected tab fires only a reselection, so handling it here lets
        // repeated taps on the text tab keep adding texts.
        if (tab.getPosition() == activity.textTabPosition) {
            // textCount is kept by the sticker callbacks; at 5 one more text is added, and at 6
            // the request is refused.
            if (activity.textCount < 6) {
                activity.textEditor.addText(activity.getString(R.string.doubletap), activity.getResources().getColor(android.R.color.white));
            } else {
                Toast.makeText(activity, R.string.maxtext, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.currentTabTool = tab.getPosition();

        Log.e("@@", "addOnTabSelectedListener current_tabTool " + activity.currentTabTool);
        if (tab.getPosition() != activity.textTabPosition) {
            tab.getPosition();
        } else if (activity.textCount < 6) {
            activity.textEditor.addText(activity.getString(R.string.doubletap), activity.getResources().getColor(android.R.color.white));
        } else {
            Toast.makeText(activity, R.string.maxtext, Toast.LENGTH_SHORT).show();
        }

    }
}
