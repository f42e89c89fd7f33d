/*
 * Lets the user set the color and opacity of the host's sticker text from three sources: a
 * horizontal swatch list through ColorAdapter, a picker dialog behind the round button, and an
 * alpha seek bar. All three reach the host through editorCallback cast to EditPhotoActivity, and
 * they do nothing while it is null. The picker also stores the chosen color on its own round
 * button's delegate.
 */
package app.editor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import palette.ColorAdapter;

import callbacks.EditorCallback;

import roundview.ColorPickerDelegate;

import colordialog.AlertDialogBuilder;
import colordialog.ColorConfirmListener;
import colordialog.ColorSelectCallback;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import ps.photo.videomaker.music.photoeditor.view.RoundFrameLayout;

public class TextColorFragment extends Fragment implements ColorAdapter.ColorPickListener {

    public EditorCallback editorCallback;
    public SeekBar alphaSeekBar;
    public RoundFrameLayout colorPicker;
    public RecyclerView colorRecycler;

    /**
     * ColorAdapter calls this when a swatch is picked, because this fragment is passed to it as
     * its listener.
     */
    @Override
    public void onColorChanged(int color) {
        if (TextColorFragment.this.editorCallback != null) {
            ((EditPhotoActivity) TextColorFragment.this.editorCallback).setTextColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_text_color, viewGroup, false);
        this.alphaSeekBar = root.findViewById(R.id.sbTranparencyText);
        this.colorRecycler = root.findViewById(R.id.recycler_color_text);
        this.colorRecycler.setHasFixedSize(true);
        // Orientation 0 is horizontal, which gives a single scrolling row of swatches.
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        ColorAdapter colorAdapter = new ColorAdapter(getActivity(), this);
        this.colorRecycler.setAdapter(colorAdapter);
        this.colorPicker = root.findViewById(R.id.btn_picker_color_text);
        this.colorPicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(TextColorFragment.this.getActivity());
                alertDialogBuilder.dialogBuilder.setTitle("Select color");
                alertDialogBuilder.setColorMode(1);
                alertDialogBuilder.colorView.setDensity(12);
                // The OK handler receives both the builder and a callback, and the callback gets
                // the chosen int color; the colors array is not used.
                alertDialogBuilder.dialogBuilder.setPositiveButton("OK", new ColorConfirmListener(alertDialogBuilder, new ColorSelectCallback() {
                    public void onColorSelected(DialogInterface dialogInterface, int color, Integer[] colors) {
                        if (TextColorFragment.this.editorCallback != null) {
                            ((EditPhotoActivity) TextColorFragment.this.editorCallback).setTextColor(color);
                            // After the color is applied to the text, the round button's delegate
                            // gets it as selectedColor, then gets a checked color from the
                            // icChecked resource, with refresh called after each assignment.
                            ColorPickerDelegate delegate = TextColorFragment.this.colorPicker.getDelegate();
                            delegate.selectedColor = color;
                            delegate.refresh();
                            ColorPickerDelegate strokeDelegate = TextColorFragment.this.colorPicker.getDelegate();
                            strokeDelegate.checkedColor = TextColorFragment.this.getResources().getColor(R.color.icChecked);
                            strokeDelegate.refresh();
                        }
                    }
                }));
                // Cancel does nothing beyond closing the dialog.
                alertDialogBuilder.dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
        // The range 0 to 255 matches an 8-bit alpha channel, and progress starts at 255 so the
        // text begins fully opaque.
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(255);
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (TextColorFragment.this.editorCallback != null) {
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) TextColorFragment.this.editorCallback;
                    editPhotoActivity.textAlpha = progress;
                    TextView textView = editPhotoActivity.textView;
                    // withAlpha keeps the RGB of every color state and replaces only the alpha;
                    // for example, progress 128 turns opaque white into white at about half
                    // opacity. textAlpha keeps the same value on the activity.
                    textView.setTextColor(textView.getTextColors().withAlpha(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }
}
