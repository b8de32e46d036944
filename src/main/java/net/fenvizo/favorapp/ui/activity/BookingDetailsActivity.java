/*
 * Shows the tickets of one booked event and lets the user forward a ticket, show a ticket's QR
 * code, chat with a contact, or open the event's booklet, poll and survey. A caller packs the
 * event data into intent extras through start, and onViewReady unpacks them. It then resolves the
 * contact named by fuId, builds the ticket list adapter and sets up the bottom bar, in that order.
 * The bottom bar is active only while at least one ticket has not been forwarded. Forwarding runs
 * from the picker's result through a confirmation dialog and the presenter to
 * onTicketForwardedSuccessfully, which edits the ticket in place and recomputes the bar.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerBookingDetailsComponent;
import net.fenvizo.favorapp.di.module.BookingDetailsModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.TicketsDetails;
import net.fenvizo.favorapp.mvp.presenter.BookingDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.BookingDetailsContract;
import net.fenvizo.favorapp.ui.adapter.TicketsDetailsAdapter;
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.QRUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.utils.StringsHelper;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the adapter's listener for ticket row taps and as the presenter's view for forward
 * outcomes.
 */
public class BookingDetailsActivity extends BaseActivity implements TicketsDetailsAdapter.TicketActionsListener, BookingDetailsContract.BookingDetailsView {

    /**
     * These injected fields are filled by resolveDaggerDependency. The preferences give the
     * logged-in memberId, and the two repositories serve contact lookups and chat group creation.
     */
    @Inject
    BookingDetailsPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;


    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.eventImage)
    protected ImageView eventImageView;
    @BindView(net.fenvizo.favorapp.R.id.eventName)
    protected TextView eventNameView;
    @BindView(net.fenvizo.favorapp.R.id.ticketsList)
    protected RecyclerView ticketsList;
    @BindView(net.fenvizo.favorapp.R.id.documentTab)
    protected TextView documentTab;
    @BindView(net.fenvizo.favorapp.R.id.pollTab)
    protected TextView pollTab;
    @BindView(net.fenvizo.favorapp.R.id.surveyTab)
    protected TextView surveyTab;

    /**
     * The adapter holds this same list, so in-place edits reach the rows once notified.
     * onViewReady replaces it with the intent's list before the adapter is built.
     */
    private List<TicketsDetails> data = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    private String eventName;
    private String eventLocation;
    private String eventId;
    private String eventImage;
    /**
     * Name of the fuId contact, handed to the adapter at construction. It stays empty when that
     * contact is not in the local repository.
     */
    private String forwardedFrom = "";
    private boolean isHistory;
    /**
     * Row chosen in onForwardClicked. The confirmation dialog and the success callback both read
     * it, so it must still index the same ticket when they run.
     */
    private int selectedPosition;
    /**
     * Logged-in member id, used as one half of each chat group id. It is empty when the preference
     * is absent.
     */
    private String memberId = "";
    /**
     * userId and userName hold the recipient returned by the forwarding picker. The confirmation
     * dialog and the success callback both read them.
     */
    private String userId = "";
    private String userName = "";

    private long dateFrom;
    private long dateTo;
    private long timeZoneOffset;
    private String fuId;
    private ArrayList<BookletInfoParcelable> bookletInfo;
    private String surveyUrl;
    private String pollUrl;
    private ContactsEntity sender;
    /**
     * When false, all three tabs are tinted as disabled and every tap only shows a message.
     */
    private boolean isBottomBarActive = false;


    /**
     * The extra keys written here must match the ones read in onViewReady. Tickets and booklet
     * info travel as parcelable lists.
     */
    public static void start(Activity activity, String eventName, String eventLocation, String eventId, String eventImage,
                             ArrayList<TicketsDetails> ticketsDetails, boolean isHistory, long dateFrom, long dateTo, long timeZoneOffset,
                             String fuId, ArrayList<BookletInfoParcelable> bookletInfo, String surveyUrl, String pollUrl) {
        Intent intent = new Intent(activity, BookingDetailsActivity.class);
        intent.putExtra("eventName", eventName);
        intent.putExtra("eventLocation", eventLocation);
        intent.putExtra("eventId", eventId);
        intent.putExtra("eventImage", eventImage);
        intent.putExtra("isHistory", isHistory);
        intent.putExtra("dateFrom", dateFrom);
        intent.putExtra("dateTo", dateTo);
        intent.putExtra("timeZoneOffset", timeZoneOffset);
        intent.putExtra("fuId", fuId);
        intent.putExtra("bookletInfo", bookletInfo);
        intent.putExtra("surveyUrl", surveyUrl);
        intent.putExtra("pollUrl", pollUrl);
        intent.putParcelableArrayListExtra("ticketsDetails", ticketsDetails);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_booking_details;
    }


    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        memberId = sharedPreferences.getString("memberId", "");

        if (intent.getExtras() != null) {
            eventName = intent.getExtras().getString("eventName", "");
            eventLocation = intent.getExtras().getString("eventLocation", "");
            eventId = intent.getExtras().getString("eventId", "");
            eventImage = intent.getExtras().getString("eventImage", "");
            // A missing isHistory extra counts as true.
            isHistory = intent.getExtras().getBoolean("isHistory", true);
            data = intent.getExtras().getParcelableArrayList("ticketsDetails");
            dateFrom = intent.getExtras().getLong("dateFrom");
            dateTo = intent.getExtras().getLong("dateTo");
            timeZoneOffset = intent.getExtras().getLong("timeZoneOffset");
            fuId = intent.getExtras().getString("fuId");
            bookletInfo = intent.getExtras().getParcelableArrayList("bookletInfo");
            surveyUrl = intent.getExtras().getString("surveyUrl");
            pollUrl = intent.getExtras().getString("pollUrl");
        }

        back.setOnClickListener(v -> finish());

        eventImageView.setVisibility(!eventImage.isEmpty() ? View.VISIBLE : View.GONE);
        GlideApp.with(this).load(eventImage).into(eventImageView);
        eventNameView.setText(StringsHelper.INSTANCE.capitalize(eventName));

        // This lookup must come before setTicketsList, because the adapter copies forwardedFrom
        // when it is built.
        sender = contactsDataRepository.getUserDetailsById(fuId);
        if (sender != null) {
            forwardedFrom = sender.name;
        }

        // setTicketsList sets isBottomBarActive, and setupBottomBar reads it, so this order is
        // required.
        setTicketsList();
        setupBottomBar();
    }

    private void setupBottomBar() {

        // Index 1 is the top compound drawable. It turns black only when the bar is active and the
        // booklet list is non-empty. For example, if the bar is active with zero booklets, it uses
        // the disabled colour.
        documentTab.getCompoundDrawables()[1].setTint(isBottomBarActive ?
                ContextCompat.getColor(this, !bookletInfo.isEmpty() ? net.fenvizo.favorapp.R.color.colorBlack : net.fenvizo.favorapp.R.color.disabledColor) :
                ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.disabledColor));
        // The click listener stays attached even when the tab looks disabled. The tap then shows a
        // "No … available" message instead of opening the files screen.
        documentTab.setOnClickListener(v -> {
            if (!bookletInfo.isEmpty() && isBottomBarActive)
                FilesListActivity.Companion.start(this, bookletInfo);
            else showErrorDialog(getString(net.fenvizo.favorapp.R.string.e_booklet));
        });

        // The poll and survey tabs follow the same rule as the booklet tab, keyed on an empty URL
        // rather than an empty list.
        pollTab.getCompoundDrawables()[1].setTint(isBottomBarActive ?
                ContextCompat.getColor(this, !pollUrl.isEmpty() ? net.fenvizo.favorapp.R.color.colorBlack : net.fenvizo.favorapp.R.color.disabledColor) :
                ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.disabledColor));
        pollTab.setOnClickListener(v -> {
            if (!pollUrl.isEmpty() && isBottomBarActive) WebActivity.start(this, pollUrl, "", false);
            else showErrorDialog(getString(net.fenvizo.favorapp.R.string.poll));
        });

        surveyTab.getCompoundDrawables()[1].setTint(isBottomBarActive ?
                ContextCompat.getColor(this, surveyUrl.isEmpty() ? net.fenvizo.favorapp.R.color.disabledColor : net.fenvizo.favorapp.R.color.colorBlack) :
                ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.disabledColor));
        surveyTab.setOnClickListener(v -> {
            if (!surveyUrl.isEmpty() && isBottomBarActive) WebActivity.start(this, surveyUrl, "", false);
            else showErrorDialog(getString(net.fenvizo.favorapp.R.string.survey));
        });
    }

    /**
     * Builds the adapter with the event fields, then derives the bottom bar state from the same
     * ticket list.
     */
    private void setTicketsList() {
        RecyclerViewConfiguration.configureRecyclerView(ticketsList, this);
        adapter = new TicketsDetailsAdapter(this, data, this, isHistory, dateFrom, dateTo, timeZoneOffset,
                eventLocation, eventId, eventName, forwardedFrom, contactsDataRepository);
        ticketsList.setAdapter(adapter);

        checkIfActiveTickets();
    }

    /**
     * Sets the flag true as soon as one ticket has an empty forwarded_to. For example, with three
     * tickets of which two are forwarded, the third makes the bar active. With none unforwarded,
     * or no tickets at all, it stays false.
     */
    private void checkIfActiveTickets() {
        isBottomBarActive = false;
        for (TicketsDetails tickets : data) {
            if (tickets.getForwarded_to().isEmpty()) {
                isBottomBarActive = true;
                break;
            }
        }
    }

    @Override
    public void onForwardClicked(int position) {
        // The position is stored before opening the picker, since the result arrives later through
        // onActivityResult.
        selectedPosition = position;
        TicketForwardActivity.startForResult(this);
    }

    @Override
    public void onTicketForwardedSuccessfully() {
        // Runs after the presenter reports success. It updates the selected ticket locally with
        // the recipient, the current time and ticket_stat 1 instead of reloading the list.
        TicketsDetails tickets = data.get(selectedPosition);
        tickets.set_forwarded_to(userId);
        tickets.setForwarded_to_name(userName);
        tickets.set_forwarded_to_on(System.currentTimeMillis());
        tickets.setTicket_stat(1);
        data.set(selectedPosition, tickets);
        adapter.notifyItemChanged(selectedPosition);
        // The flag is recomputed first so that setupBottomBar re-tints from the new state.
        // Forwarding the last unforwarded ticket disables all tabs.
        checkIfActiveTickets();
        setupBottomBar();
    }

    @Override
    public void onTicketForwardFailure(String errorMessage) {
        MessageUtils.showToastMessage(this, errorMessage);
    }

    @Override
    public void onChatClicked(int position, String id) {
        // An empty id means the row's contact is the sender looked up from fuId. Otherwise the id
        // is resolved in the contacts repository. No chat opens if the lookup finds nothing.
        if (id.isEmpty()) {
            if (sender != null)
                createChatWindow(new MembersData(sender.memberId, sender.phoneNumber, sender.name,
                        sender.profileId, sender.thumbUrl, sender.imageUrl,
                        sender.isMyContact.intValue(), sender.contactUnlinked.intValue()));
        } else {
            ContactsEntity contact = contactsDataRepository.getUserDetailsById(id);
            if (contact != null)
                createChatWindow(new MembersData(contact.memberId, contact.phoneNumber, contact.name,
                        contact.profileId, contact.thumbUrl, contact.imageUrl, contact.isMyContact.intValue(), contact.contactUnlinked.intValue()));
        }
    }

    @Override
    public void onQRClicked(int position) {
        // Only unforwarded tickets get a QR dialog. Forwarded ones show the "Ticket has been
        // forwarded" message.
        if (data.get(position).getForwarded_to().isEmpty()) {
            setQRCodeDialog(position);
        } else showErrorDialog(null);
    }

    private void setQRCodeDialog(int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_qrcode_layout);
        dialog.setCancelable(true);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);

        TextView header = dialog.findViewById(R.id.header);
        TextView footer = dialog.findViewById(net.fenvizo.favorapp.R.id.footer);
        ImageView qrPicture = dialog.findViewById(net.fenvizo.favorapp.R.id.qrCodePicture);

        header.setText(eventName);
        footer.setText(getString(net.fenvizo.favorapp.R.string.ticket_no) + " " + data.get(position).getTicket_no());

        // The QR bitmap encodes the ticket's token UUID, ticket number, event id and event name.
        // On an encoding or JSON error the trace is printed and the dialog still opens without an
        // image.
        try {
            qrPicture.setImageBitmap(QRUtils.generateTicketQrJson(data.get(position).getToken_svr_uuid(),
                    data.get(position).getTicket_no(), eventId, eventName));
        } catch (WriterException | JSONException e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // Wires the presenter with this activity as its view and supplies the Room module for the
        // repositories.
        DaggerBookingDetailsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .bookingDetailsModule(new BookingDetailsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }


    //chat with a person
    private void createChatWindow(MembersData members) {

        String loggedInMember = memberId;

        String title = members.getName();
        String rcptId = members.getId();
        String imgUrl = members.getProfile_img_url();
        String thumbnailUrl = members.getProfile_img_thumbnail_url();
        String status = "";

        // The two ids are ordered by string comparison, so both members compute the same group id.
        // For example, "m1" and "m2" give "m1+m2" whichever of them opens the chat.
        String groupId = loggedInMember.compareTo(rcptId) < 0 ? loggedInMember + "+" + rcptId : rcptId + "+" + loggedInMember;

        // The sync status is read on the io scheduler. The subscriber, including its repository
        // writes and the activity launch, runs on the main thread.
        Observable.fromCallable(() -> groupDataRepository.getGroupSyncStatus(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncStatus -> {
                    // A status of -1 or 0 is treated as "no usable local group". In that case the
                    // contact flag is refreshed and a one-to-one group row is inserted before the
                    // chat opens.
                    if (syncStatus == -1 || syncStatus == 0) {
                        // The contact is marked 1 when its number is in the phone book, and -1
                        // otherwise.
                        if (contactsDataRepository.isPhoneInMyPhoneBook(rcptId) == 1)
                            contactsDataRepository.updateToMyContact(rcptId, 1);
                        else contactsDataRepository.updateToMyContact(rcptId, -1);

                        String svrUId = UUID.randomUUID().toString();
                        addGroup(new GroupInfo(groupId, title, imgUrl, thumbnailUrl, status, svrUId),
                                0, rcptId, 0, rcptId, 0);
                    }
                    // The chat screen opens in every case, whether or not a group row was just
                    // inserted.
                    ChatMessagesActivity.start(this, groupId, rcptId, false, true, false, 0, 0);
                });
    }

    //add group when user start a chat
    private void addGroup(GroupInfo groupInfo, int isGroup, String rcptId, int isMuted, String svrUId, long time) {
        // Builds a new group row marked as not left, not favourite, not blocked, shown on home,
        // with isSynced -1 and the current time as creation time.
        GroupEntity group = new GroupEntity();
        group.groupId = groupInfo.getGroupid();
        group.svrUUid = svrUId;
        group.rcptId = rcptId;
        group.title = groupInfo.getTitle();
        group.imageUrl = groupInfo.getGroup_img_url();
        group.thumbUrl = groupInfo.getGroup_img_url();
        group.tnc = "";
        group.isLeft = 0;
        group.isFavourite = 0;
        group.isGroup = isGroup;
        group.isBlocked = 0;
        group.isSynced = -1;
        group.isMuted = isMuted;
        group.createdAt = System.currentTimeMillis();
        group.lastMessageTime = time;
        group.showInHome = 1;
        groupDataRepository.insertGroups(group);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 200 that carries extras opens the confirmation
        // dialog. Other results fall through to super.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                userId = data.getExtras().getString("userId");
                userName = data.getExtras().getString("userName");
                setForwardConfirmationDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setForwardConfirmationDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_confirm_ticket_forward);
        dialog.setCancelable(true);
        dialog.setTitle("");

        DisplayUtils.setCustomDialogSize(dialog);

        TextView forwardTitle = dialog.findViewById(net.fenvizo.favorapp.R.id.forwardTitle);
        TextView ok = dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancel = dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);

        forwardTitle.setText(getString(net.fenvizo.favorapp.R.string.forwardTo) + " " + userName);
        ok.setOnClickListener(v -> {
            // When offline, a toast is shown and the dialog stays open so the user can retry.
            if (NetworkUtil.isConnected(this)) {
                // The presenter replies through onTicketForwardedSuccessfully or
                // onTicketForwardFailure.
                presenter.forwardTicket(data.get(selectedPosition).getToken_svr_uuid(), userId);
                dialog.dismiss();
            } else MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.noConnection));
        });
        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void showErrorDialog(String type) {
        // A null type yields "Ticket has been forwarded". Otherwise the type is placed in "No …
        // available for this event!", for example "No poll available for this event!".
        MessageUtils.showToastMessage(this, type != null ? "No " + type + " available for this event!" : "Ticket has been forwarded");
    }

    /**
     * Progress callbacks are left empty, so no indicator shows while forwarding.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

}
