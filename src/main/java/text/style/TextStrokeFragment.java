/*
 * Fragment panel that edits the outline of the photo editor's text: a horizontal list of preset
 * colors, a picker button that opens a color dialog, and a seek bar for the width. Every path ends
 * in a setter on the EditPhotoActivity text view, reached by casting the editor field, and does
 * nothing while editor is null. Unlike the shadow panel, colors are applied straight through
 * textView.setStrokeColor, and no value is kept in the activity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import ps.photo.videomaker.music.photoeditor.view.RoundFrameLayout;

import palette.ColorAdapter;
import host.StrokeHost;
import roundview.ColorPickerDelegate;
import colordialog.AlertDialogBuilder;
import colordialog.ColorConfirmListener;
import colordialog.ColorSelectCallback;

public class TextStrokeFragment extends Fragment implements ColorAdapter.ColorPickListener {
    public StrokeHost editor;
    public RecyclerView strokeColorList;
    public RoundFrameLayout strokeColorPicker;
    public SeekBar strokeWidthSeekBar;

    /**
     * Called by the ColorAdapter attached to strokeColorList when a preset color is tapped.
     */
    @Override
    public void onColorChanged(int color) {
        if (this.editor != null) {
            ((EditPhotoActivity) this.editor).textView.setStrokeColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_text_stroke, container, false);
        this.strokeColorList = view.findViewById(R.id.recycler_color_stroke);
        this.strokeWidthSeekBar = view.findViewById(R.id.sb_stroke_width);
        this.strokeColorPicker = view.findViewById(R.id.btn_picker_color_stroke);
        this.strokeColorList.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, giving a single scrolling row of
        // swatches; this fragment is passed as the adapter's pick listener.
        this.strokeColorList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        this.strokeColorList.setAdapter(new ColorAdapter(getActivity(), this));
        this.strokeColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = TextStrokeFragment.this.getActivity();
                // A new dialog is built on each click, so nothing from an earlier opening carries
                // over.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.dialogBuilder.setTitle("Select color");
                alertDialogBuilder.setColorMode(1);
                alertDialogBuilder.colorView.setDensity(12);
                // On OK, the chosen color goes to the text stroke and is then shown on the picker
                // swatch by setting selectedColor and checkedColor on its delegate, each followed
                // by refresh; with no editor, neither happens.
                alertDialogBuilder.dialogBuilder.setPositiveButton("OK", new ColorConfirmListener(alertDialogBuilder, new ColorSelectCallback() {
                    @Override
                    public void onColorSelected(DialogInterface dialogInterface, int color, Integer[] colors) {
                        if (TextStrokeFragment.this.editor != null) {
                            ((EditPhotoActivity) TextStrokeFragment.this.editor).textView.setStrokeColor(color);
                            ColorPickerDelegate delegate = TextStrokeFragment.this.strokeColorPicker.getDelegate();
                            delegate.selectedColor = color;
                            delegate.refresh();
                            ColorPickerDelegate checkedDelegate = TextStrokeFragment.this.strokeColorPicker.getDelegate();
                            checkedDelegate.checkedColor = TextStrokeFragment.this.getResources().getColor(R.color.icChecked);
                            checkedDelegate.refresh();
                        }
                    }
                }));
                // The Cancel handler does nothing, leaving the stroke color unchanged.
                alertDialogBuilder.dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
        // setProgress(0) runs before the listener is attached, so it leaves the current stroke
        // width as is.
        this.strokeWidthSeekBar.setMax(200);
        this.strokeWidthSeekBar.setProgress(0);
        this.strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps progress 0..200 to widths 0..20 in whole steps; progress
                // 135 gives 13, and 0..9 all give 0.
                progress /= 10;
                if (TextStrokeFragment.this.editor != null) {
                    ((EditPhotoActivity) TextStrokeFragment.this.editor).textView.setStrokeWidth(progress);
                }
            }
        });
        return view;
    }
}
