/*
 * Shows a member's event tickets in two tabs, history and upcoming. Dagger injects the presenter
 * and preferences. onViewReady reads the stored member id and installs a pager adapter. Each
 * onResume asks the presenter for tickets when the device is online, and otherwise shows the
 * offline view and a snackbar. The presenter answers through onTicketsFetchedSuccessfully, which
 * refills four shared collections and builds a fresh adapter over them, or through
 * onTicketsFetchFailure, which shows a toast.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerBookingComponent;
import net.fenvizo.favorapp.di.module.BookingModule;
import net.fenvizo.favorapp.mvp.model.EventTicketsData;
import net.fenvizo.favorapp.mvp.model.EventTicketsDetails;
import net.fenvizo.favorapp.mvp.model.TicketsData;
import net.fenvizo.favorapp.mvp.presenter.BookingPresenter;
import net.fenvizo.favorapp.mvp.view.BookingContract;
import net.fenvizo.favorapp.ui.adapter.BookingPagerAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class BookingActivity extends BaseActivity implements BookingContract.BookingView
{
    /**
     * Filled by resolveDaggerDependency; these three fields are null until it has run.
     */
    @Inject
    BookingPresenter presenter;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * BookingActivity_ViewBinding assigns the views below, with ids drawn from two different R
     * classes in the same pattern as these annotations.
     */
    @BindView(R.id.tabs)
    protected TabLayout tabs;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.bookingViewPager)
    protected ViewPager bookingViewPager;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    /**
     * Index 0 is history and index 1 is upcoming; the adapter receives this array, so the order
     * decides which label each tab carries.
     */
    private String[] tabTitles;
    private BookingPagerAdapter adapter;
    /**
     * Empty string when preferences hold no memberId; it is still passed to the presenter
     * unchanged.
     */
    private String memberId;
    /**
     * These four collections are created once and handed by reference to every adapter;
     * onTicketsFetchedSuccessfully clears and refills them in place. LinkedHashMap keeps events in
     * the order the presenter returned them.
     */
    private Map<String, List<TicketsData>> pastTicketsMap = new LinkedHashMap<>();
    private Map<String, List<TicketsData>> upcomingTicketsMap = new LinkedHashMap<>();
    private ArrayList<EventTicketsDetails> pastEventTicketsDetails = new ArrayList<>();
    private ArrayList<EventTicketsDetails> upcomingEventTicketsDetails = new ArrayList<>();

    /**
     * Launches the screen without extras, since the member id comes from preferences rather than
     * the intent.
     */
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, BookingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent)
    {
        super.onViewReady(savedInstanceState, intent);
        // Hidden at start; onResume shows it only when the device is offline.
        if (noConnectionView != null) {
            noConnectionView.setVisibility(View.GONE);
        }
        // Get member id from sharedPref.
        memberId = sharedPreferences.getString("memberId", "");

        //Load tab titles from resources
        tabTitles = new String[]{getString(net.fenvizo.favorapp.R.string.history),
                getString(net.fenvizo.favorapp.R.string.upcoming)};

        back.setOnClickListener(v -> finish());

        // Installs the adapter over the still-empty collections, so the tabs appear before any
        // data arrives.
        setupViewPager();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first, so coming back to this screen fetches tickets
        // again.
        if (NetworkUtil.isConnected(this)) {
            if (noConnectionView != null) {
                noConnectionView.setVisibility(View.GONE);
            }
            this.presenter.fetchBookingTickets(memberId);
        } else {
            if (noConnectionView != null) {
                noConnectionView.setVisibility(View.VISIBLE);
            }
            // The snackbar is anchored to wrapperView; no fetch is attempted until the next
            // resume.
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    //Here setup the viewpager and load the detail pages into it
    private void setupViewPager()
    {
        //Initialize the booking pagerAdapter and assign it to the viewpager
        adapter = new BookingPagerAdapter(getSupportFragmentManager(), tabTitles, pastTicketsMap, upcomingTicketsMap, pastEventTicketsDetails, upcomingEventTicketsDetails);
        // Runs once from onViewReady and again after each successful fetch; each call replaces the
        // adapter with a new one over the same collections, so the pages are rebuilt from their
        // current contents.
        if (bookingViewPager != null) {
            bookingViewPager.setAdapter(adapter);

            //Sync the tabs with the viewpager
            tabs.setupWithViewPager(bookingViewPager);
            // Opens on index 1, the upcoming tab, and selects the matching tab as well so the
            // strip and the page agree.
            bookingViewPager.setCurrentItem(1);
            TabLayout.Tab tab = tabs.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    protected int getContentView()
    {
        return net.fenvizo.favorapp.R.layout.activity_booking;
    }

    /**
     * Left empty, so no indicator appears while tickets load; hideProgress is likewise empty.
     */
    @Override
    public void showProgress()
    {
    }

    @Override
    public void onTicketsFetchedSuccessfully(List<EventTicketsData> pastTickets, List<EventTicketsData> upcomingTickets)
    {
        //Drop the results of an earlier fetch so entries are not duplicated
        pastTicketsMap.clear();
        upcomingTicketsMap.clear();
        pastEventTicketsDetails.clear();
        upcomingEventTicketsDetails.clear();

        // Both lists must be non-null. Events are keyed by name, so two events sharing a name keep
        // only the later ticket list in the map while the details list holds both: inputs A, B, A
        // give a map of 2 keys and a list of 3 entries.
        if (pastTickets.size() > 0) {
            for (EventTicketsData ticketsData : pastTickets) {
                pastTicketsMap.put(ticketsData.getEvent_name(), ticketsData.getTickets());
                pastEventTicketsDetails.add(new EventTicketsDetails(ticketsData.getEvent_svr_uuid(),
                        ticketsData.getEvent_name(),
                        ticketsData.getEvent_venue(),
                        ticketsData.getEvent_datetime_from(),
                        ticketsData.getEvent_datetime_to(),
                        ticketsData.getEvent_tz_offset(),
                        ticketsData.getEvent_tz_abbr(),
                        ticketsData.getEvent_version(),
                        ticketsData.getOffacc_svr_uuid(),
                        ticketsData.getEvent_image_url(),
                        ticketsData.getBooklet_info(),
                        ticketsData.getSurvey_url(),
                        ticketsData.getPoll_url()));
            }
        }

        // Same copy as above for the upcoming list; an empty list leaves its map and details
        // cleared.
        if (upcomingTickets.size() > 0) {
            for (EventTicketsData ticketsData : upcomingTickets) {
                upcomingTicketsMap.put(ticketsData.getEvent_name(), ticketsData.getTickets());
                upcomingEventTicketsDetails.add(new EventTicketsDetails(ticketsData.getEvent_svr_uuid(),
                        ticketsData.getEvent_name(),
                        ticketsData.getEvent_venue(),
                        ticketsData.getEvent_datetime_from(),
                        ticketsData.getEvent_datetime_to(),
                        ticketsData.getEvent_tz_offset(),
                        ticketsData.getEvent_tz_abbr(),
                        ticketsData.getEvent_version(),
                        ticketsData.getOffacc_svr_uuid(),
                        ticketsData.getEvent_image_url(),
                        ticketsData.getBooklet_info(),
                        ticketsData.getSurvey_url(),
                        ticketsData.getPoll_url()));
            }
        }

        //Now setup the viewpager
        setupViewPager();
    }

    @Override
    public void hideProgress()
    {
    }

    @Override
    public void onTicketsFetchFailure(String errorMessage)
    {
        // The collections keep the results of any earlier successful fetch, so the tabs still show
        // them after a failure.
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    protected void resolveDaggerDependency()
    {
        super.resolveDaggerDependency();
        // Builds the booking component from the application component and a module holding this
        // view, then injects presenter, gson and sharedPreferences into the fields above.
        DaggerBookingComponent.builder()
                .applicationComponent(getApplicationComponent())
                .bookingModule(new BookingModule(this))
                .build()
                .inject(this);
    }
}
