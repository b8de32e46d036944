/*
 * Builds the pages of an event's extra-details pager from lists handed in once, with one page per
 * title. Page 0 gets the agenda with agendaType, page 1 gets the sponsors, and every later page
 * gets the speakers.
 */
package net.fenvizo.favorapp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.fenvizo.favorapp.ui.fragment.EventAgendaFragment;
import net.fenvizo.favorapp.ui.fragment.EventPeopleFragment;
import net.fenvizo.favorapp.ui.model.EventAgendaParcelable;
import net.fenvizo.favorapp.ui.model.EventOrganizationParcelable;
import net.fenvizo.favorapp.ui.model.EventSpeakerParcelable;

/**
 * The three pages of an event's "more" screen, in the order of the titles: agenda, sponsors,
 * speakers.
 */
public class EventMorePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final ArrayList<EventAgendaParcelable> agenda;
    private final ArrayList<EventOrganizationParcelable> sponsors;
    private final ArrayList<EventSpeakerParcelable> speakers;
    private final int agendaType;

    public EventMorePagerAdapter(FragmentManager fm, String[] titles, ArrayList<EventAgendaParcelable> agenda,
                                 ArrayList<EventOrganizationParcelable> sponsors,
                                 ArrayList<EventSpeakerParcelable> speakers, int agendaType) {
        // Only the visible page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.agenda = agenda;
        this.sponsors = sponsors;
        this.speakers = speakers;
        this.agendaType = agendaType;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only when it has no fragment for a position yet, so each page is
        // built from the lists as they are at that moment.
        switch (position) {
            case 0:
                return EventAgendaFragment.newInstance(agenda, agendaType);
            case 1:
                return EventPeopleFragment.newSponsors(sponsors);
            // Covers position 2 and any higher one, so a titles array longer than three repeats
            // the speakers page.
            default:
                return EventPeopleFragment.newSpeakers(speakers);
        }
    }

    @Override
    public int getCount() {
        // The titles decide the page count; with fewer than three titles, the later pages never
        // appear.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
