/*
 * Hosts a photo editor. The photo at POSITION in the PHOTO path list is decoded into
 * PhotoEditorView, and one StickerView over it receives both pictures and text. Seven tool
 * fragments sit in a ViewPager under a TabLayout, and each is handed this activity through its own
 * callback field. That makes the activity the shared state they all write to, including text
 * colour, alpha, shadow and stroke, and the selected image's effects. Four OverlayDialog instances
 * each offer a fixed set of three overlay pictures. save hides every placed item's handles,
 * renders the editor view cropped to the drawn picture, writes a JPEG and returns the path list.
 */
package ps.photo.videomaker.music.photoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.editor.EmojiFragment;
import app.editor.ImageOverlaysFragment;
import app.editor.TextColorFragment;
import app.editor.TextEditorDialog;
import app.editor.listeners.ColorPickerClickListener;
import app.editor.listeners.EffectValueListener;
import app.editor.listeners.ImageAlphaSeekListener;
import app.editor.listeners.ImageRotationSeekListener;
import app.editor.listeners.StickerCallbackAdapter;
import app.editor.listeners.ToolTabListener;
import callbacks.EditorCallback;
import callbacks.OverlayCallback;
import editor.StickerView;
import host.EditorHost;
import host.SpacingHost;
import host.StrokeHost;
import palette.ColorAdapter;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.photoeditor.PhotoEditorView;
import ps.photo.videomaker.music.photoeditor.view.StrokeTextView;
import sticker.StickerPagerAdapter;
import sticker.StickerTabFragment;
import text.style.TextShadowFragment;
import text.style.TextSpacingFragment;
import text.style.TextStrokeFragment;
import ui.adapters.TabPagerAdapter;

/**
 * Edits the photo at "POSITION" of "PHOTO": stickers, emoji, overlays and texts placed over it, the
 * texts styled and the selected picture tinted, faded and turned. Done saves the photo with what
 * is on it as a new file and replies 115 with "AFTER" (the list with that photo replaced) and
 * "POSITION".
 */
public class EditPhotoActivity extends AppCompatActivity implements EditorCallback, OverlayCallback, EditorHost,
        SpacingHost, StrokeHost, EmojiFragment.EmojiSelectionListener, TextEditorDialog.TextEditorListener,
        StickerTabFragment.StickerTabListener {
    public StickerView stickerView;
    public StickerTabFragment stickerTab;
    public StickerView textEditor;
    public PhotoEditorView photoEditorView;
    public StrokeTextView textView;
    public int textCount;
    public int stickerCount;
    /**
     * Index 3 is where the text colour fragment sits in the tools array built in onCreate.
     */
    public final int textTabPosition = 3;
    public int currentTabTool;
    public TabLayout toolTabLayout;
    public RelativeLayout optionsLayout;
    public View topPanel;
    public View bottomPanel;
    public View editCanvas;
    public int currentMode;
    public int offsetX;
    public int offsetY;
    public int textEditCount;
    /**
     * Alpha that setTextColor applies, from 0 to 255; 255 keeps the colour opaque.
     */
    public int textAlpha = 255;
    /**
     * Both start at zero. setShadowColor reuses them, and the one offset serves for both x and y.
     */
    public float shadowRadius;
    public float shadowOffset;
    /**
     * Opaque black until setShadowColor replaces it.
     */
    public int shadowColor = 0xff000000;
    public Bitmap effectSource;
    public ImageView selectedImageView;
    public View rotatableView;
    public OverlayDialog birthdayDialog;
    public OverlayDialog numberDialog;
    public OverlayDialog sayingsDialog;
    public OverlayDialog textDialog;
    public ArrayList<String> photoPaths;
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // If POSITION is missing, the index defaults to 0. The same index picks the photo decoded
        // below and the slot save overwrites.
        photoPaths = getIntent().getStringArrayListExtra("PHOTO");
        position = getIntent().getIntExtra("POSITION", 0);
        photoEditorView = findViewById(R.id.photoEditorView);
        // The photo is decoded at full size from its path.
        photoEditorView.photoImageView.setImageBitmap(BitmapFactory.decodeFile(photoPaths.get(position)));
        // One StickerView object serves as both stickerView and textEditor, so stickers and texts
        // share one layer and one callback adapter.
        stickerView = textEditor = new StickerView(photoEditorView, new StickerCallbackAdapter(this));
        // Built in code with no attribute set; setTextColor and setShadowColor style it.
        textView = new StrokeTextView(this, null);
        editCanvas = findViewById(R.id.editCanvas);
        topPanel = findViewById(R.id.topPanel);
        bottomPanel = findViewById(R.id.bottomPanel);
        optionsLayout = findViewById(R.id.optionsLayout);

        // Each dialog carries its three drawable ids in its arguments and is built once here.
        birthdayDialog = OverlayDialog.of(R.drawable.overlay_birthday_1, R.drawable.overlay_birthday_2, R.drawable.overlay_birthday_3);
        numberDialog = OverlayDialog.of(R.drawable.overlay_number_1, R.drawable.overlay_number_2, R.drawable.overlay_number_3);
        sayingsDialog = OverlayDialog.of(R.drawable.overlay_sayings_1, R.drawable.overlay_sayings_2, R.drawable.overlay_sayings_3);
        textDialog = OverlayDialog.of(R.drawable.overlay_text_1, R.drawable.overlay_text_2, R.drawable.overlay_text_3);

        TabPagerAdapter pages = new TabPagerAdapter(getSupportFragmentManager());
        StickerTabFragment stickers = stickerTab = new StickerTabFragment();
        stickers.listener = this;
        EmojiFragment emoji = new EmojiFragment();
        emoji.listener = this;
        ImageOverlaysFragment overlays = new ImageOverlaysFragment();
        overlays.overlayCallback = this;
        TextColorFragment textColor = new TextColorFragment();
        textColor.editorCallback = this;
        TextShadowFragment shadow = new TextShadowFragment();
        shadow.editor = this;
        TextSpacingFragment spacing = new TextSpacingFragment();
        spacing.editor = this;
        TextStrokeFragment stroke = new TextStrokeFragment();
        stroke.editor = this;
        // The titles array needs at least seven entries, one per tool in order, or the loop below
        // runs past its end.
        String[] titles = getResources().getStringArray(R.array.editor_tools);
        // This order sets the tab order and keeps the text colour page at textTabPosition.
        androidx.fragment.app.Fragment[] tools = {stickers, emoji, overlays, textColor, shadow, spacing, stroke};
        for (int i = 0; i < tools.length; i++) {
            pages.fragments.add(tools[i]);
            pages.titles.add(titles[i]);
        }
        ViewPager pager = findViewById(R.id.vpTools);
        // All seven pages stay attached, so no tool's view is torn down when the user jumps
        // between distant tabs.
        pager.setOffscreenPageLimit(tools.length);
        pager.setAdapter(pages);
        toolTabLayout = findViewById(R.id.toolTabLayout);
        // Tab titles come from the adapter's titles list; ToolTabListener then hears every tab
        // change.
        toolTabLayout.setupWithViewPager(pager);
        toolTabLayout.addOnTabSelectedListener(new ToolTabListener(this));

        RecyclerView imageColors = findViewById(R.id.rvImageColors);
        imageColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Taps in this colour row go to EffectValueListener, for the selected image, not to the
        // text colour.
        imageColors.setAdapter(new ColorAdapter(this, new EffectValueListener(this)));
        findViewById(R.id.btnImageColor).setOnClickListener(new ColorPickerClickListener(this));
        ((SeekBar) findViewById(R.id.sbImageAlpha)).setOnSeekBarChangeListener(new ImageAlphaSeekListener(this));
        ((SeekBar) findViewById(R.id.sbImageRotate)).setOnSeekBarChangeListener(new ImageRotationSeekListener(this));
        // Back finishes without setting a result, so the caller receives the default cancelled
        // result.
        findViewById(R.id.btnBackEdit).setOnClickListener(v -> finish());
        findViewById(R.id.btnDoneEdit).setOnClickListener(v -> save());
    }

    /** The text colour, with the alpha the alpha bar chose. */
    public void setTextColor(int color) {
        // With red and textAlpha 128, the text colour becomes 0x80FF0000, a half-transparent red.
        textView.setTextColor(ColorUtils.setAlphaComponent(color, textAlpha));
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        // The whole shadow layer is set again from the stored radius and offset, and a radius of 0
        // leaves no visible shadow.
        textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
    }

    /** Places a picture over the photo as the sticker pages do; six stickers and emoji at most. */
    public void placePicture(int drawable) {
        ((StickerPagerAdapter) stickerTab.viewPager.getAdapter()).addSticker(drawable);
    }

    /** Saves the photo as shown, without the handles, and replies with its path. */
    public void save() {
        // Any child whose view holds frmBorder is a placed item. Its close, align and zoom icons
        // are hidden and its border background is cleared, so only the content reaches the bitmap.
        for (int i = 0; i < photoEditorView.getChildCount(); i++) {
            View child = photoEditorView.getChildAt(i);
            if (child.findViewById(R.id.frmBorder) != null) {
                child.findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                child.findViewById(R.id.imgPhotoEditorAlign).setVisibility(View.GONE);
                child.findViewById(R.id.imgPhotoEditorZoom).setVisibility(View.GONE);
                child.findViewById(R.id.frmBorder).setBackground(null);
            }
        }
        // The area where the picture is drawn inside the photo view, in the editor view's terms.
        ImageView photo = photoEditorView.photoImageView;
        // The drawable's bounds are in its own pixels. The image matrix maps them to where the
        // view scaled them, and the offset moves them into PhotoEditorView coordinates. For
        // example, a 1000×500 bitmap centre-fitted into a 500×500 view at top 100 maps to 500×250
        // at y 125, then to y 225.
        RectF shown = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(shown);
        shown.offset(photo.getLeft() + photo.getPaddingLeft(), photo.getTop() + photo.getPaddingTop());
        // The output takes the size shown on screen, not the source size, so a large photo is
        // saved at screen resolution. max(1, …) keeps createBitmap from getting a zero dimension,
        // which it rejects.
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(shown.width())), Math.max(1, Math.round(shown.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting by the rectangle's corner puts the picture's top-left at the bitmap's origin,
        // which crops away the view's empty margins.
        canvas.translate(-shown.left, -shown.top);
        // draw renders the view with all its children, so placed stickers and texts land in the
        // image.
        photoEditorView.draw(canvas);
        // The millisecond time stamp gives each save a new file in the app's external pictures
        // folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            // On a write failure the activity stays open with no result set.
            Toast.makeText(this, R.string.write_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A copy is changed, so the list received through the intent stays as it was and only the
        // edited slot differs.
        ArrayList<String> after = new ArrayList<>(photoPaths);
        after.set(position, file.getAbsolutePath());
        Intent reply = new Intent();
        reply.putStringArrayListExtra("AFTER", after);
        reply.putExtra("POSITION", position);
        // The result code is 115 rather than RESULT_OK, so the caller recognises this reply by
        // that number.
        setResult(115, reply);
        finish();
    }
}
