/*
 * Shows the tickets of one event, one row per ticket plus a footer row after the last. The footer
 * works the same way as in the requests list. Event-wide values such as dates, time-zone offset,
 * location, id and name come in through the constructor and are shared by every row, and
 * per-ticket values come from TicketsDetails. Each row shows who the ticket came from, its
 * package, attendee and number, any forward, and a QR code built from ticket and event data.
 * Forward, chat and QR taps go to TicketActionsListener with the row position.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.model.TicketsDetails;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.QRUtils;

import org.json.JSONException;

public class TicketsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TicketsDetails> data = new ArrayList<>();
    private TicketActionsListener ticketActionsListner;
    /**
     * In history mode the forward action is always hidden.
     */
    private boolean isHistory;
    /**
     * Event start and end instants, plus the offset handed to DateUtils when formatting them and
     * forward dates.
     */
    private long dateFrom, dateTo, timeZoneOffset;
    private Context context;
    /**
     * forwardedFrom is the sender name shown for tickets whose forwarded_by id is empty.
     */
    private String eventLocation, eventId, eventName, forwardedFrom;
    private ContactsDataRepository contactsDataRepository;
    /**
     * View type of the footer row; ticket rows use the default type 0.
     */
    private static final int FOOTER_VIEW = 1;

    public TicketsDetailsAdapter(Context context, List<TicketsDetails> data,
                                 TicketActionsListener ticketActionsListner,
                                 boolean isHistory,
                                 long dateFrom, long dateTo,
                                 long timeZoneOffset,
                                 String eventLocation,
                                 String eventId, String eventName,
                                 String forwardedFrom,
                                 ContactsDataRepository contactsDataRepository) {
        this.data = data;
        this.ticketActionsListner = ticketActionsListner;
        this.isHistory = isHistory;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.timeZoneOffset = timeZoneOffset;
        this.context = context;
        this.eventLocation = eventLocation;
        this.eventId = eventId;
        this.eventName = eventName;
        this.forwardedFrom = forwardedFrom;
        this.contactsDataRepository = contactsDataRepository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_layout, parent, false);

            return new FooterViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ticket_detail_row, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Ticket rows use the adapter position directly as the list index, because the footer
            // comes last.
            if (this.data.size() > 0) {
                (itemViewHolder).bindView(data.get(position), position);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }

        // An empty list still yields one row, the footer at position 0.
        if (data.size() == 0) {
            return 1;
        }

        // Example: 2 tickets give 3 rows, with the footer at position 2.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position data.size(), one past the last ticket, is the footer.
        if (position == data.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }


    /**
     * Each callback gets the position captured at bind time; onChatClicked also gets the
     * forwarded_by id, which may be empty.
     */
    public interface TicketActionsListener {
        void onForwardClicked(int position);

        void onQRClicked(int position);

        void onChatClicked(int position, String forwardedBy);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPackage)
        TextView tvPackage;
        @BindView(R.id.fromName)
        TextView fromName;
        @BindView(R.id.startDate)
        TextView startDate;
        @BindView(R.id.endDate)
        TextView endDate;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.tvAttendeeName)
        TextView tvAttendeeName;
        @BindView(R.id.ticketNumber)
        TextView ticketNumber;
        @BindView(R.id.forwardedToLayout)
        ViewGroup forwardedToLayout;
        @BindView(R.id.forwardedTo)
        TextView forwardedTo;
        @BindView(R.id.forward)
        ViewGroup forward;
        @BindView(R.id.qrCodeLayout)
        ViewGroup qrCodeLayout;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.chat)
        ViewGroup chat;

        @BindView(R.id.qrCode)
        ImageView qrCode;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(TicketsDetails data, int position) {

            // An empty forwarded_by shows the constructor's forwardedFrom. Otherwise the sender's
            // name is looked up in the contacts repository on the calling thread, and that
            // lookup's name field is read directly.
            if (data.getForwarded_by().isEmpty()) {
                fromName.setText(forwardedFrom);
            } else {
                fromName.setText(contactsDataRepository
                        .getUserDetailsById(data.getForwarded_by()).name);
            }

            ticketNumber.setText(data.getTicket_no());
            // The start and end texts come only from adapter-level fields, so they are the same on
            // every row.
            String eventStartDateText = DateUtils.makeEventDateAndTimeFormat(context,
                    timeZoneOffset, dateFrom, true);
            String eventEndDateText = DateUtils.makeEventDateAndTimeFormat(context,
                    timeZoneOffset, dateTo, true);
            DateUtils.makeEventTime(context, timeZoneOffset, dateFrom);
            DateUtils.makeEventTime(context, timeZoneOffset, dateTo);
            startDate.setText(eventStartDateText);
            endDate.setText(eventEndDateText);
            location.setText(eventLocation);
            tvPackage.setText(data.get_package_name());
            tvAttendeeName.setText(data.getAttendee_name());

            // The forwarded-to block shows when forwarded_to holds an id, while its text depends
            // on forwarded_to_name, so the block can be visible with empty text.
            forwardedToLayout.setVisibility(data.getForwarded_to().isEmpty()
                    ? View.GONE : View.VISIBLE);

            if (!data.getForwarded_to_name().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // The text has the form name, " on ", date, a space, then time, with both date and
                // time formatted using the event's offset.
                String forwardedDate = DateUtils.makeEventDate(context, timeZoneOffset, data.get_forwarded_to_on());
                String forwardedTime = DateUtils.makeEventTime(context, timeZoneOffset, data.get_forwarded_to_on());

                builder.append(data.getForwarded_to_name()).append(" on ")
                        .append(forwardedDate).append(" ").append(forwardedTime);
                forwardedTo.setText(builder.toString());
            } else {
                forwardedTo.setText("");
            }

            Bitmap bmp;
            try {
                // The QR content is built from the ticket's server token, ticket number, event id
                // and event name. If building fails, the error is printed and the image keeps
                // whatever it showed before.
                bmp = QRUtils.generateTicketQrJson(data.getToken_svr_uuid(),
                        data.getTicket_no(), eventId, eventName);
                qrCode.setImageBitmap(bmp);
            } catch (WriterException | JSONException e) {
                e.printStackTrace();
            }

            if (isHistory) {
                forward.setVisibility(View.GONE);//hide
            } else {
                // Outside history mode, forward shows only when attendance_stat is -1 and
                // ticket_stat is 0; any other combination hides it.
                if (data.getAttendance_stat() == -1 && data.getTicket_stat() == 0) {
                    forward.setVisibility(View.VISIBLE);
                } else {
                    forward.setVisibility(View.GONE);
                }
            }

            // The listeners are set on every bind, even when forward is hidden, so the captured
            // position and forwarded_by always match the latest bind.
            forward.setOnClickListener(v -> ticketActionsListner.onForwardClicked(position));
            chat.setOnClickListener(v -> ticketActionsListner.onChatClicked(position, data.getForwarded_by()));
            qrCodeLayout.setOnClickListener(v -> ticketActionsListner.onQRClicked(position));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footerLoadingLayout)
        ViewGroup footerLoadingLayout;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
