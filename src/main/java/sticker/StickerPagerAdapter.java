/*
 * Supplies four sticker category fragments to a ViewPager and places the stickers chosen in them
 * onto the photo being edited. The constructor creates each fragment and makes this adapter its
 * listener, so a tap travels fragment → addSticker. addSticker reaches the editing activity
 * through the StickerTabFragment held by the TabPagerListener. It then builds an image sticker
 * view with its controls showing, schedules a runnable on the parent view, attaches touch handling
 * and adds the view. getItem, getCount and getPageTitle all index the same four-slot order.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import callback.StickerListener;
import editor.HideControlsRunnable;
import editor.MultiTouchListener;
import editor.StickerGestureCallback;
import editor.StickerView;
import editor.ViewType;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class StickerPagerAdapter extends FragmentPagerAdapter implements StickerListener {

    /**
     * addSticker casts this to StickerTabFragment.TabPagerListener to reach the hosting
     * StickerTabFragment.
     */
    public StickerPagerListener listener;
    /**
     * The array order defines the tab order: birthday, art, cel, cake.
     */
    public Fragment[] fragments;

    public interface StickerPagerListener {
    }

    public void addSticker(int sticker) {
        StickerTabFragment.TabPagerListener tabPagerListener = (StickerTabFragment.TabPagerListener) StickerPagerAdapter.this.listener;
        StickerTabFragment stickerTabFragment = tabPagerListener.fragment;
        StickerTabFragment.StickerTabListener listener = stickerTabFragment.listener;
        // The tab fragment's listener must be set, and is cast to EditPhotoActivity. When it is
        // null, the selection does nothing.
        if (listener != null) {
            // The drawable is decoded into a Bitmap before the count check, using the tab
            // fragment's resources.
            Bitmap bitmap = BitmapFactory.decodeResource(stickerTabFragment.getResources(), sticker);
            EditPhotoActivity editPhotoActivity = (EditPhotoActivity) listener;
            // At most six items can be placed on the photo
            if (editPhotoActivity.stickerCount < 6) {
                StickerView stickerView = editPhotoActivity.stickerView;
                // A fresh IMAGE-type view is created. The lookups below find its image, border
                // frame and three control views by id.
                View stickerLayout = stickerView.createView(ViewType.IMAGE);

                ImageView imgPhotoEditorImage = stickerLayout.findViewById(R.id.imgPhotoEditorImage);
                FrameLayout frmBorder = stickerLayout.findViewById(R.id.frmBorder);
                View imgPhotoEditorClose = stickerLayout.findViewById(R.id.imgPhotoEditorClose);
                View imgPhotoEditorAlign = stickerLayout.findViewById(R.id.imgPhotoEditorAlign);
                View imgPhotoEditorZoom = stickerLayout.findViewById(R.id.imgPhotoEditorZoom);
                imgPhotoEditorImage.setImageBitmap(bitmap);

                // The runnable receives the same three controls and border that are made visible
                // just below.
                HideControlsRunnable runnable = new HideControlsRunnable(stickerView, imgPhotoEditorClose, imgPhotoEditorAlign, imgPhotoEditorZoom, frmBorder);
                imgPhotoEditorClose.setVisibility(View.VISIBLE);
                imgPhotoEditorAlign.setVisibility(View.VISIBLE);
                imgPhotoEditorZoom.setVisibility(View.VISIBLE);
                frmBorder.setBackgroundResource(R.drawable.rounded_border_tv);

                // The parent view runs the runnable 2500 ms after the sticker is added. Until then
                // the controls and rounded border stay visible.
                stickerView.parentView.postDelayed(runnable, 2500);
                MultiTouchListener touchListener = stickerView.getMultiTouchListener();
                StickerGestureCallback gestureCallback = new StickerGestureCallback(stickerView, imgPhotoEditorClose, imgPhotoEditorAlign, imgPhotoEditorZoom, frmBorder, runnable, imgPhotoEditorImage, stickerLayout);
                // The gesture callback shares the runnable and all of this sticker's views, so
                // touch handling works on this sticker's own controls.
                touchListener.gestureCallback = gestureCallback;
                stickerLayout.setOnTouchListener(touchListener);
                // The view is added to the parent only after its touch listener is set, so it can
                // take gestures right away.
                stickerView.addViewToParent(stickerLayout, ViewType.IMAGE);
                return;
            }
            // Reached only when stickerCount is 6 or more, so no view is created.
            Toast.makeText(editPhotoActivity, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    public StickerPagerAdapter(FragmentManager fragmentManager, Context context, StickerPagerListener stickerPagerListener) {
        super(fragmentManager);
        BirthdayStickerFragment birthdayStickerFragment = new BirthdayStickerFragment();
        birthdayStickerFragment.listener = this;

        ArtStickerFragment artStickerFragment = new ArtStickerFragment();
        artStickerFragment.listener = this;

        CelStickerFragment celStickerFragment = new CelStickerFragment();
        celStickerFragment.listener = this;

        CakeStickerFragment cakeStickerFragment = new CakeStickerFragment();
        cakeStickerFragment.listener = this;

        // Each fragment's listener was set to this adapter first, so taps in any tab reach
        // addSticker.
        fragments = new Fragment[]{birthdayStickerFragment, artStickerFragment, celStickerFragment, cakeStickerFragment};
        listener = stickerPagerListener;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 3 match the fragments array order. The art fragment's tab is titled
        // "Love", and any other position gets an empty title.
        if (position == 0) {
            return "Birthday";
        } else if (position == 1) {
            return "Love";
        } else if (position == 2) {
            return "Celebration";
        } else if (position != 3) {
            return "";
        } else {
            return "Cake";
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        // Only delegates to the superclass.
        super.setPrimaryItem(viewGroup, position, object);
    }
}
