/*
 * Builds the page fragments from the ticket maps and details the constructor receives. Position 0
 * gets a history fragment with the past data, and every later position gets an upcoming fragment
 * with the upcoming data. The page count comes from titles, so with more than two titles the extra
 * pages repeat the upcoming page.
 */
package net.fenvizo.favorapp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fenvizo.favorapp.mvp.model.EventTicketsDetails;
import net.fenvizo.favorapp.mvp.model.TicketsData;
import net.fenvizo.favorapp.ui.fragment.BookingHistoryFragment;
import net.fenvizo.favorapp.ui.fragment.BookingUpcomingFragment;

/**
 * The two pages of the bookings screen, in the order of the titles: past tickets, then upcoming.
 */
public class BookingPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Map<String, List<TicketsData>> pastTickets;
    private final Map<String, List<TicketsData>> upcomingTickets;
    private final ArrayList<EventTicketsDetails> pastDetails;
    private final ArrayList<EventTicketsDetails> upcomingDetails;

    public BookingPagerAdapter(FragmentManager fm, String[] titles,
                               Map<String, List<TicketsData>> pastTickets,
                               Map<String, List<TicketsData>> upcomingTickets,
                               ArrayList<EventTicketsDetails> pastDetails,
                               ArrayList<EventTicketsDetails> upcomingDetails) {
        // Only the page on screen is resumed; the other fragments the pager holds stay no further
        // than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.pastTickets = pastTickets;
        this.upcomingTickets = upcomingTickets;
        this.pastDetails = pastDetails;
        this.upcomingDetails = upcomingDetails;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the upcoming page.
        if (position == 0) {
            return BookingHistoryFragment.newInstance(pastTickets, pastDetails);
        }
        return BookingUpcomingFragment.newInstance(upcomingTickets, upcomingDetails);
    }

    @Override
    public int getCount() {
        // The number of pages follows the titles array, not the number of fragment kinds.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
