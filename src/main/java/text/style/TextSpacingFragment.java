/*
 * Fragment panel with two seek bars that set letter spacing and line height on the photo editor's
 * text view; each handler casts editor to EditPhotoActivity and ignores changes while editor is
 * null. Neither bar's starting progress is synced with the text view's current spacing.
 */
package text.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

import host.SpacingHost;

public class TextSpacingFragment extends Fragment {
    public SpacingHost editor;
    public SeekBar letterSpacingSeekBar;
    public SeekBar lineHeightSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_spacing, container, false);
        this.letterSpacingSeekBar = view.findViewById(R.id.sbLetterSpacing);
        this.lineHeightSeekBar = view.findViewById(R.id.sbLineHeight);
        // Progress 0..90 becomes letter spacing in ems of progress × 0.05, so 0 to 4.5; progress
        // 20 gives 1.0 em.
        this.letterSpacingSeekBar.setMax(90);
        this.letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (TextSpacingFragment.this.editor != null) {
                    ((EditPhotoActivity) TextSpacingFragment.this.editor).textView.setLetterSpacing(progress * 0.5F / 10.0F);
                }
            }
        });
        // Progress 0..250 sets the target line pitch; the pixel value is truncated to int before
        // the font height is subtracted.
        this.lineHeightSeekBar.setMax(250);
        this.lineHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpacingHost spacingHost = TextSpacingFragment.this.editor;
                if (spacingHost != null) {
                    EditPhotoActivity activity = (EditPhotoActivity) spacingHost;
                    // Example: densityDpi 480 gives a factor of 3, so progress 40 becomes 120 px;
                    // with a font line height of 50 px the extra spacing is 70, making lines about
                    // 120 px apart. Small progress values give a negative extra and pull lines
                    // closer than the font's own height.
                    TextView textView = activity.textView;
                    // Progress is taken as dp; the font's own line height is subtracted from the extra spacing
                    textView.setLineSpacing((int) (activity.getResources().getDisplayMetrics().densityDpi / 160.0F * progress)
                            - textView.getPaint().getFontMetricsInt(null), 1.0F);
                }
            }
        });
        return view;
    }
}
