/*
 * Hosts a TabLayout and ViewPager for choosing stickers by category. onCreateView gives the pager
 * a StickerPagerAdapter built on the child fragment manager, passing a TabPagerListener that
 * points back to this fragment. Through that link the adapter reads this fragment's listener when
 * a sticker is tapped. After the tabs are created from the pager, every tab title TextView is
 * given a font loaded from assets.
 */
package sticker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ps.photo.videomaker.music.R;

public class StickerTabFragment extends Fragment {

    /**
     * Read by StickerPagerAdapter.addSticker, which casts it to EditPhotoActivity. While it is
     * null, chosen stickers are not added.
     */
    public StickerTabListener listener;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public interface StickerTabListener {
    }

    /** Pager listener that keeps a reference back to the hosting fragment. */
    public static class TabPagerListener implements StickerPagerAdapter.StickerPagerListener {
        /**
         * Final, so the adapter always reaches the fragment that created this listener.
         */
        public final StickerTabFragment fragment;

        public TabPagerListener(StickerTabFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_sticker, container, false);
        tabLayout = view.findViewById(R.id.tablayoutSticker);
        viewPager = view.findViewById(R.id.viewpagerSticker);
        // The child fragment manager ties the category fragments to this fragment rather than to
        // the activity.
        viewPager.setAdapter(new StickerPagerAdapter(getChildFragmentManager(), getActivity(), new TabPagerListener(this)));
        // Creates one tab per pager page, titled by getPageTitle. The font loop below must run
        // after this, when the tab views exist.
        tabLayout.setupWithViewPager(viewPager);
        // Apply the custom font to every tab title
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Only TextView children get the font, so icons or other views inside a tab are
                // left unchanged.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/slabo.ttf"));
                }
            }
        }
        return view;
    }

    public StickerTabFragment() {
    }
}
