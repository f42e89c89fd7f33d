/*
 * Shows the photos chosen for a movie: a large preview of one photo above a horizontal strip of
 * all of them, with buttons to edit or crop a photo and to go on to movie creation. The list lives
 * in the static selectedPhotos, which must hold at least one item when the screen opens. It is
 * rebuilt from the paths the edit or crop screen sends back. The strip's adapter is wrapped by a
 * DragSelectTouchHelper that onCreate wires to the RecyclerView by hand. The add button needs at
 * least three photos, then follows the shared AdConfig counter to decide whether an interstitial
 * comes before MovieActivity.
 */
package ps.photo.videomaker.music.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ads.ui.InterstitialAds;
import app.gallery.select.ImageData;
import app.recycler.swipe.DecorationBase;
import app.recycler.swipe.DragSelectTouchHelper;
import recycler.HorizontalEdgeDecoration;
import recycler.VerticalEdgeDecoration;
import app.recycler.swipe.WrappedAdapter;
import app.ui.MovieLaunchTask;
import app.ui.PhotoClickListener;
import utils.RecyclerViewUtils;
import ui.adapters.PhotoAdapter;
import config.AdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.Crop.CropActivity;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class SelectedPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The list is static, so it outlives this activity; onActivityResult clears and refills it
     * rather than replacing it.
     */
    public static ArrayList<ImageData> selectedPhotos = new ArrayList<>();
    public ImageView backButton;
    public ImageView cropButton;
    /**
     * Index sent back with an edit or crop result; it picks the photo the preview shows.
     */
    public int position;
    public ImageView editButton;
    public TextView addButton;
    public DragSelectTouchHelper dragSelectHelper;
    public ImageView photoView;
    public ImageData firstPhoto;
    public PhotoAdapter photoAdapter;
    public ImageData currentPhoto;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    /**
     * Starts at 1 and goes up with each add press.
     */
    public int clickCount = 1;
    /**
     * Paths from the last edit or crop result; null until a result arrives.
     */
    public ArrayList<String> photoPaths = null;
    /**
     * Index sent as POSITION to the edit and crop screens, which open only while it is below the
     * list size.
     */
    public int selectedIndex = 0;
    public ArrayList<String> pathsAfterEdit = new ArrayList<>();
    /**
     * Paths sent to MovieActivity, rebuilt from selectedPhotos on each add press.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public Uri firstUri = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 only clears pathsAfterEdit.
        if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == 100) {
                this.pathsAfterEdit.clear();
            }
        }
        // Edit and crop are both started with request 113 and reply with result 115. The AFTER
        // paths replace every list, and each photo gets an ImageData whose first argument is its
        // index, so paths a, b, c become (0, a), (1, b), (2, c).
        if (requestCode == 113 && resultCode == 115) {
            this.photoPaths = intent.getStringArrayListExtra("AFTER");
            this.position = intent.getIntExtra("POSITION", 0);
            this.pathsAfterEdit.clear();
            this.selectedPaths.clear();
            selectedPhotos.clear();
            if (this.photoPaths != null) {
                this.pathsAfterEdit.addAll(this.photoPaths);
                for (int i = 0; i < pathsAfterEdit.size(); i++) {
                    ImageData imageData = new ImageData(i, pathsAfterEdit.get(i));
                    selectedPhotos.add(imageData);
                }
            }
            // Needs a non-empty AFTER list. firstUri is refreshed from the first photo even when
            // the preview shows another.
            firstPhoto = selectedPhotos.get(0);
            firstUri = Uri.fromFile(new File(firstPhoto.imagePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the image header and fills
            // outWidth and outHeight without allocating a bitmap. Glide then loads the image at
            // exactly those dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(Uri.parse(selectedPhotos.get(this.position).imagePath).getPath()).getAbsolutePath(), options);
            Glide.with(this).load(selectedPhotos.get(this.position).imagePath).override(options.outWidth, options.outHeight).into(this.photoView);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("---");
            stringBuilder.append(selectedPhotos.get(this.position).imagePath);
            Log.e("photoselectactivity", stringBuilder.toString());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than the edit button lands in this branch, but only the add button does
        // anything there.
        if (id != R.id.btnEditPhoto) {
            if (id == R.id.movie_add_float) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage("Loading...");
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.show();
                this.clickCount++;
                this.photoAdapter.notifyDataSetChanged();
                this.selectedPaths.clear();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    this.selectedPaths.add(selectedPhotos.get(i).imagePath);
                }
                this.photoAdapter.notifyDataSetChanged();
                // With fewer than three photos the progress dialog is dismissed and a toast asks
                // for more; 2 paths stop here, 3 go on.
                if (this.selectedPaths.size() < 3) {
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                    Toast.makeText(this, getString(R.string.more_than_3_photos), Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the same counter as the main screen. The press that brings it to 1
                    // shows an interstitial and runs a MovieLaunchTask, built from this activity
                    // and the timer, every 5 ms. The press that reaches interactionLimit opens
                    // MovieActivity and resets the count to 0, and other presses open it directly.
                    AdConfig.interactionCount++;
                    if (AdConfig.interactionCount == 1) {
                        InterstitialAds.showInterstitial(SelectedPhotoActivity.this);
                        Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new MovieLaunchTask(this,timer), 0, 5);
                        AdConfig.interactionCount = 1;
                    } else if (AdConfig.interactionCount == AdConfig.interactionLimit) {
                        Intent intent = new Intent(SelectedPhotoActivity.this, MovieActivity.class);
                        Bundle bundle = new Bundle();
                        // MovieActivity gets the paths under the PHOTO key.
                        bundle.putStringArrayList("PHOTO", selectedPaths);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AdConfig.interactionCount = 0;
                    } else {
                        Intent intent = new Intent(SelectedPhotoActivity.this, MovieActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("PHOTO", selectedPaths);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
            return;
        }
        // On an edit press, all current paths and the selected index go to EditPhotoActivity as
        // PHOTO and POSITION.
        Intent editIntent = new Intent(this, EditPhotoActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            paths.add(selectedPhotos.get(i).imagePath);
        }
        editIntent.putStringArrayListExtra("PHOTO", paths);
        editIntent.putExtra("POSITION", this.selectedIndex);
        // Starts with request 113 only when the index falls inside the list; otherwise the press
        // does nothing.
        if (this.selectedIndex < paths.size()) {
            startActivityForResult(editIntent, 113);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selected_photo);
        // Replaces the default handler for every thread in the process. Uncaught exceptions on any
        // thread are logged, then handed to the handler that was there before.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable th) {

                Log.e("EXCEPTION_IN_THREAD", thread.getName() + " : " + th.getMessage());
                // Passing the exception on keeps the earlier handler's behaviour; with no earlier
                // handler, the exception is only logged.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, th);
                }
            }
        });
        editButton = findViewById(R.id.btnEditPhoto);
        this.addButton = findViewById(R.id.movie_add_float);
        this.photoView = findViewById(R.id.imageViewPhoto);
        this.editButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.recyclerView = findViewById(R.id.recyclerPhoto);


        this.dragSelectHelper = new DragSelectTouchHelper();
        // Drag selection can add items but never removes them.
        this.dragSelectHelper.allowDeselect = false;
        this.dragSelectHelper.allowSelect = true;
        // Horizontal, matching the strip layout.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.photoAdapter = new PhotoAdapter(selectedPhotos, this, new PhotoClickListener(this));
        this.photoAdapter.setHasStableIds(true);

        // wrap the adapter so the helper can track items by stable id
        RecyclerView targetView = this.recyclerView;
        DragSelectTouchHelper wrappingHelper = this.dragSelectHelper;
        RecyclerView.Adapter adapter = this.photoAdapter;
        // Stable ids are required here; without them the wrap throws IllegalArgumentException.
        if (!adapter.hasStableIds()) {
            throw new IllegalArgumentException("The passed adapter does not support stable IDs");
        }
        // A helper can wrap only one adapter, so a second wrap throws.
        if (wrappingHelper.wrappedAdapter != null) {
            throw new IllegalStateException("already have a wrapped adapter");
        }
        // The RecyclerView gets the wrapper, not photoAdapter itself.
        targetView.setAdapter(wrappingHelper.wrappedAdapter = new WrappedAdapter<>(wrappingHelper, adapter));

        // attach the helper to the list
        DragSelectTouchHelper helper = this.dragSelectHelper;
        RecyclerView attachedView = this.recyclerView;
        // A null itemTouchListener marks a released helper, and a helper already bound to a
        // RecyclerView cannot be bound again.
        if (helper.itemTouchListener == null) {
            throw new IllegalStateException("Accessing released object");
        }
        if (helper.recyclerView != null) {
            throw new IllegalStateException("RecyclerView instance has already been set");
        }
        helper.recyclerView = attachedView;
        // Both a scroll listener and an item-touch listener are registered, so the helper receives
        // drags as well as scrolling.
        attachedView.addOnScrollListener(helper.scrollListener);
        helper.recyclerView.addOnItemTouchListener(helper.itemTouchListener);
        helper.displayDensity = helper.recyclerView.getResources().getDisplayMetrics().density;
        // The touch slop is kept as is and also scaled by 1.5 with rounding for the scroll
        // threshold. A slop of 8 px gives 8 * 1.5 + 0.5 = 12.5, which the cast cuts to 12.
        helper.scrollTouchSlop = (int) ((helper.touchSlop = ViewConfiguration.get(helper.recyclerView.getContext()).getScaledTouchSlop()) * 1.5F + 0.5F);
        // The handler is created only after the helper has its RecyclerView.
        helper.handler = new DragSelectTouchHelper.HelperHandler(helper);
        // A horizontal list gets the horizontal edge decoration and a vertical one the vertical
        // one. Any other value leaves edgeDecoration unset.
        int orientation = RecyclerViewUtils.getOrientation(helper.recyclerView);
        DecorationBase decoration;
        if (orientation != RecyclerView.HORIZONTAL) {
            if (orientation == RecyclerView.VERTICAL) {
                decoration = new VerticalEdgeDecoration(helper.recyclerView);
                helper.edgeDecoration = decoration;
            }
        } else {
            decoration = new HorizontalEdgeDecoration(helper.recyclerView);
            helper.edgeDecoration = decoration;
        }
        DecorationBase edgeDecoration = helper.edgeDecoration;
        // The started flag keeps the edges from being created and added as a decoration twice;
        // createEdge gets 0 for the first edge and 1 for the second.
        if (edgeDecoration != null && !edgeDecoration.started) {
            edgeDecoration.firstEdge = edgeDecoration.createEdge(0);
            edgeDecoration.secondEdge = edgeDecoration.createEdge(1);
            edgeDecoration.recyclerView.addItemDecoration(edgeDecoration);
            edgeDecoration.started = true;
        }

        this.backButton = findViewById(R.id.Back);
        this.cropButton = findViewById(R.id.btncropPhoto);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The back button acts like the system back key.
                SelectedPhotoActivity.this.onBackPressed();
            }
        });
        this.cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SelectedPhotoActivity.this, CropActivity.class);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    paths.add(selectedPhotos.get(i).imagePath);
                }
                intent.putStringArrayListExtra("PHOTO", paths);
                intent.putExtra("POSITION", selectedIndex);
                if (selectedIndex < paths.size()) {
                    // Crop uses the same request code 113 as edit, so its result goes through the
                    // same branch of onActivityResult.
                    startActivityForResult(intent, 113);
                }
            }
        });
        // Throws if selectedPhotos is empty. The preview opens on the first photo, whatever
        // selectedIndex holds.
        this.firstPhoto = selectedPhotos.get(0);
        this.firstUri = Uri.fromFile(new File(this.firstPhoto.imagePath));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The same bounds-only decode as in onActivityResult, here applied to the first photo's
        // file.
        BitmapFactory.decodeFile(new File(this.firstUri.getPath()).getAbsolutePath(), options);
        Glide.with(this).load(this.firstUri).override(options.outWidth, options.outHeight).into(this.photoView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection as the screen goes; the VM may ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onStop() {
        // The add press does not dismiss the progress dialog when it opens the next screen, so it
        // is dismissed here once this screen is no longer visible.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onStop();
    }
}
