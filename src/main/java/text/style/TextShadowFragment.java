/*
 * Fragment panel that edits the shadow of the photo editor's text: a picker button opens a color
 * dialog, and two seek bars set the blur radius and the offset. Every handler casts the editor
 * field to EditPhotoActivity and does nothing while it is null, so the host must assign editor for
 * any change to take effect. The bars store their values in the activity's shadowRadius and
 * shadowOffset. They then reapply the whole shadow layer from those stored fields plus
 * shadowColor, so moving one bar keeps the other's last value.
 */
package text.style;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import ps.photo.videomaker.music.photoeditor.view.RoundFrameLayout;

import palette.ColorAdapter;
import host.EditorHost;
import roundview.ColorPickerDelegate;
import colordialog.AlertDialogBuilder;
import colordialog.ColorConfirmListener;
import colordialog.ColorSelectCallback;

public class TextShadowFragment extends Fragment implements ColorAdapter.ColorPickListener {
    public EditorHost editor;
    public RoundFrameLayout shadowColorPicker;
    public SeekBar dyShadowSeekBar;
    public SeekBar radiusShadowSeekBar;

    /**
     * Called through ColorAdapter.ColorPickListener; the color goes through the activity's
     * setShadowColor rather than straight to the text view.
     */
    @Override
    public void onColorChanged(int color) {
        if (editor != null) {
            ((EditPhotoActivity) editor).setShadowColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_text_shadow, container, false);
        dyShadowSeekBar = view.findViewById(R.id.sb_Dy_shadow);
        radiusShadowSeekBar = view.findViewById(R.id.sb_dRadius_shadow);
        this.shadowColorPicker = view.findViewById(R.id.btn_picker_color_shadow);
        this.shadowColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = TextShadowFragment.this.getActivity();
                // A new dialog is built on each click, so no picker state carries over between
                // openings.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.dialogBuilder.setTitle("Select color");
                alertDialogBuilder.setColorMode(1);
                alertDialogBuilder.colorView.setDensity(12);
                // ColorConfirmListener hands the chosen color to this callback on OK. The callback
                // applies it through setShadowColor, then shows it on the picker swatch by setting
                // the delegate's selectedColor and checkedColor, refreshing after each. Without an
                // editor, the swatch is not updated either.
                alertDialogBuilder.dialogBuilder.setPositiveButton("OK", new ColorConfirmListener(alertDialogBuilder, new ColorSelectCallback() {
                    @Override
                    public void onColorSelected(DialogInterface dialogInterface, int color, Integer[] colors) {
                        if (TextShadowFragment.this.editor != null) {
                            ((EditPhotoActivity) TextShadowFragment.this.editor).setShadowColor(color);
                            ColorPickerDelegate delegate = TextShadowFragment.this.shadowColorPicker.getDelegate();
                            delegate.selectedColor = color;
                            delegate.refresh();
                            ColorPickerDelegate checkedDelegate = TextShadowFragment.this.shadowColorPicker.getDelegate();
                            checkedDelegate.checkedColor = TextShadowFragment.this.getResources().getColor(R.color.icChecked);
                            checkedDelegate.refresh();
                        }
                    }
                }));
                // The Cancel handler does nothing, so the shadow keeps its current color.
                alertDialogBuilder.dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
        // setProgress(0) runs before the listener is attached, so it does not reset the activity's
        // existing radius.
        this.radiusShadowSeekBar.setMax(100);
        this.radiusShadowSeekBar.setProgress(0);
        this.radiusShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps progress 0..100 to radius 0..10 in whole steps; progress
                // 57 gives radius 5, and 0..9 all give 0.
                int d = progress / 10;
                if (TextShadowFragment.this.editor != null) {
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) TextShadowFragment.this.editor;
                    editPhotoActivity.shadowRadius = d;
                    // Each radius or offset change also sets the stroke width to 0, dropping any
                    // outline width set from the stroke panel.
                    editPhotoActivity.textView.setStrokeWidth(0);
                    editPhotoActivity.textView.setShadowLayer(editPhotoActivity.shadowRadius, editPhotoActivity.shadowOffset, editPhotoActivity.shadowOffset, editPhotoActivity.shadowColor);
                }
            }
        });
        // The offset range is 0..15 after the division below; progress 149 gives 14, and the value
        // is stored in shadowOffset so radius changes reuse it.
        this.dyShadowSeekBar.setMax(150);
        this.dyShadowSeekBar.setProgress(0);
        this.dyShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress = progress / 10;
                if (TextShadowFragment.this.editor != null) {
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) TextShadowFragment.this.editor;
                    editPhotoActivity.shadowOffset = progress;
                    float f = (float) progress;
                    editPhotoActivity.textView.setStrokeWidth(0);
                    // The same offset is used for both dx and dy
                    editPhotoActivity.textView.setShadowLayer(editPhotoActivity.shadowRadius, f, f, editPhotoActivity.shadowColor);
                }
            }
        });
        return view;
    }

}
