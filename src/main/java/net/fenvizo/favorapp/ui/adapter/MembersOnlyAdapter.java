package net.fenvizo.favorapp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import net.fenvizo.favorapp.ui.fragment.DiscoveryFragment;
import net.fenvizo.favorapp.ui.fragment.MembersInfoFragment;

/**
 * The two pages of the members-only screen: the members' events and news, then the info page.
 * notifyDataSetChanged rebuilds both pages, so a changed filter or list type is shown at once.
 */
public class MembersOnlyAdapter extends FragmentStatePagerAdapter {
    private final String[] tabTitles;
    private final boolean isMainTab;

    public MembersOnlyAdapter(FragmentManager fm, String[] tabTitles, boolean isMainTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabTitles = tabTitles;
        this.isMainTab = isMainTab;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DiscoveryFragment.newInstance(false, false);
        }
        return MembersInfoFragment.newInstance();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
