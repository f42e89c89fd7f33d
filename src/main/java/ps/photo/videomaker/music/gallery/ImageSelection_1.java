/*
 * Sets up three lists: a vertical list of folders, a three-column grid of the current folder's
 * images and a horizontal strip of picked images. Each adapter gets a callback object built with
 * this activity. The Back, Clear and Next buttons get listener objects that hold the activity too,
 * and the folder header toggles the folder list. The views and adapters sit in public fields so
 * those listener classes can reach them. After setup, the same CountUpdateListener type the grid
 * uses is called once with null arguments, so the first display goes through the same update a
 * grid tap does.
 */
package ps.photo.videomaker.music.gallery;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.select.BackClickListener;
import app.gallery.select.ClearClickListener;
import app.gallery.select.CountNotifyListener;
import app.gallery.select.CountUpdateListener;
import app.gallery.select.ExpandIconUpdateListener;
import app.gallery.select.FolderImageAdapter;
import app.gallery.select.FolderListAdapter;
import app.gallery.select.NextClickListener;
import app.gallery.select.SelectedImageAdapter;
import app.gallery.select.SelectionChangeListener;
import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;

/**
 * Photo picker: the folders of MyApplication.buckets, the current folder's images and the strip of
 * picked images, with Back, Clear and Next.
 */
public class ImageSelection_1 extends AppCompatActivity {
    public MyApplication app;
    public TextView countText;
    public TextView nextButton;
    public SelectedImageAdapter selectedAdapter;
    public FolderImageAdapter imageAdapter;
    public boolean busy = false;
    public RecyclerView folderList;
    public ExpandIconView expandIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        app = MyApplication.instance;
        countText = findViewById(R.id.tvCount);
        nextButton = findViewById(R.id.btnNext);
        expandIcon = findViewById(R.id.expandIcon);
        folderList = findViewById(R.id.rvFolders);

        // Folder taps go to SelectionChangeListener, which holds this activity.
        FolderListAdapter folderAdapter = new FolderListAdapter(this);
        folderAdapter.itemCallback = new SelectionChangeListener(this);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);

        imageAdapter = new FolderImageAdapter(this);
        imageAdapter.itemCallback = new CountUpdateListener(this);
        RecyclerView imageGrid = findViewById(R.id.rvImages);
        // Three columns of images per row.
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        imageGrid.setAdapter(imageAdapter);

        selectedAdapter = new SelectedImageAdapter(this);
        selectedAdapter.itemCallback = new CountNotifyListener(this);
        RecyclerView selectedStrip = findViewById(R.id.rvSelected);
        selectedStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedStrip.setAdapter(selectedAdapter);

        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnClear).setOnClickListener(new ClearClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        findViewById(R.id.folderHeader).setOnClickListener(v -> toggleFolders());
        // Both arguments are null here, since no view or item was tapped.
        new CountUpdateListener(this).onItemClick(null, null);
    }

    /** Shows or hides the folder list, turning the header's chevron. */
    public void toggleFolders() {
        // Anything other than VISIBLE, such as GONE or INVISIBLE, counts as hidden, so the tap
        // shows the list.
        boolean show = folderList.getVisibility() != View.VISIBLE;
        folderList.setVisibility(show ? View.VISIBLE : View.GONE);
        // The animation starts from the chevron's current progress, so a tap partway through turns
        // back from where the icon stands rather than jumping to an end.
        ValueAnimator animator = ValueAnimator.ofFloat(expandIcon.progress, show ? 1f : 0f);
        // Each animated value goes to ExpandIconUpdateListener, which holds the icon.
        animator.addUpdateListener(new ExpandIconUpdateListener(expandIcon));
        animator.start();
    }
}
