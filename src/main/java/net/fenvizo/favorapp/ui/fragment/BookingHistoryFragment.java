/*
 * Shows past tickets from an insertion-ordered map and, on a tap, builds everything the booking
 * details screen needs. newInstance packs the map and the matching per-event details list into the
 * arguments, and onViewReady unpacks them and hands the map to EventTicketsAdapter. onClicked uses
 * the tapped position as an index into both the map's keys and the details list, so the two must
 * be in the same order. contactsDataRepository must be injected through resolveDaggerDependency
 * before any tap, because onClicked uses it to name forwarding recipients.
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
import net.fenvizo.favorapp.db.entity.ContactsEntity;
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

/**
 * Lists past tickets grouped per event, like the upcoming page; a tap opens the booking details
 * as history, where tickets can no longer be forwarded.
 */
public class BookingHistoryFragment extends BaseFragment implements EventTicketsAdapter.TicketClickListener {

    private Activity activity;
    /**
     * LinkedHashMap keeps insertion order, which onClicked needs to turn a position into a key.
     * The empty map and list stay in use when no arguments were set.
     */
    private Map<String, List<TicketsData>> data = new LinkedHashMap<>();
    private ArrayList<EventTicketsDetails> pastEventTicketsDetails = new ArrayList<>();
    @Inject
    ContactsDataRepository contactsDataRepository;

    @BindView(R.id.ticketsList)
    protected RecyclerView ticketsList;

    public static BookingHistoryFragment newInstance(Map<String, List<TicketsData>> data, ArrayList<EventTicketsDetails> eventTicketsDetailsArrayList) {
        BookingHistoryFragment fragment = new BookingHistoryFragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException if the caller passes a Map implementation that is not
        // Serializable.
        args.putSerializable("pastTicketsMap", (Serializable) data);
        args.putParcelableArrayList("pastEventTicketsDetails", eventTicketsDetailsArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);
        if (getArguments() != null) {
            // getSerializable returns a plain Serializable, hence the unchecked cast back to the
            // map type that newInstance wrote.
            data = (Map<String, List<TicketsData>>) getArguments().getSerializable("pastTicketsMap");
            pastEventTicketsDetails = getArguments().getParcelableArrayList("pastEventTicketsDetails");
        }
        RecyclerViewConfiguration.configureRecyclerView(ticketsList, activity);
        ticketsList.setAdapter(new EventTicketsAdapter(data, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as an Activity for the RecyclerView setup and for starting
        // BookingDetailsActivity. A context that is not an Activity throws ClassCastException
        // here.
        this.activity = (Activity) context;
    }

    @Override
    public void onClicked(int position) {
        ArrayList<TicketsDetails> ticketsDetails = new ArrayList<>();
        // Picks the position-th key in insertion order: with keys [A, B, C], position 1 gives B.
        // All keys are copied into an array on each tap.
        String key = data.keySet().toArray()[position].toString();
        List<TicketsData> list = data.get(key);
        if (list != null) {
            for (TicketsData ticketsData : list) {
                String forwardedToName = "";
                // Only forwarded tickets look up a recipient. If the id is not found locally, the
                // name stays empty.
                if (!ticketsData.getForwarded_to().isEmpty()) {
                    ContactsEntity contact = contactsDataRepository.getUserDetailsById(ticketsData.getForwarded_to());
                    if (contact != null) {
                        forwardedToName = contact.name;
                    }
                }
                try {
                    // As on the upcoming page, a ticket whose remark holds no package name is left out.
                    JSONObject remark = new JSONObject(ticketsData.getRemark());
                    // The arguments follow the TicketsDetails constructor order. forwardedToName
                    // and the package name are the only values not copied straight from the
                    // ticket.
                    ticketsDetails.add(new TicketsDetails(ticketsData.getToken_svr_uuid(), ticketsData.getTicket_no(), ticketsData.getTicket_price(), ticketsData.getOwner_name(), ticketsData.getOwner_id(), ticketsData.getTicket_stat(), ticketsData.getTicket_created_on(), ticketsData.getAttendance_stat(), ticketsData.getAttendance_updated_on(), ticketsData.getForwarded_by(), ticketsData.getForwarded_by_on(), ticketsData.getForwarded_to(), ticketsData.getForwarded_to_on(), forwardedToName, remark.getString("package_name"), ticketsData.getAttendee_name()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The same position indexes the details list, which must line up with the map's key order.
        EventTicketsDetails details = pastEventTicketsDetails.get(position);
        ArrayList<BookletInfoParcelable> bookletInfo = new ArrayList<>();
        // Rewraps each booklet as a BookletInfoParcelable, keeping only its name, type and path.
        for (BookletInfo booklet : details.getBooklet_info()) {
            bookletInfo.add(new BookletInfoParcelable(booklet.getName(), booklet.getType(), booklet.getPath()));
        }
        BookingDetailsActivity.start(activity, details.getEvent_name(), details.getEvent_venue(),
                details.getEvent_svr_uuid(), details.getEvent_image_url(), ticketsDetails, true,
                details.getEvent_datetime_from(), details.getEvent_datetime_to(), details.getEvent_tz_offset(),
                details.getOffacc_svr_uuid(), bookletInfo, details.getSurvey_url(), details.getPoll_url());
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component from the application component and the room module, then injects
        // this fragment, which sets contactsDataRepository.
        DaggerBookingFragmentsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        // Reuses the upcoming page's layout, which holds the ticketsList view this fragment binds.
        return R.layout.fragment_booking_upcoming;
    }
}
