/*
 * Shows an event's agenda, sponsors and speakers as pages of a ViewPager that is linked to a
 * TabLayout. start packs the three parcelable lists and an agenda type into the intent.
 * onViewReady unpacks them, builds the tab titles and calls setupViewPager. That method hands
 * everything to the pager adapter, ties the tabs to the pager and keeps the toolbar title matched
 * to the selected page.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.adapter.EventMorePagerAdapter;
import net.fenvizo.favorapp.ui.model.EventAgendaParcelable;
import net.fenvizo.favorapp.ui.model.EventOrganizationParcelable;
import net.fenvizo.favorapp.ui.model.EventSpeakerParcelable;

public class EventMoreActivity extends BaseActivity {

    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.eventMoreTabs)
    protected TabLayout eventMoreTabs;
    @BindView(net.fenvizo.favorapp.R.id.eventMoreViewPager)
    protected ViewPager eventMoreViewPager;

    private EventMorePagerAdapter eventMorePagerAdapter;
    private ArrayList<EventAgendaParcelable> agenda;
    private ArrayList<EventOrganizationParcelable> sponsors;
    private ArrayList<EventSpeakerParcelable> speakers;
    private String[] tabTitles;
    private int agendaType;


    /**
     * The extra keys written here must match the keys onViewReady reads: "agenda", "sponsors",
     * "speakers" and "agendaType".
     */
    public static void start(Activity activity, ArrayList<EventAgendaParcelable> agenda, ArrayList<EventOrganizationParcelable> sponsors, ArrayList<EventSpeakerParcelable> speakers, int agendaType) {
        Intent intent = new Intent(activity, EventMoreActivity.class);
        intent.putParcelableArrayListExtra("agenda", agenda);
        intent.putParcelableArrayListExtra("sponsors", sponsors);
        intent.putParcelableArrayListExtra("speakers", speakers);
        intent.putExtra("agendaType", agendaType);
        activity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_event_more;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // With no extras, the three lists stay null and agendaType stays 0, and the pager adapter
        // receives those values as they are.
        if (intent.getExtras() != null) {
            agenda = intent.getExtras().getParcelableArrayList("agenda");
            sponsors = intent.getExtras().getParcelableArrayList("sponsors");
            speakers = intent.getExtras().getParcelableArrayList("speakers");
            agendaType = intent.getExtras().getInt("agendaType");
        }

        back.setOnClickListener(view -> finish());

        // The title order must match page order, because onPageSelected indexes this array by page
        // position. Position 1 shows the sponsor title.
        tabTitles = new String[]{getString(net.fenvizo.favorapp.R.string.agenda), getString(net.fenvizo.favorapp.R.string.sponsor), getString(net.fenvizo.favorapp.R.string.speaker)};
        // The pager starts on page 0, so the agenda title is set before any page change.
        title.setText(tabTitles[0]);
        setupViewPager();
    }

    private void setupViewPager() {
        // The tab titles are passed to the adapter along with the lists.
        eventMorePagerAdapter = new EventMorePagerAdapter(getSupportFragmentManager(), tabTitles, agenda, sponsors, speakers, agendaType);

        eventMoreViewPager.setAdapter(eventMorePagerAdapter);

        // This links tab taps and page swipes after the adapter is set.
        eventMoreTabs.setupWithViewPager(eventMoreViewPager);

        eventMoreViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the matching tab and copies that page's title into the toolbar title.
                eventMoreTabs.getTabAt(position).select();
                title.setText(tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
