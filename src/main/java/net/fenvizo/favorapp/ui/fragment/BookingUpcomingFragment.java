/*
 * Lists upcoming ticket groups and opens a booking-details screen for the tapped group.
 * newInstance puts a map of ticket lists keyed by group, plus a list of event details, into the
 * arguments; onViewReady reads both back and hands the map to the adapter. onClicked turns the map
 * entry at the tapped position into detail objects, resolving forward recipients through the
 * injected contacts repository and reading a package name from each ticket's JSON remark, then
 * gathers booklet entries and starts the details activity. The map's key order and the event list
 * must line up by position.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerBookingFragmentsComponent;
import net.fenvizo.favorapp.mvp.model.BookletInfo;
import net.fenvizo.favorapp.mvp.model.EventTicketsDetails;
import net.fenvizo.favorapp.mvp.model.TicketsData;
import net.fenvizo.favorapp.mvp.model.TicketsDetails;
import net.fenvizo.favorapp.ui.activity.BookingDetailsActivity;
import net.fenvizo.favorapp.ui.adapter.EventTicketsAdapter;
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingUpcomingFragment extends BaseFragment implements EventTicketsAdapter.TicketClickListener {

    private Activity activity;
    private RecyclerView.Adapter adapter;
    /**
     * The default keeps insertion order, but the map read from the arguments replaces it;
     * onClicked indexes its keys by position, so that map's order must match the adapter's rows.
     */
    private Map<String, List<TicketsData>> data = new LinkedHashMap<>();
    /**
     * Reused across clicks: cleared at the start of onClicked, refilled, then passed to the
     * details activity.
     */
    private ArrayList<TicketsDetails> ticketsDetails = new ArrayList<>();
    private ArrayList<EventTicketsDetails> upcomingEventTicketsDetails = new ArrayList<>();
    private ArrayList<BookletInfoParcelable> bookletInfo = new ArrayList<>();
    @Inject
    ContactsDataRepository contactsDataRepository;

    @BindView(R.id.ticketsList)
    protected RecyclerView ticketsList;


    public static BookingUpcomingFragment newInstance(Map<String, List<TicketsData>> data, ArrayList<EventTicketsDetails> eventTicketsDetailsArrayList) {
        BookingUpcomingFragment fragment = new BookingUpcomingFragment();
        Bundle args = new Bundle();
        // The cast needs the passed map to be Serializable, otherwise it throws
        // ClassCastException.
        args.putSerializable("upcomingTicketsMap", (Serializable) data);
        args.putParcelableArrayList("upcomingEventTicketsDetails", eventTicketsDetailsArrayList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);

        if (getArguments() != null) {
            data = (Map<String, List<TicketsData>>) getArguments().getSerializable("upcomingTicketsMap");
            // Without arguments, data and the event list keep their empty defaults and the list
            // shows nothing.
            upcomingEventTicketsDetails = getArguments().getParcelableArrayList("upcomingEventTicketsDetails");
        }
        setTicketsList();
    }

    private void setTicketsList() {
        // activity is set in onAttach, which runs before the view is ready.
        RecyclerViewConfiguration.configureRecyclerView(ticketsList, activity);
        adapter = new EventTicketsAdapter(data, this);
        ticketsList.setAdapter(adapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onClicked(int position) {
        ticketsDetails.clear();
        bookletInfo.clear();
        // Position picks the key by iteration order: with keys A, B, C, position 1 reads the list
        // for B.
        String key = data.keySet().toArray()[position].toString();
        List<TicketsData> list = data.get(key);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TicketsData ticketsData = list.get(i);
                String forwarded_to_name = "";
                // An empty forwarded_to leaves the name empty; otherwise the repository lookup
                // supplies the recipient's name.
                if (!ticketsData.getForwarded_to().isEmpty()) {
                    forwarded_to_name = contactsDataRepository.getUserDetailsById(ticketsData.getForwarded_to()).name;
                }


                // A remark that is not a JSON object, or that lacks package_name, throws
                // JSONException and that ticket is skipped, so the details list can be shorter
                // than the group.
                try {
                    String remark = ticketsData.getRemark();
                    JSONObject jsonObject = new JSONObject(remark);
                    ticketsDetails.add(new TicketsDetails(ticketsData.getToken_svr_uuid(), ticketsData.getTicket_no(), ticketsData.getTicket_price(), ticketsData.getOwner_name(), ticketsData.getOwner_id(), ticketsData.getTicket_stat(), ticketsData.getTicket_created_on(), ticketsData.getAttendance_stat(), ticketsData.getAttendance_updated_on(), ticketsData.getForwarded_by(), ticketsData.getForwarded_by_on(), ticketsData.getForwarded_to(),ticketsData.getForwarded_to_on(), forwarded_to_name, jsonObject.getString("package_name"), list.get(i).getAttendee_name()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        // Event details are read by the same position as the map key, so this list must be in the
        // same order as the map's keys.
        EventTicketsDetails eventTicketsDetails = upcomingEventTicketsDetails.get(position);

        List<BookletInfo> list1 = eventTicketsDetails.getBooklet_info();
        for (BookletInfo booklet : list1) {
            bookletInfo.add(new BookletInfoParcelable(booklet.getName(), booklet.getType(), booklet.getPath()));
        }

        // Both accumulated lists are passed as they stand after this click; the next click clears
        // them again.
        BookingDetailsActivity.start(activity, eventTicketsDetails.getEvent_name(), eventTicketsDetails.getEvent_venue(),
                eventTicketsDetails.getEvent_svr_uuid(), eventTicketsDetails.getEvent_image_url(), ticketsDetails, false,
                eventTicketsDetails.getEvent_datetime_from(), eventTicketsDetails.getEvent_datetime_to(), eventTicketsDetails.getEvent_tz_offset(),
                eventTicketsDetails.getOffacc_svr_uuid(), bookletInfo, eventTicketsDetails.getSurvey_url(), eventTicketsDetails.getPoll_url());
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerBookingFragmentsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_booking_upcoming;
    }
}
