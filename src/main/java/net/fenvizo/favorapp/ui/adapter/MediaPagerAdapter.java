package net.fenvizo.favorapp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.fenvizo.favorapp.ui.fragment.DocumentsFragment;
import net.fenvizo.favorapp.ui.fragment.MediaListFragment;

/**
 * The two pages of a chat's media screen, in the order of the titles: pictures and videos, then
 * documents, both of the given chat.
 */
public class MediaPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final String groupId;

    public MediaPagerAdapter(FragmentManager fm, String[] titles, String groupId) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.groupId = groupId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MediaListFragment.newInstance(groupId);
        }
        return DocumentsFragment.newInstance(groupId);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
