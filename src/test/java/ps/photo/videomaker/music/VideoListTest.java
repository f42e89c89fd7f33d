/*
 * Runs VideoListActivity under Robolectric against video files written into AdConfig.videoDir.
 * savedVideos writes four files with fixed modified times, queries the MediaStore and then deletes
 * one of them. The tests check that only two rows are listed, newest first, and what the row menus
 * do. Delete goes through a confirmation dialog, Detail opens a dialog, and Share starts a
 * chooser. Tapping a row starts CreationVideoPlayActivity and records the path in
 * AdConfig.videoPath. row() must be called before a view holder is used, because rows attach after
 * the activity is set up.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import config.AdConfig;
import ps.photo.videomaker.music.activities.CreationVideoPlayActivity;
import ps.photo.videomaker.music.activities.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Set by savedVideos and compared with the rows' paths.
     */
    private File older;
    private File newer;

    @Before
    public void device() {
        Device.mediaStore();
        Device.grantStorage();
    }

    /**
     * Writes 2048 zero bytes, which is not a playable video. The modified time is set after the
     * stream closes, because writing would otherwise overwrite it with the current time.
     */
    private static File video(String name, long modified) throws IOException {
        File file = new File(AdConfig.videoDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        file.setLastModified(modified);
        return file;
    }

    private VideoListActivity savedVideos() throws IOException {
        // Times in ms: older at 1_000_000_000_000, newer 500 s later, the copy 100 s after older,
        // and the deleted file 900 s after older, which would put it first if it were still
        // listed.
        older = video("Story_maker_1.mp4", 1_000_000_000_000L);
        newer = video("Story_maker_2.mp4", 1_000_000_500_000L);
        // Same name as newer apart from case, but inside copies/. The tests expect it not to
        // appear as a separate row.
        video("copies/STORY_MAKER_2.mp4", 1_000_000_100_000L);
        File gone = video("Story_maker_3.mp4", 1_000_000_900_000L);
        // The MediaStore is queried while all four files exist, and Story_maker_3 is deleted only
        // afterwards. A file known to the store but missing on disk must not be listed.
        Device.app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).close();
        gone.delete();
        return Robolectric.buildActivity(VideoListActivity.class).setup().get();
    }

    /**
     * Waits until the row for position is attached, then returns its toolbar, whose menu carries
     * the delete, detail and share actions.
     */
    private static Toolbar row(VideoListActivity list, int position) {
        Device.waitFor(() -> list.videoRecycler.getChildCount() > position);
        return list.videoRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_video_toolbar);
    }

    @Test
    public void listsSavedVideosNewestFirstOnceEach() throws IOException {
        VideoListActivity list = savedVideos();
        assertEquals(2, list.videos.size());
        assertEquals(newer.getAbsolutePath(), list.videos.get(0).path);
        assertEquals(older.getAbsolutePath(), list.videos.get(1).path);
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
    }

    @Test
    public void noVideosShowsTheEmptyLayout() {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void deleteRemovesFileAndRow() throws IOException {
        VideoListActivity list = savedVideos();
        // Row 0 is newer. The delete only happens after the dialog's positive button is clicked.
        row(list, 0).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> true);
        assertFalse(newer.exists());
        assertEquals(1, list.videoAdapter.getItemCount());
        AdConfig.clickCount = 1;
        // After the delete, row 0 is the older video, and the tap must play that file.
        row(list, 0);
        list.videoRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(older.getAbsolutePath(), AdConfig.videoPath);
    }

    @Test
    public void detailsShowTitlePathAndDuration() throws IOException {
        VideoListActivity list = savedVideos();
        row(list, 1).getMenu().performIdentifierAction(R.id.action_detail, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        // The title drops the .mp4 extension. Each label is followed by two spaces. The
        // zero-filled file reports 00:00 as its duration.
        assertEquals("Title:  Story_maker_1", ((TextView) details.findViewById(R.id.video_title)).getText().toString());
        assertEquals("Path:  " + older.getAbsolutePath(), ((TextView) details.findViewById(R.id.video_path)).getText().toString());
        assertEquals("Duration:  00:00", ((TextView) details.findViewById(R.id.videol_duration)).getText().toString());
    }

    @Test
    public void tapPlaysAndShareSendsAProviderUri() throws IOException {
        VideoListActivity list = savedVideos();
        AdConfig.clickCount = 1;
        row(list, 0);
        list.videoRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CreationVideoPlayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), AdConfig.videoPath);

        row(list, 0).getMenu().performIdentifierAction(R.id.action_share_native, 0);
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider authority, not a file path.
        assertEquals("ps.photo.videomaker.music.provider", stream.getAuthority());
    }
}
