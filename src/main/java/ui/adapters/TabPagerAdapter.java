package ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists. Index i in titles labels fragment i, so titles must
     * be at least as long as fragments.
     */
    public final List<Fragment> fragments;
    public final List<String> titles;

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, so every page counts as changed after notifyDataSetChanged and the
        // pager rebuilds its pages.
        return -2;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }
}
