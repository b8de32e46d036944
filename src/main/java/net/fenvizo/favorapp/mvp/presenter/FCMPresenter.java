/*
 * Turns incoming push payloads, given as JSONObject, into local database writes, SharedPreferences
 * flags, system notifications and callbacks on the injected FCMContract.FCMView. Each process
 * method reads fields from the payload, often behind has() checks that fall back to empty strings
 * or defaults, then writes through the contact, message, group or group-member repositories and
 * tells the view. Network work goes through ApiService as RxJava Singles that run on the io
 * scheduler and deliver results on the Android main thread. Only the most recent of these is held
 * in one subscription field that stop() cancels. Event and school alerts load an image off the
 * main thread before posting a notification.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import de.ulrichraab.rxcontacts.Contact;
import de.ulrichraab.rxcontacts.RxContacts;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.mvp.model.ChatGroupParticipantsReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupsParticipantsResponse;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.GroupMemberInfo;
import net.fenvizo.favorapp.mvp.model.MembersByPhoneReqBody;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.VOIPCallResponse;
import net.fenvizo.favorapp.mvp.model.VOIPHangUpReqBody;
import net.fenvizo.favorapp.mvp.view.FCMContract;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for push-message handling, built by injection with its view; the repositories,
 * preferences and API client arrive through field injection after construction.
 */
public class FCMPresenter extends BasePresenter<FCMContract.FCMView>
        implements FCMContract.Presenter {

    /**
     * Log tag; only the nested JSON error in processCircleRequestAccepted logs with it, while
     * other failures print stack traces.
     */
    private static final String TAG = "WebSocketPresenter";

    /**
     * Injected Gson used by processNewEvent to decode the photo list; the two group admin handlers
     * build their own Gson instead.
     */
    @Inject
    Gson gson;
    @Inject
    ApiService apiService;
    /**
     * Context used for Glide loads, notifications, device contact fetches, country code lookup and
     * local broadcasts.
     */
    @Inject
    Context context;
    /**
     * Holds the signed-in user's memberId and loginToken, the isInCall flag read by
     * processVOIPCall, and the unread flags and counts this class writes.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    MessagesDataRepository messagesDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    /**
     * Every API call assigns its subscription here, so stop() can cancel only the latest request;
     * earlier ones are not cancelled by this class.
     */
    private Subscription subscription;
    private final FCMContract.FCMView view;
    /**
     * Shared scratch holder for the last parse result, overwritten by processNewSignup and by both
     * branches of addContacts rather than kept per call.
     */
    private Phonenumber.PhoneNumber phoneNumber = null;
    private final PhoneNumberUtil phoneUtil;
    /**
     * Number from the last signup payload that carried phoneno; the contact filter in
     * processNewSignup reads this field when it runs, so a payload without the key filters on the
     * previous value.
     */
    private String phoneNo;
    private final int count = 0;
    /**
     * Static, so the channel is built at most once per process on Android O and later; its name
     * and description come from whichever notification first reaches that branch of
     * eventNotifications.
     */
    private static NotificationChannel channel;
    /**
     * Fetched lazily on the first notification and reused afterwards.
     */
    private NotificationManager mNotificationManager;


    @Inject
    public FCMPresenter(FCMContract.FCMView view) {
        super(view);
        this.view = view;
        // PhoneNumberUtil.getInstance returns the library's shared instance, used for all parsing
        // and E.164 formatting here.
        phoneUtil = PhoneNumberUtil.getInstance();

    }

    @Override
    public void stop() {
        // Runs the base stop first, then cancels the request held in subscription.
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // Skips null, meaning no request was made yet, and already finished subscriptions.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void processCircleRequestAccepted(JSONObject data) {

        // Marks circle access as granted (value 1) for the requestor's profile_id. A missing
        // requestor key is caught by the outer handler; a bad nested value or missing profile_id
        // by the inner one, which logs.
        try {
            Object circleAccesApproved = data.get("requestor");

            try {
                // Turning the value back into text and re-parsing it lets this accept both a
                // nested JSON object and a JSON-encoded string.
                JSONObject jsonObject = new JSONObject(circleAccesApproved.toString());
                String userprofileid = jsonObject.getString("profile_id");

                contactsDataRepository.updateCircleAccess(userprofileid, 1);
            } catch (JSONException err) {
                if(err.getMessage() != null)
                    Log.e(TAG, err.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processCircleNewRequest(JSONObject data) {

    }

    @Override
    public void processNewContactRequest() {
    }

    /**
     * Reads an event alert and, when it has an id, updates the view and posts a notification;
     * every field is optional, and a missing id means nothing happens.
     */
    @Override
    public void processNewEvent(JSONObject data) {

        try {
            String id = data.has("event_svr_uuid") ? data.getString("event_svr_uuid") : "";
            String title = data.has("event_name") ? data.getString("event_name") : "";
            String slug = data.has("event_summary") ? data.getString("event_summary") : "";
            String image = data.has("event_photos") ? data.getString("event_photos") : "";
            if (!image.isEmpty()) {
                // event_photos holds a JSON array of URLs; only the first is kept, so
                // ["a.jpg","b.jpg"] yields "a.jpg". An empty array leaves image as the raw text
                // "[]", which eventNotifications checks for.
                ArrayList<String> imageList = gson.fromJson(image, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imageList != null && imageList.size() > 0)
                    image = imageList.get(0);
            }
            // Defaults to 0 when absent; eventNotifications opens the survey screen only for mode
            // 2.
            int mode = data.has("event_type") ? data.getInt("event_type") : 0;
            String alertType = data.has("alerttype") ? data.getString("alerttype") : "";
            if (!id.isEmpty()) {
                boolean flag = true;
                // School alerts set the unreadFavorSchoolAlerts flag and use their own view
                // callback; every other alert type counts as an event, and flag carries that
                // choice into the notification.
                if (!alertType.equals("FSchool_notification_alert")) {
                    view.onNewEventAlert();
                } else {
                    flag = false;
                    sharedPreferences.edit().putBoolean("unreadFavorSchoolAlerts", true).apply();
                    view.onFavorSchoolAlert();
                }
                // Html.fromHtml reduces the summary's markup to plain text before it becomes the
                // notification body.
                eventNotifications(context, title, Html.fromHtml(slug).toString(), id, mode, image, flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processNewCircle(JSONObject data) {

        // Only event_svr_uuid decides anything here: a non-empty id sets the unreadCircleBadge
        // flag and tells the view; a payload without it is ignored.
        try {
            String id = data.has("event_svr_uuid") ? data.getString("event_svr_uuid") : "";
            String title = data.has("event_name") ? data.getString("event_name") : "";
            String slug = data.has("event_summary") ? data.getString("event_summary") : "";
            String image = data.has("event_photos") ? data.getString("event_photos") : "";

            if (!id.isEmpty()) {
                sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
                view.onNewCircleAlert();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processNewCircleLikeComment(JSONObject jsonObject) {

        // unread_count is stored only when present, but the view is told in either case and gets
        // the whole payload.
        if(jsonObject.has("unread_count")) {
            try {
                sharedPreferences.edit().putInt("unread_count", jsonObject.getInt("unread_count")).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        view.onCircleLikeCommentAlert(jsonObject);

    }

    /**
     * Same badge update as processNewCircle without needing a payload or id.
     */
    public void processCircleBadge() {
        sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
        view.onNewCircleAlert();
    }

    @Override
    public void processNewGroupImage(JSONObject data) {

        // All four keys are required; if any is missing getString throws, and the message lookup,
        // group update and view callback are all skipped.
        try {
            String svrmsgid = data.getString("svrid");
            String groupId = data.getString("groupid");
            String imageUrl = data.getString("group_img_url");
            String thumbUrl = data.getString("group_img_thumbnail_url");
            String messageId = "";
            if (imageUrl == null) {
                imageUrl = "";
                thumbUrl = "";
            }
            // Maps the server message id to the local one so the view can find the chat message
            // that announced the change.
            messageId = messagesDataRepository.getLocalMessageIdByServerMessageId(svrmsgid);
            groupDataRepository.updateGroupImage(groupId, imageUrl, thumbUrl);
            view.onGroupImageUpdated(groupId, messageId, thumbUrl, imageUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processNewGroupTitle(JSONObject data) {
        // groupid and title are required, while svrid is optional and becomes an empty string for
        // the message lookup when absent.
        try {
            String groupId = data.getString("groupid");
            String title = data.getString("title");
            String svrmsgid = data.has("svrid") ? data.getString("svrid") : "";
            String messageId = messagesDataRepository.getLocalMessageIdByServerMessageId(svrmsgid);

            groupDataRepository.updateGroupTitle(groupId, title);

            view.onGroupTitleUpdated(groupId, messageId, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processNewGroupTnc(JSONObject data) {
        // Same flow as processNewGroupTitle but stores the group's tnc text.
        try {
            String groupId = data.getString("groupid");
            String tnc = data.getString("tnc");
            String svrmsgid = data.has("svrid") ? data.getString("svrid") : "";
            String messageId = messagesDataRepository.getLocalMessageIdByServerMessageId(svrmsgid);

            groupDataRepository.updateGroupTnC(groupId, tnc);

            view.onGroupTncUpdated(groupId, messageId, tnc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * function to process the new request approved notification
     * @param data JsonObj
     */
    @Override
    public void processContactRequestApproved(JSONObject data) {
        // Re-downloads the whole contact list with four "0" values in the request body instead of
        // inserting only the approved contact, then merges it through addMyContacts.
        try {

            System.out.println("#Request: FCMPresenter.processContactRequestApproved sync contacts");

            String userId = sharedPreferences.getString("memberId", "");
            String userToken = sharedPreferences.getString("loginToken", "");

            // With no signed-in member id there is nothing to sync, so no request is made.
            if (userId.isEmpty()) {
                return;
            }

            System.out.println("#Request: FCMPresenter.processContactRequestApproved preparing params");

            ContactListReqBodyV2 contactListReqBodyV2 = new ContactListReqBodyV2(userId, "0", "0", "0", "0");

            subscription = apiService.getContactListV2(contactListReqBodyV2, userToken, userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MembersResponse>() {
                        @Override
                        public void onSuccess(MembersResponse contactListResponse) {
                            System.out.println("#Request: FCMPresenter.onSuccess ");
                            if (contactListResponse != null) {
                                System.out.println("#Request: FCMPresenter.onSuccess 1");
                                // Only a stat of 0 is treated as success; other stats and null
                                // responses only print a line and change nothing.
                                if (contactListResponse.getStat() == 0) {
                                    System.out.println("#Request: FCMPresenter.onSuccess 2");
                                    addMyContacts(contactListResponse.getMbrs());

                                    // The updateContacts broadcast goes out after addMyContacts
                                    // has written, so local listeners reload the merged data.
                                    Intent syncUpdateContacts = new Intent("updateContacts");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(syncUpdateContacts);

                                } else {
                                    System.out.println("#Request: FCMPresenter.onSuccess no stats 1");
                                }
                            } else {
                                System.out.println("#Request: FCMPresenter.onSuccess null");

                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            System.out.println("#Request: FCMPresenter.onError failled");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a server contact list into the local store. For members not stored yet it copies
     * server fields; for known ones it keeps the stored name, aliasName, isMyContact and
     * isFavorAccount. Either way the entity is written only when the rules below pass.
     */
    private void addMyContacts(List<MembersContactsResponse> members) {
        for (int i = 0; i < members.size(); i++) {

            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(members.get(i).getMbrid());
            if (contactsEntity == null) {
                ContactsEntity contactsEnt = new ContactsEntity();
                MembersContactsResponse membersContactsResponse = members.get(i);
                contactsEnt.memberId = membersContactsResponse.getMbrid();
                contactsEnt.phoneNumber = membersContactsResponse.getPhone();
                contactsEnt.name = membersContactsResponse.getName();
                contactsEnt.displayName = membersContactsResponse.getName();
                contactsEnt.profileId = membersContactsResponse.getProfile_id();
                contactsEnt.imageUrl = membersContactsResponse.getProfile_img_url();
                contactsEnt.thumbUrl = membersContactsResponse.getProfile_img_thumbnail_url();
                contactsEnt.contactUnlinked = membersContactsResponse.getContact_unlinked();

                // Alias comes from the in-memory Constants.aliasList when it has an entry for this
                // member id; otherwise aliasName stays unset.
                if (Constants.aliasList.containsKey(members.get(i).getMbrid()))
                    contactsEnt.aliasName = Constants.aliasList.get(members.get(i).getMbrid());

                // New entries get isMyContact -1; known entries keep their stored value in the
                // else branch.
                contactsEnt.isMyContact = -1;
                contactsEnt.isOfficial = membersContactsResponse.is_official();

                // isAccount is 0 for members with a phone number and 1 for those without.
                if (membersContactsResponse.getPhone() != null) {
                    contactsEnt.isAccount = 0;
                } else contactsEnt.isAccount = 1;

                contactsEnt.haveCircleAccess = membersContactsResponse.getMoment_request();
                contactsEnt.haveChatAccess = membersContactsResponse.getContact_request();
                contactsEnt.hideUserCircles = membersContactsResponse.getBlock_his_moment();
                contactsEnt.hideMyCircles = membersContactsResponse.getBlock_my_moment();

                // A member not stored yet is inserted only when the server reports chat access 1.
                if (contactsEnt.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contactsEnt);
                }

            } else {
                ContactsEntity contactsEnt = new ContactsEntity();
                MembersContactsResponse membersContactsResponse = members.get(i);
                contactsEnt.memberId = membersContactsResponse.getMbrid();
                contactsEnt.phoneNumber = membersContactsResponse.getPhone();
                // name and aliasName come from the stored row, while displayName is refreshed from
                // the server.
                contactsEnt.name = contactsEntity.name;
                contactsEnt.displayName = membersContactsResponse.getName();
                contactsEnt.aliasName = contactsEntity.aliasName;
                contactsEnt.profileId = membersContactsResponse.getProfile_id();
                contactsEnt.imageUrl = membersContactsResponse.getProfile_img_url();
                contactsEnt.thumbUrl = membersContactsResponse.getProfile_img_thumbnail_url();
                contactsEnt.isMyContact = contactsEntity.isMyContact;
                contactsEnt.contactUnlinked = membersContactsResponse.getContact_unlinked();
                contactsEnt.isOfficial = membersContactsResponse.is_official();

                if (membersContactsResponse.getPhone() != null) {
                    contactsEnt.isAccount = 0;
                } else {
                    contactsEnt.isAccount = 1;
                }

                try {
                    // Only a stored value of exactly 1 is carried over; any other value becomes 0.
                    if (contactsEntity.isFavorAccount == 1) {
                        contactsEnt.isFavorAccount = 1;
                    } else {
                        contactsEnt.isFavorAccount = 0;
                    }
                } catch (Exception e) {
                }

                contactsEnt.haveCircleAccess = membersContactsResponse.getMoment_request();
                contactsEnt.haveChatAccess = membersContactsResponse.getContact_request();
                contactsEnt.hideUserCircles = membersContactsResponse.getBlock_his_moment();
                contactsEnt.hideMyCircles = membersContactsResponse.getBlock_my_moment();

                // A known member is written when it has chat access, or when it has no phone and
                // is official: a phoneless official member with chat access 0 is rewritten here,
                // though the same member would not be inserted by the branch above.
                if ((contactsEnt.isAccount == 1 && contactsEnt.isOfficial == 1) || contactsEnt.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(contactsEnt);
                }


            }
        }
    }

    @Override
    public void processNewSignup(JSONObject data) {

        // Finds device contacts holding the new member's number and saves the member locally with
        // the contact's name as alias; svrid, mbrid, profile_id and name are read but the lookup
        // relies on the phone number alone.
        try {
            String svrid = data.has("svrid") ? data.getString("svrid") : "";
            String membersid = data.has("mbrid") ? data.getString("mbrid") : "";
            String profileid = data.has("profile_id") ? data.getString("profile_id") : "";
            String name = data.has("name") ? data.getString("name") : "";
            if (data.has("phoneno"))
                phoneNo = data.getString("phoneno");
            // Emits each visible device contact whose phoneNumbers contain phoneNo as an exact
            // string, so the same number written in another format does not match.
            RxContacts.fetch(context)
                    .filter(contact -> contact.inVisibleGroup == 1)
                    .filter(contact -> contact.phoneNumbers.contains(phoneNo))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Contact>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Contact contact) {
                            if (contact != null) {

                                List<String> list = new ArrayList<>(contact.phoneNumbers);
                                try {
                                    if (list.size() > 0) {
                                        // Only the contact's first number is normalized, using the
                                        // device country code, so a local form becomes E.164
                                        // before the lookup; a parse failure skips this contact.
                                        phoneNumber = phoneUtil.parse(list.get(0), Helper.getCountryCode(context));
                                        String phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                                        getMemberDetailsByPhoneAndSaveOffline(phone, contact);
                                    }
                                } catch (NumberParseException e) {
                                }
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    // Looks up the member by phone number and stores the result as a local contact
    private void getMemberDetailsByPhoneAndSaveOffline(String phoneNo, Contact contact) {

        String senderid = sharedPreferences.getString("memberId", "");
        // The sender is the signed-in member id from preferences, empty when nobody is signed in.
        MembersByPhoneReqBody membersByPhoneReqBody = new MembersByPhoneReqBody(senderid, phoneNo, 0);
        subscription = apiService.getMemberDetailsByPhone(membersByPhoneReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MembersResponse>() {
                    @Override
                    public void onSuccess(MembersResponse response) {
                        if (response != null) {
                            // Contacts are added only for a stat of 0; any other response and any
                            // error are dropped.
                            if (response.getStat() == 0) {

                                addContacts(response.getMbrs(), contact);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Stores members returned by a phone lookup as local contacts with isMyContact 1 and isAccount
     * 0, always writing each one, whether new or known.
     */
    private void addContacts(List<MembersContactsResponse> members, Contact contact) {
        for (int i = 0; i < members.size(); i++) {

            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(members.get(i).getMbrid());
            if (contactsEntity == null) {
                ContactsEntity contactsEnt = new ContactsEntity();
                MembersContactsResponse membersContactsResponse = members.get(i);
                contactsEnt.memberId = membersContactsResponse.getMbrid();
                contactsEnt.phoneNumber = membersContactsResponse.getPhone();
                contactsEnt.displayName = membersContactsResponse.getName();

                // The device contact's first number is parsed again here; if phoneNumbers were
                // empty, list.get(0) would throw before the parse.
                List<String> list = new ArrayList<>(contact.phoneNumbers);
                try {
                    phoneNumber = phoneUtil.parse(list.get(0), Helper.getCountryCode(context));
                    // The alias is set only when the first device number is valid, normalizes to
                    // E.164 and equals the server phone; for "+15551234567" from both sides
                    // aliasName becomes the device display name, otherwise it stays unset.
                    if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber) && phoneUtil.isPossibleNumber(phoneNumber)) {
                        String phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                        if (membersContactsResponse.getPhone() != null) {
                            if (membersContactsResponse.getPhone().equals(phone))
                                contactsEnt.aliasName = contact.displayName;
                        }
                    }

                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
                contactsEnt.name = membersContactsResponse.getName();
                contactsEnt.profileId = membersContactsResponse.getProfile_id();
                contactsEnt.imageUrl = membersContactsResponse.getProfile_img_url();
                contactsEnt.thumbUrl = membersContactsResponse.getProfile_img_thumbnail_url();
                contactsEnt.isMyContact = 1;
                contactsEnt.isAccount = 0;
                contactsDataRepository.insertContacts(contactsEnt);

            } else {
                ContactsEntity contactsEnt = new ContactsEntity();
                MembersContactsResponse membersContactsResponse = members.get(i);
                contactsEnt.memberId = membersContactsResponse.getMbrid();
                contactsEnt.phoneNumber = membersContactsResponse.getPhone();
                contactsEnt.displayName = membersContactsResponse.getName();
                List<String> list = new ArrayList<>(contact.phoneNumbers);
                try {
                    phoneNumber = phoneUtil.parse(list.get(0), Helper.getCountryCode(context));
                    if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber) && phoneUtil.isPossibleNumber(phoneNumber)) {
                        String phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                        if (membersContactsResponse.getPhone() != null) {
                            if (membersContactsResponse.getPhone().equals(phone)) {
                                contactsEnt.aliasName = contact.displayName;
                            }
                        }
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
                // A known member keeps its stored name and access flags; profile, image and phone
                // fields are refreshed from the server.
                contactsEnt.name = contactsEntity.name;
                contactsEnt.profileId = membersContactsResponse.getProfile_id();
                contactsEnt.imageUrl = membersContactsResponse.getProfile_img_url();
                contactsEnt.thumbUrl = membersContactsResponse.getProfile_img_thumbnail_url();
                contactsEnt.isMyContact = 1;
                contactsEnt.isAccount = 0;
                contactsEnt.haveCircleAccess = contactsEntity.haveCircleAccess;
                contactsEnt.haveChatAccess = contactsEntity.haveChatAccess;
                contactsEnt.hideUserCircles = contactsEntity.hideUserCircles;
                contactsEnt.hideMyCircles = contactsEntity.hideMyCircles;
                contactsDataRepository.insertContacts(contactsEnt);

            }
        }
    }

    @Override
    public void processVOIPCall(JSONObject data) {
        // Any missing field falls back to an empty string, and voip_type to 1.
        try {
            String senderId = data.has("sender_uuid") ? data.getString("sender_uuid") : "";
            String roomId = data.has("room_id") ? data.getString("room_id") : "";

            int voipType = data.has("voip_type") ? data.getInt("voip_type") : 1;

            String senderName = data.has("title") ? data.getString("title") : "";
            String senderImage = data.has("profile_img_url") ? data.getString("profile_img_url") : "";

            boolean isInCall = sharedPreferences.getBoolean("isInCall", false);

            // A call arriving while isInCall is true is rejected by hanging up on the caller
            // without telling the view.
            if (!isInCall) {
                view.onVOIPCallProcessed(senderId, roomId, senderName, voipType, senderImage);
            } else {
                String senderuuid = sharedPreferences.getString("memberId", "");

                // For this hang-up the signed-in member is the sender and the caller becomes the
                // receiver.
                callHangUp(senderuuid, senderId, roomId, voipType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processVOIPHangup(JSONObject data, int voipType) {
        try {
            // The call type comes from the caller's argument, not from the payload.
            String senderId = data.has("sender_uuid") ? data.getString("sender_uuid") : "";
            String roomId = data.has("room_id") ? data.getString("room_id") : "";
            view.onVOIPHangUpProcessed(senderId, roomId, voipType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callHangUp(String senderId, String receiverId, String roomId, int voipType) {

        // Sends the hang-up and ignores both the response and any error.
        VOIPHangUpReqBody voipHangUpReqBody = new VOIPHangUpReqBody(senderId, receiverId, roomId, voipType);

        subscription = apiService.voipHangUpCall(voipHangUpReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<VOIPCallResponse>() {
                    @Override
                    public void onSuccess(VOIPCallResponse voipCallResponse) {

                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Loads the image, builds the tap intent and posts a high-priority notification. isEvent picks
     * event or survey details screens, otherwise the main screen of the current flavor.
     */
    private void eventNotifications(Context context, String title, String body, String id, int mode, String image, boolean isEvent) {
        String mSubUrlString = image;
        Random random = new Random();
        Observable.fromCallable(() -> {
            Bitmap eventImage;

            // submit() followed by get() blocks, which is why the load sits in fromCallable on the
            // io scheduler.
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(mSubUrlString).submit();
            try {
                eventImage = futureTarget.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // A failed or interrupted load falls back to the app logo, so the notification
                // still gets a bitmap.
                eventImage = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_favor_logo);
            }
            return eventImage;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    PendingIntent pendingIntent;
                    NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
                    Intent intent;

                    if (isEvent) {
                        // For events, mode 2 opens SurveyDetailsActivity and every other mode,
                        // including the default 0, opens DiscoveryDetailsActivity.
                        if (mode != 2) {
                            intent = new Intent(context, DiscoveryDetailsActivity.class);
                        } else {
                            intent = new Intent(context, SurveyDetailsActivity.class);
                        }
                    } else {
                        // School alerts open the flavor's main activity with
                        // fromSchoolNotification set; only the "favorapp" flavor uses
                        // MainActivity.
                        if (Helper.appFlavor().equals("favorapp")) {
                            intent = new Intent(context, MainActivity.class);
                        } else {
                            intent = new Intent(context, WhiteLabelMainActivity.class);
                        }
                        intent.putExtra("fromSchoolNotification", true);
                    }
                    // Starts a new task and clears the old one, so the tapped screen opens as the
                    // root with id and mode as extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("id", id);
                    intent.putExtra("mode", mode);
                    // A random request code keeps each notification's PendingIntent distinct
                    // instead of one shared intent whose extras would be replaced; FLAG_ONE_SHOT
                    // lets it fire once.
                    pendingIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                    // Events and school alerts share the FA_NOTCHANID_4 channel id.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "FA_NOTCHANID_4");

                    notificationBuilder.setContentTitle(title)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                            .setContentText(body)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setContentIntent(pendingIntent)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    // Only events show the bitmap; the big picture style replaces the big text
                    // style and needs a real URL, not an empty string or "[]".
                    if (isEvent) {
                        notificationBuilder.setLargeIcon(bitmap);
                        if (!image.isEmpty() && !image.equals("[]")){
                            notificationBuilder.setStyle(notificationStyle.bigPicture(bitmap));
                        }
                    }

                    if (mNotificationManager == null) {
                        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }

                    // Channels exist only from Android O; older versions rely on the priority,
                    // defaults and sound set on the builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (channel == null) {
                            channel = new NotificationChannel("FA_NOTCHANID_4", isEvent ? "Events Notifications" : "Favor School", NotificationManager.IMPORTANCE_HIGH);
                            channel.setDescription(body);
                            channel.enableLights(true);
                            channel.enableVibration(true);
                            channel.setShowBadge(true);
                            mNotificationManager.createNotificationChannel(channel);
                        }
                    }

                    Notification notification = notificationBuilder.build();
                    // The id's hashCode is the notification id, so a second alert with the same id
                    // replaces the first instead of stacking.
                    mNotificationManager.notify(id.hashCode(), notification);
                });
    }

    @Override
    public void fetchGroupMembers(String groupId) {
        // Refreshes a group's title, tnc and members from the server; nothing is stored unless
        // stat is 0 and at least one group with members comes back.
        String senderId = sharedPreferences.getString("memberId", "");

        ChatGroupParticipantsReqBody chatGroupParticipantsReqBody = new ChatGroupParticipantsReqBody(senderId, groupId);

        subscription = apiService.getChatGroupParticipants(chatGroupParticipantsReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ChatGroupsParticipantsResponse>() {
                    @Override
                    public void onSuccess(ChatGroupsParticipantsResponse response) {
                        if (response != null) {

                            List<String> groupMemberIds = new ArrayList<>();

                            if (response.getStat() == 0) {
                                // Only the first returned group is used.
                                if (response.getGroups().size() > 0) {
                                    groupDataRepository.updateGroupTitle(groupId, response.getGroups().get(0).getTitle());
                                    groupDataRepository.updateGroupTnC(groupId, response.getGroups().get(0).getTnc());
                                    int groupMembers = response.getGroups().get(0).getMbrs().size();

                                    if (groupMembers > 0) {

                                        for (int i = 0; i < response.getGroups().get(0).getMbrs().size(); i++) {
                                            groupMemberIds.add(response.getGroups().get(0).getMbrs().get(i).getMbrid());
                                            // Records each member id and hands the member to
                                            // ChatMessagesPresenter.addGroupUsers with this
                                            // presenter's repositories.
                                            ChatMessagesPresenter.addGroupUsers(groupId, response.getGroups().get(0).getMbrs().get(i), contactsDataRepository, groupMembersDataRepository);
                                        }

                                        // The Handler is made on the main thread, where onSuccess
                                        // runs, and runs this block 10 ms later. Left status is 0
                                        // if the signed-in member is in the list and 1 if not.
                                        new Handler().postDelayed(() -> {
                                            groupDataRepository.updateGroupLeftStatus(groupId, groupMemberIds.contains(senderId) ? 0 : 1);
                                            view.onGroupMembersFetchedSuccessfully((response.getGroups().get(0).getTnc()));
                                        }, 10);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only errors reach the view's failure callback; a non-zero stat or empty
                        // group list produces no callback.
                        view.onGroupMembersFetchFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void updateGroupAdminInfo(JSONObject data) {
        try {
            // Marks each listed participant's admin state from its is_admin value; participants is
            // a JSON-encoded list inside the payload. The view is told even when the list is
            // empty; a missing key skips everything.
            String groupId = data.getString("groupid");
            Type typeToken = new TypeToken<List<GroupMemberInfo>>() {
            }.getType();
            List<GroupMemberInfo> groupMemberInfos = new Gson().fromJson(data.getString("participants"), typeToken);
            if (groupMemberInfos.size() > 0) {
                for (int i = 0; i < groupMemberInfos.size(); i++) {
                    groupMembersDataRepository.setGroupAdmin(groupId, groupMemberInfos.get(i).getMbrid(), groupMemberInfos.get(i).is_admin());
                }
            }
            view.updateGroupAdminInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeGroupAdminStatus(JSONObject data) {
        try {
            // Same parsing as updateGroupAdminInfo, but every listed participant has admin removed
            // regardless of its is_admin value.
            String groupId = data.getString("groupid");
            Type typeToken = new TypeToken<List<GroupMemberInfo>>() {
            }.getType();
            List<GroupMemberInfo> groupMemberInfos = new Gson().fromJson(data.getString("participants"), typeToken);
            if (groupMemberInfos.size() > 0) {
                for (int i = 0; i < groupMemberInfos.size(); i++) {
                    groupMembersDataRepository.updateRemoveAdmin(groupId, groupMemberInfos.get(i).getMbrid());
                }
            }
            view.updateGroupAdminInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void processContactUnlinked(String memberId) {

        // Runs the same full contact-list refresh, merge and updateContacts broadcast as
        // processContactRequestApproved.
        try {

            String userId = sharedPreferences.getString("memberId", "");
            String userToken = sharedPreferences.getString("loginToken", "");

            System.out.println("#Request: FCMPresenter.processContactRequestApproved preparing params");

            if (userId.isEmpty()) {
                return;
            }

            ContactListReqBodyV2 contactListReqBodyV2 = new ContactListReqBodyV2(userId, "0", "0", "0", "0");

            subscription = apiService.getContactListV2(contactListReqBodyV2, userToken, userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MembersResponse>() {
                        @Override
                        public void onSuccess(MembersResponse contactListResponse) {
                            System.out.println("#Request: FCMPresenter.onSuccess ");
                            if (contactListResponse != null) {
                                System.out.println("#Request: FCMPresenter.onSuccess 1");
                                if (contactListResponse.getStat() == 0) {
                                    System.out.println("#Request: FCMPresenter.onSuccess 2");
                                    addMyContacts(contactListResponse.getMbrs());

                                    Intent syncUpdateContacts = new Intent("updateContacts");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(syncUpdateContacts);

                                } else {
                                    System.out.println("#Request: FCMPresenter.onSuccess no stats 1");
                                }
                            } else {
                                System.out.println("#Request: FCMPresenter.onSuccess null");

                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            System.out.println("#Request: FCMPresenter.onError failled");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
