/*
 * Shows a group's files in a two-tab pager, one tab for media and one for documents, with a back
 * button. start passes the group name and id. onViewReady sets the title from the name, builds the
 * tab titles, then hands the titles and the id to MediaPagerAdapter, and the tabs follow that
 * adapter's pages.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.adapter.MediaPagerAdapter;

public class GroupMediaActivity extends BaseActivity {

    private String[] tabTitles;
    private String groupId;

    @BindView(R.id.back)
    protected ImageView back;

    @BindView(R.id.screenTitle)
    protected TextView title;

    @BindView(R.id.mediaViewPager)
    protected ViewPager mediaViewPager;

    @BindView(R.id.tabs)
    protected TabLayout tabs;

    /**
     * Stores groupName and groupId in the extras that onViewReady reads.
     */
    public static void start(Activity activity, String groupName, String groupId) {
        Intent intent = new Intent(activity, GroupMediaActivity.class);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_group_media;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras, the title is left unchanged and a null groupId is passed to the adapter.
        if (intent.getExtras() != null) {
            String groupName = intent.getExtras().getString("groupName", "");
            groupId = intent.getExtras().getString("groupId", "");
            title.setText(groupName);
        }

        // This must be set before setupViewPager, which passes the array to the adapter.
        tabTitles = new String[]{getString(net.fenvizo.favorapp.R.string.media), getString(net.fenvizo.favorapp.R.string.document)};
        back.setOnClickListener(view -> finish());
        setupViewPager();
    }

    private void setupViewPager() {
        MediaPagerAdapter adapter = new MediaPagerAdapter(getSupportFragmentManager(), tabTitles, groupId);
        mediaViewPager.setAdapter(adapter);
        // Links the tabs to the pager in both directions: selecting a tab changes the page, and
        // swiping moves the selected tab.
        tabs.setupWithViewPager(mediaViewPager);
    }
}
