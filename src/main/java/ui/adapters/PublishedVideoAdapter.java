/*
 * Lists exported videos in a RecyclerView, binding each row's thumbnail, duration, title and date
 * from the shared videos list. Tapping a row stores the clicked video's path in AdConfig.videoPath
 * and opens the player activity, sometimes after an interstitial ad, using the static counter in
 * AdConfig to decide which. Each row's toolbar menu can delete the video after a confirmation,
 * show a details dialog, or share the file through a system chooser. Deleting removes the entry
 * from videos and the file from storage, then notifies the adapter so later rows are rebound with
 * their new positions.
 */
package ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.ads.ui.InterstitialAds;
import app.util.Logger;
import model.ExportedVideo;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.CreationVideoPlayActivity;
import config.AdConfig;

public class PublishedVideoAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_POSITION = 0;
    /**
     * The constructor keeps the caller's list reference without copying it, so removals made by
     * the delete action also change the caller's list.
     */
    public ArrayList<ExportedVideo> videos;
    public Context context;

    static {
        new HashMap<>();
    }

    /**
     * Handles a tap on one row. It keeps the position given at bind time and reads videos at that
     * position only when the tap happens.
     */
    public class PlayClickListener implements View.OnClickListener {
        public final int position;

        public PlayClickListener(int position) {
            this.position = position;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            // The player is told which video to play only through this static field, because none
            // of the intents below carry extras.
            AdConfig.videoPath = PublishedVideoAdapter.this.videos.get(this.position).path;
            // clickCount cycles the ad. Reaching 1 shows an interstitial before playing. Reaching
            // maxCount plays directly and resets to 0. Any other count just plays. If
            // maxCount were 3, clicks go ad, plain, plain-and-reset, then ad again.
            int count = AdConfig.clickCount + 1;
            AdConfig.clickCount = count;
            if (count == 1) {
                InterstitialAds.showInterstitial((AppCompatActivity) PublishedVideoAdapter.this.context);
                // The timer is created once for each ad-showing tap, and its task cancels it after
                // opening the player.
                final Timer timer = new Timer();
                // polls the interstitial state and opens the player once the ad is gone
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Intent intent;
                        // While an ad is showing and not yet closed, each tick returns and waits
                        // for the next one. When it has closed, or no ad was marked as showing,
                        // the flags are cleared and the timer is cancelled before the player
                        // starts, so it is launched once for this tap.
                        if (InterstitialAds.adShowing) {
                            if (!InterstitialAds.adClosed) {
                                Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                return;
                            }
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                            InterstitialAds.adClosed = false;
                            InterstitialAds.adShowing = false;
                            timer.cancel();
                            intent = new Intent(PublishedVideoAdapter.this.context, CreationVideoPlayActivity.class);
                        } else {
                            InterstitialAds.adClosed = false;
                            InterstitialAds.adShowing = false;
                            timer.cancel();
                            intent = new Intent(PublishedVideoAdapter.this.context, CreationVideoPlayActivity.class);
                        }
                        PublishedVideoAdapter.this.context.startActivity(intent);
                    }
                };
                // The task runs at once and then every 5 ms on the timer's own thread, not on the
                // thread that delivered the click.
                timer.scheduleAtFixedRate(task, 0L, 5L);
                AdConfig.clickCount = 1;
            } else if (count == AdConfig.maxCount) {
                PublishedVideoAdapter.this.context.startActivity(new Intent(PublishedVideoAdapter.this.context, CreationVideoPlayActivity.class));
                AdConfig.clickCount = 0;
            } else {
                PublishedVideoAdapter.this.context.startActivity(new Intent(PublishedVideoAdapter.this.context, CreationVideoPlayActivity.class));
            }
        }
    }

    /**
     * Handles the row toolbar's menu for one video object rather than a position.
     */
    public class VideoMenuListener implements Toolbar.OnMenuItemClickListener {
        public ExportedVideo video;

        public VideoMenuListener(ExportedVideo exportedVideo) {
            this.video = exportedVideo;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The index is found at click time by searching for the object, so it stays correct
            // after rows above this one have been deleted.
            int indexOf = PublishedVideoAdapter.this.videos.indexOf(this.video);
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(PublishedVideoAdapter.this.context);
                    builder.setTitle("Delete Video !");
                    StringBuilder sb = new StringBuilder();
                    sb.append("Are you sure to delete ");
                    sb.append(PublishedVideoAdapter.this.videos.get(indexOf).title);
                    sb.append(" ?");
                    builder.setMessage(sb.toString());
                    // The confirm button gets the index found when the menu was used. The entry is
                    // removed only if the user chooses Delete.
                    builder.setPositiveButton("Delete", new DeleteConfirmListener(indexOf));
                    // A null listener makes Cancel just close the dialog.
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
                case R.id.action_detail:
                    AlertDialog.Builder detailBuilder = new AlertDialog.Builder(PublishedVideoAdapter.this.context);
                    // The custom layout is inflated without a parent because the dialog supplies
                    // its container through setView.
                    View dialogView = LayoutInflater.from(PublishedVideoAdapter.this.context).inflate(R.layout.custom_video_option_dialog, null);
                    detailBuilder.setView(dialogView);
                    TextView titleView = dialogView.findViewById(R.id.video_title);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Title:  ");
                    sb2.append(PublishedVideoAdapter.this.videos.get(indexOf).title);
                    titleView.setText(sb2.toString());
                    TextView pathView = dialogView.findViewById(R.id.video_path);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Path:  ");
                    sb3.append(PublishedVideoAdapter.this.videos.get(indexOf).path);
                    pathView.setText(sb3.toString());
                    TextView durationView = dialogView.findViewById(R.id.videol_duration);
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("Duration:  ");
                    sb4.append(AdConfig.formatDuration(PublishedVideoAdapter.this.videos.get(indexOf).duration));
                    durationView.setText(sb4.toString());
                    // The OK button belongs to the inflated layout, not the dialog's own buttons,
                    // so it needs its own listener that calls dismiss on the created dialog.
                    AlertDialog dialog = detailBuilder.create();
                    dialog.show();
                    dialogView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.action_share_native:
                    // FileProvider turns the file path into a content URI under the given
                    // authority. getUriForFile throws IllegalArgumentException if the file is
                    // outside the paths configured for that provider.
                    Uri uri = FileProvider.getUriForFile(PublishedVideoAdapter.this.context, "ps.photo.videomaker.music.provider", new File(PublishedVideoAdapter.this.videos.get(indexOf).path));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, PublishedVideoAdapter.this.videos.get(indexOf).title);
                    intent.putExtra(Intent.EXTRA_TITLE, PublishedVideoAdapter.this.videos.get(indexOf).title);
                    // The receiving app can open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    PublishedVideoAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Video"));
                    break;
            }
            // Returning false reports the item as not consumed, whichever action ran.
            return false;
        }

        /**
         * Deletes one video once the user confirms the dialog. It uses the index that was current
         * when the dialog was opened.
         */
        public class DeleteConfirmListener implements DialogInterface.OnClickListener {
            public final int position;

            public DeleteConfirmListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The entry is taken out of the list first, and its returned path names the file
                // to delete. Then that row is reported removed and the rows below it rebound, so
                // each row's play listener holds its new position.
                AdConfig.deleteFile(new File(PublishedVideoAdapter.this.videos.remove(this.position).path));
                PublishedVideoAdapter.this.notifyItemRemoved(this.position);
                PublishedVideoAdapter.this.notifyItemRangeChanged(this.position, PublishedVideoAdapter.this.videos.size() - this.position);
            }
        }
    }

    /**
     * Looks up the row's child views once, so each bind can reuse them without searching again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View clicker;
        public TextView dateText;
        public TextView durationText;
        public ImageView thumb;
        public TextView titleText;
        public Toolbar toolbar;

        public VideoViewHolder(View view) {
            super(view);
            this.clicker = view.findViewById(R.id.list_item_video_clicker);
            this.thumb = view.findViewById(R.id.list_item_video_thumb);
            this.durationText = view.findViewById(R.id.list_item_video_duration);
            this.titleText = view.findViewById(R.id.list_item_video_title);
            this.dateText = view.findViewById(R.id.list_item_video_date);
            this.toolbar = view.findViewById(R.id.list_item_video_toolbar);
        }
    }

    public PublishedVideoAdapter(Context context, ArrayList<ExportedVideo> videos) {
        this.videos = videos;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches it to the parent itself.
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_published_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        videoViewHolder.durationText.setText(AdConfig.formatDuration(this.videos.get(position).duration));
        // Glide loads a frame from the video's file path to fill the thumbnail.
        Glide.with(this.context).load(this.videos.get(position).path).into(videoViewHolder.thumb);
        videoViewHolder.titleText.setText(this.videos.get(position).title);
        // The date uses the default locale's default date style.
        videoViewHolder.dateText.setText(DateFormat.getDateInstance().format(this.videos.get(position).date));
        // A new listener replaces the old one on each bind, so a recycled view never keeps the
        // position of the row it showed before.
        videoViewHolder.clicker.setOnClickListener(new PlayClickListener(position));
        Toolbar toolbar = videoViewHolder.toolbar;
        ExportedVideo exportedVideo = this.videos.get(position);
        // Clearing before inflating stops a recycled toolbar from piling up a second copy of the
        // menu items on each rebind.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.home_item_exported_video_local_menu);
        toolbar.setOnMenuItemClickListener(new VideoMenuListener(exportedVideo));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }
}
