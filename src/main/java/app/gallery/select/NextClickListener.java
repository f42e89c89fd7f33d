/*
 * Handles the next button. It checks that between 3 and 15 images are picked and that the screen
 * is not busy, then shares the selection list with SelectedPhotoActivity through that class's
 * static field. It then opens that screen; on the first counted click it waits for the
 * interstitial ad first.
 */
package app.gallery.select;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import config.AdConfig;
import app.ads.ui.InterstitialAds;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class NextClickListener implements View.OnClickListener {
    public final ImageSelection_1 selection;

    public NextClickListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        // Two or fewer images are refused, so at least 3 are needed.
        if (selection.app.selectedItems.size() <= 2) {
            Toast.makeText(selection, "Please Select more then 2 Images for create video", Toast.LENGTH_LONG).show(); return;
        }
        if (selection.busy)
            return;
        
        // More than 15 is refused, so only 3 to 15 inclusive pass; for example, 16 shows the
        // maximum toast.
        if (selection.app.selectedItems.size() > 15) {
            Toast.makeText( selection.app , "You can Select Maximum 15 Image" , Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the same list object, so later changes to the selection show up there as well.
        SelectedPhotoActivity.selectedPhotos = selection.app.selectedItems;


        Log.e("imageselection","size "+SelectedPhotoActivity.selectedPhotos.size());
        Log.e("imageselection","all  "+SelectedPhotoActivity.selectedPhotos.toString());
        AdConfig.clickCount++;
        // The shared click counter picks the path: at 1 the ad is shown and a polling timer waits
        // for it; at the configured interval the screen opens and the counter resets to 0; any
        // other value just opens the screen.
        if(AdConfig.clickCount==1){

            InterstitialAds.showInterstitial(selection);

            // poll until the interstitial is done, then open the next screen
            final Timer timer = new Timer();
            TimerTask adTimerTask = new LaunchTimerTask(selection, timer);
            // Checks the ad flags every 5 ms, starting at once, until the task cancels the timer.
            timer.scheduleAtFixedRate(adTimerTask, 0, 5);
            AdConfig.clickCount=1;
        }else if(AdConfig.clickCount==AdConfig.adInterval){
            selection.startActivity(new Intent(selection, SelectedPhotoActivity.class));
            AdConfig.clickCount =0;
        } else{
            selection.startActivity(new Intent(selection, SelectedPhotoActivity.class));
        }
    }
}
