/*
 * Lets the user crop one photo from a list passed in by intent, then returns that list with the
 * chosen entry replaced by the cropped file. onCreate reads the list and position, resolves the
 * chosen path to a MediaStore content Uri, and loads it into the crop view on the view's executor.
 * The buttons set the crop mode, ratio or rotation. Pressing Done submits a crop of sourceUri; the
 * crop callback shows the progress dialog, writes the bitmap to app storage, sets the reply and
 * finishes. The callback and listener share the activity fields photoPaths, position,
 * compressFormat and progressDialog.
 */
package ps.photo.videomaker.music.photoeditor.Crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.ui.BannerAds;


import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ps.photo.videomaker.music.R;

import tasks.CropTask;
import tasks.LoadTask;

public class CropActivity extends Activity {
    public Intent intent;
    public static final int DEFAULT_INDEX = 0;


    // Views ///////////////////////////////////////////////////////////////////////////////////////
    public CropImageView cropImageView;
    public ImageView backButton;

    // Save settings ///////////////////////////////////////////////////////////////////////////////
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Created at the end of onCreate, so it is null until then; it is shown from onStart through
     * ShowProgressRunnable and dismissed on a crop error or success.
     */
    public ProgressDialog progressDialog;

    // Listeners & Callbacks ///////////////////////////////////////////////////////////////////////
    public final View.OnClickListener buttonClickListener = new CropButtonListener();

    /**
     * On an error it hides the progress dialog and asks to try again. While cropping it shows the
     * progress dialog; the cropped picture is saved as a new file that replaces the photo at
     * position in the reply. getActivity lets ShowProgressRunnable reach this activity's progress
     * dialog.
     */
    public class NoOpErrorCallback implements CropCallback {
        @Override
        public void onError(Throwable e) {
            progressDialog.dismiss();
            Toast.makeText(CropActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart() {
            // Posted to the UI thread because dialogs must be shown there, while the crop itself
            // runs as a task on the crop view's executor.
            runOnUiThread(new ShowProgressRunnable(this));
        }

        @Override
        public void onSuccess(Bitmap cropped) {
            // The extension follows compressFormat, which only the two circle buttons change:
            // CIRCLE_SQUARE gives crop_<millis>.png, while CIRCLE or the default gives .jpg. Every
            // other mode keeps whatever format was last chosen.
            boolean png = compressFormat == Bitmap.CompressFormat.PNG;
            File out = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "crop_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            // Quality 100 is the highest, and PNG ignores it. A write failure goes to onError,
            // which dismisses the dialog and shows a toast, and returns before any result is set,
            // so the activity stays open.
            try (FileOutputStream stream = new FileOutputStream(out)) {
                cropped.compress(compressFormat, 100, stream);
            } catch (IOException e) {
                onError(e);
                return;
            }
            // Copies the list and changes only the copy; for example photoPaths [a, b, c] with
            // position 1 gives AFTER [a, <new crop path>, c].
            ArrayList<String> after = new ArrayList<>(photoPaths);
            after.set(position, out.getAbsolutePath());
            Intent reply = new Intent();
            reply.putStringArrayListExtra("AFTER", after);
            reply.putExtra("POSITION", position);
            // The reply carries result code 115 with AFTER and POSITION. The dialog is dismissed
            // before finish so it is not left on a closing window.
            setResult(115, reply);
            progressDialog.dismiss();
            finish();
        }

        CropActivity getActivity() {
            return CropActivity.this;
        }
    }

    /**
     * A failed load tells the user that the file could not be read.
     */
    public class NoOpErrorListener implements LoadCallback {
        @Override
        public void onError(Throwable e) {
            Toast.makeText(CropActivity.this, R.string.read_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These single instances serve every crop and load request made by this activity.
     */
    public final CropCallback cropCallback = new NoOpErrorCallback();
    public final LoadCallback loadCallback = new NoOpErrorListener();

    public class CropButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.buttonDone:
                    // Start cropping the source image in the background
                    cropImageView.outputWidth = 0;
                    cropImageView.outputHeight = 0;
                    // Crops sourceUri, the Uri from the "uri" extra, rather than the MediaStore
                    // Uri used for display. Both output sizes are set to zero before each
                    // submission.
                    cropImageView.executor.submit(new CropTask(cropImageView, sourceUri, cropCallback));
                    break;
                case R.id.buttonFitImage:
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCustom:
                    // Uses a fixed 7:5 custom ratio instead of one of the preset modes.
                    cropImageView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonFree:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonCircle:
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    compressFormat = Bitmap.CompressFormat.PNG;
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
                case R.id.buttonRotateLeft:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    }

    // Lifecycle ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        // Bind Views
        backButton = findViewById(R.id.back);
        LinearLayout Banner_ad = findViewById(R.id.Banner_ad);
        BannerAds.loadBanners(CropActivity.this, Banner_ad);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Needs an extras bundle holding "uri", the "PHOTO" path list and a POSITION inside that
        // list. A missing bundle or list, or an out-of-range position, throws here or at the get
        // below.
        sourceUri = (Uri) getIntent().getExtras().get("uri");
        intent = getIntent();
        photoPaths = intent.getStringArrayListExtra("PHOTO");
        position = intent.getIntExtra("POSITION", 0);

        String path = photoPaths.get(position).toString();
        File file = new File(path);
        String filePath = file.getAbsolutePath();
        // Finds the MediaStore row whose DATA column equals the absolute path; an id of 42 becomes
        // the content Uri EXTERNAL_CONTENT_URI/42.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = Uri.withAppendedPath(baseUri, "" + id);

        } else {
            // With no match the cursor is still closed. A new row is inserted only when the file
            // exists; otherwise uri stays null and both the broadcast and the load below receive
            // null.
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues value = new ContentValues();
                value.put(MediaStore.Images.Media.DATA, filePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
            }
        }
        Log.e("Croppp", "path--  " + path);
        Log.e("Croppp", "uri--  " + uri);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        cropImageView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(buttonClickListener);
        // Load the image into the crop view in the background
        cropImageView.setInitialFrameScale(0.f);
        // Loads the display image on the crop view's executor, and a failure reaches loadCallback
        // with its read-error toast.
        cropImageView.executor.submit(new LoadTask(cropImageView, uri, null, false, loadCallback));

        progressDialog = new ProgressDialog(CropActivity.this);
        progressDialog.setMessage("Please Wait...");
    }

    /**
     * Declared after onCreate but initialized when the instance is built; onCreate overwrites all
     * three from the intent.
     */
    public Uri sourceUri = null;
    public ArrayList<String> photoPaths = new ArrayList<>();
    public int position = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
