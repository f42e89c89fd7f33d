/*
 * Offers four overlay buttons, each of which opens one of the host activity's dialogs.
 * onCreateView binds the four LinearLayouts and routes their clicks to onClick. onClick reaches
 * the dialogs through overlayCallback cast to EditPhotoActivity, and clicks do nothing while that
 * callback is unset.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

import callbacks.OverlayCallback;

public class ImageOverlaysFragment extends Fragment implements View.OnClickListener {
    public LinearLayout birthdayButton;
    public OverlayCallback overlayCallback;
    public LinearLayout numberButton;
    public LinearLayout sayingsButton;
    public LinearLayout textButton;

    /**
     * Each branch shows its dialog through the activity's support FragmentManager and reuses the
     * dialog's own tag.
     */
    public void onClick(View view) {
        if (this.overlayCallback != null) {
            EditPhotoActivity activity;
            switch(view.getId()) {
                case R.id.ic_birthday:
                    activity = (EditPhotoActivity)this.overlayCallback;
                    // The isAdded check means a second tap while this dialog is attached does not
                    // show the same fragment again, for example on a fast double tap.
                    if (!activity.birthdayDialog.isAdded()) {
                        activity.birthdayDialog.show(activity.getSupportFragmentManager(), activity.birthdayDialog.getTag());
                    }
                    // break and return end the same way here, since nothing follows the switch.
                    break;
                case R.id.ic_number:
                    activity = (EditPhotoActivity)this.overlayCallback;
                    if (!activity.numberDialog.isAdded()) {
                        activity.numberDialog.show(activity.getSupportFragmentManager(), activity.numberDialog.getTag());
                    }
                    return;
                case R.id.ic_sayings:
                    activity = (EditPhotoActivity)this.overlayCallback;
                    if (!activity.sayingsDialog.isAdded()) {
                        activity.sayingsDialog.show(activity.getSupportFragmentManager(), activity.sayingsDialog.getTag());
                    }
                    return;
                case R.id.ic_text:
                    activity = (EditPhotoActivity)this.overlayCallback;
                    if (!activity.textDialog.isAdded()) {
                        activity.textDialog.show(activity.getSupportFragmentManager(), activity.textDialog.getTag());
                    }
                    return;
                // Ids other than the four buttons are ignored.
                default:
                    return;
                }
            }
    }

    /**
     * This click wiring is what makes onClick reachable, so these view ids must match the case
     * labels in onClick.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_overlays, container, false);
        this.numberButton = view.findViewById(R.id.ic_number);
        this.birthdayButton = view.findViewById(R.id.ic_birthday);
        this.textButton = view.findViewById(R.id.ic_text);
        this.sayingsButton = view.findViewById(R.id.ic_sayings);
        this.numberButton.setOnClickListener(this);
        this.birthdayButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.sayingsButton.setOnClickListener(this);
        return view;
    }
}
