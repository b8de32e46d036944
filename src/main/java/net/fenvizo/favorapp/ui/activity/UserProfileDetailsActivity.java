/*
 * Shows a profile and business card read from a JSON string passed in the launch intent, and sets
 * up a one-to-one chat with that member. start() puts the JSON into the intent, and onViewReady
 * parses it into the data field and the profile and card fields, saves the contact locally if it
 * is not stored yet, asks the presenter to pair the logged-in member with this one, and fills the
 * views. The presenter then calls back onContactsPairedSuccessfully, which runs createChatWindow
 * to set groupId and rcptId and insert the chat group, or onContactsPairFailure, which shows a
 * snackbar. The message button only works once groupId and rcptId are set.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerUserProfileDetailsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.UserDetailsModule;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.UserDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.UserDetailsContract;
import net.fenvizo.favorapp.utils.MessageUtils;

public class UserProfileDetailsActivity extends BaseActivity implements UserDetailsContract.UserDetailsView {
    /**
     * Filled, like the other injected fields, by the inject call in resolveDaggerDependency.
     */
    @Inject
    protected UserDetailsPresenter presenter;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back) protected ImageView back;
    @BindView(R.id.coordinatorLayout) protected ViewGroup coordinatorLayout;
    @BindView(R.id.message) protected TextView message;
    @BindView(R.id.picture) protected CircleImageView picture;
    @BindView(R.id.pictureLayout) protected ViewGroup pictureLayout;
    @BindView(R.id.name) protected TextView name;
    @BindView(R.id.favorAppID) protected TextView favorAppID;
    @BindView(R.id.gender) protected TextView gender;
    @BindView(R.id.country) protected TextView country;
    @BindView(R.id.about) protected TextView about;

    @BindView(R.id.businessCardPicture) protected CircleImageView businessCardPicture;
    @BindView(R.id.company) protected TextView company;
    @BindView(R.id.position) protected TextView position;
    @BindView(R.id.address) protected TextView address;
    @BindView(R.id.email) protected TextView email;
    @BindView(R.id.mobile) protected TextView mobile;
    @Inject
    protected ContactsDataRepository contactsDataRepository;
    @Inject
    protected GroupDataRepository groupDataRepository;


    /**
     * The profile and card strings stay null when the intent has no extras; the text views then
     * get null text and Glide shows the fallback drawable.
     */
    private String profileImageUrl;
    private String profileName;
    private String profileFavorAPPId;
    private String profileGender;
    private String profileCountry;
    private String profileAbout;

    private String BCProfileImageUrl;
    private String BCCompany;
    private String BCPosition;
    private String BCAddress;
    private String BCEmail;
    private String BCMobile;

    private String qrContactData;
    /**
     * Kept so onContactsPairedSuccessfully can pass the same parsed profile to createChatWindow.
     */
    private ProfileDetailsResponse data;

    private String profileUUID;
    @Inject
    protected Gson gson;

    /**
     * Id of the logged-in member, read from SharedPreferences in onViewReady; it is "" when
     * nothing is saved.
     */
    private String memberId;
    private String rcptId;
    private String groupId;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * The extra key "qrContactData" must match the key read in onViewReady.
     */
    public static void start(Activity activity, String qrContactData){
        Intent intent = new Intent(activity, UserProfileDetailsActivity.class);
        intent.putExtra("qrContactData", qrContactData);
        activity.startActivity(intent);
    }

    @Override public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        memberId = sharedPreferences.getString("memberId", "");

        if(intent.getExtras() != null) {
            qrContactData = intent.getExtras().getString("qrContactData", "");
            // The extra must hold a JSON object that maps onto ProfileDetailsResponse, since the
            // getters below are called on the result without a null check.
            data = gson.fromJson(qrContactData, ProfileDetailsResponse.class);
            profileImageUrl = data.getProfile_img_url();
            profileName = data.getName();
            profileFavorAPPId = data.getProfile_id();
            profileGender = data.getGender();
            profileCountry = data.getCountry();
            profileAbout = data.getAbout();
            BCProfileImageUrl = data.getBc_icon_url();
            BCCompany= data.getBc_comp_name();
            BCPosition= data.getBc_title();
            BCAddress= data.getBc_address();
            BCEmail= data.getBc_email();
            BCMobile= data.getBc_phoneno();
            profileUUID = data.getMember_uuid();

            // The result comes back through onContactsPairedSuccessfully or onContactsPairFailure.
            presenter.pairContacts(memberId,profileUUID);
            // The contact is stored only when no local row exists for this member uuid.
            if(contactsDataRepository.getUserDetailsById(data.getMember_uuid())== null) {
                addContact(data);
            }

        }

        back.setOnClickListener(v->finish());
        // error() is used when loading fails and fallback() when the URL is null.
        GlideApp.with(this).load(profileImageUrl).error(R.drawable.ic_person_gray_24dp).fallback(R.drawable.ic_person_gray_24dp).into(picture);
        // Opens the picture viewer with a one-item list, starting at index 0.
        picture.setOnClickListener(v->{
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(profileImageUrl);
            PicturesViewerActivity.start(this, imageList, 0);
        });
        name.setText(profileName);
        favorAppID.setText(profileFavorAPPId);
        gender.setText(profileGender);
        country.setText(profileCountry);
        about.setText(profileAbout);
        GlideApp.with(this).load(BCProfileImageUrl).error(R.drawable.ic_photo_24dp).fallback(R.drawable.ic_photo_24dp).into(businessCardPicture);
        businessCardPicture.setOnClickListener(v->{
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(BCProfileImageUrl);
            PicturesViewerActivity.start(this, imageList, 0);
        });
        company.setText(BCCompany);
        position.setText(BCPosition);
        address.setText(BCAddress);
        email.setText(BCEmail);
        mobile.setText(BCMobile);

        message.setOnClickListener(v->{
            // groupId and rcptId are set only in createChatWindow, which runs after pairing
            // succeeds. Until then both are null and the tap does nothing.
            if (groupId == null || rcptId == null) {
                return;
            }
            ChatMessagesActivity.start(this, groupId, rcptId, false, true, false, 0, 0);
            // Finishing here means Back from the chat does not return to this profile.
            finish();
        });

    }
    /**
     * Creates a contact row from the parsed profile, or updates the existing row. New rows get
     * both circle and chat access set to 1 and contactUnlinked set to 0. The update branch resets
     * the unlinked flag to 0, sets circle access to 1, and refreshes the image URLs, profile id
     * and name.
     */
    private void addContact(ProfileDetailsResponse contact){
        ContactsEntity dbContact = null;
        dbContact = contactsDataRepository.getUserDetailsById(contact.getMember_uuid());
        if (dbContact == null) {
            dbContact = new ContactsEntity();
            dbContact.memberId = contact.getMember_uuid();
            dbContact.phoneNumber = contact.getPhoneno();
            dbContact.name = contact.getName();
            dbContact.displayName = contact.getName();
            dbContact.profileId = contact.getProfile_id();
            dbContact.imageUrl = contact.getProfile_img_url();
            dbContact.thumbUrl = contact.getProfile_img_thumbnail_url();
            dbContact.isMyContact = -1;
            dbContact.haveCircleAccess=1;
            dbContact.haveChatAccess =1;
            dbContact.hideUserCircles = 0;
            dbContact.hideMyCircles=0;
            dbContact.isAccount = 0;
            dbContact.contactUnlinked = 0;
            contactsDataRepository.insertContacts(dbContact);
        } else {
            contactsDataRepository.updateToUnlinkedAccount(contact.getMember_uuid(), 0);
            contactsDataRepository.updateCircleAccess(contact.getMember_uuid(), 1);
            contactsDataRepository.updateUserDetails(contact.getMember_uuid(),
                    contact.getProfile_img_url(), contact.getProfile_id(), contact.getProfile_img_thumbnail_url(), contact.getName());
        }
    }

    /**
     * Builds and inserts a chat group row. thumbUrl is also filled from the full group image URL.
     * isSynced starts at -1 and showInHome at 1, and createdAt is the current time.
     */
    private void addGroup(GroupInfo groupInfo,int isGroup, String rcptId, int isMuted, String receiverId, long lastMessageTime){
        GroupEntity newGroup = new GroupEntity();
        newGroup.groupId = groupInfo.getGroupid();
        newGroup.svrUUid = receiverId;
        newGroup.rcptId = rcptId;
        newGroup.title = groupInfo.getTitle();
        newGroup.imageUrl = groupInfo.getGroup_img_url();
        newGroup.thumbUrl = groupInfo.getGroup_img_url();
        newGroup.tnc = "";
        newGroup.isLeft = 0;
        newGroup.isFavourite = 0;
        newGroup.isGroup = isGroup;
        newGroup.isBlocked = 0;
        newGroup.isSynced = -1;
        newGroup.isMuted= isMuted;
        newGroup.createdAt = System.currentTimeMillis();
        newGroup.lastMessageTime=lastMessageTime;
        newGroup.showInHome = 1;
        groupDataRepository.insertGroups(newGroup);
    }

    /**
     * Runs only after pairing succeeds. It marks the contact as linked and sets isMyContact to 1
     * if isPhoneInMyPhoneBook returns 1, otherwise to -1. It then builds the shared group id and
     * inserts a non-group chat row.
     */
    private void createChatWindow(ProfileDetailsResponse contact ){
        String memberId = this.memberId;
        String receiverTitle = contact.getName();
        String receiverImageUrl = contact.getProfile_img_url();
        String receiverThumbUrl = contact.getProfile_img_thumbnail_url();
        rcptId = contact.getMember_uuid();

        contactsDataRepository.updateToUnlinkedAccount(rcptId, 0);
        if(contactsDataRepository.isPhoneInMyPhoneBook(rcptId) == 1){
            contactsDataRepository.updateToMyContact(rcptId, 1);
        }else{
            contactsDataRepository.updateToMyContact(rcptId, -1);
        }
        String normalizedRcptId = rcptId;
        // Both sides build the same group id by ordering the two member ids
        if (memberId.compareTo(normalizedRcptId) < 0) {
            groupId = memberId + "+" + normalizedRcptId;
        } else {
            groupId = normalizedRcptId + "+" +memberId;
        }

        // This random id goes only into GroupInfo; the row's svrUUid gets normalizedRcptId,
        // because that is what addGroup receives as receiverId.
        String receiverId = UUID.randomUUID().toString();
        GroupInfo groupInfo = new GroupInfo(groupId, receiverTitle, receiverImageUrl, receiverThumbUrl, "",receiverId);
        int isMuted = 0;
        int isGroup = 0;
        long lastMessageTime = System.currentTimeMillis();
        addGroup(groupInfo, isGroup,normalizedRcptId, isMuted, normalizedRcptId, lastMessageTime);
    }

    @Override protected int getContentView() {
        return R.layout.activity_user_profile_details;
    }

    @Override protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerUserProfileDetailsComponent.builder().applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .userDetailsModule(new UserDetailsModule(this))
                .build()
                .inject(this);
    }

    /**
     * No progress indicator is shown, so both progress callbacks do nothing.
     */
    @Override public void showProgress() {

    }
    @Override public void hideProgress() {

    }

    /**
     * Setting groupId and rcptId here is what enables the message button.
     */
    @Override public void onContactsPairedSuccessfully() {
        createChatWindow(data);
    }

    @Override public void onContactsPairFailure(String message) {
        // The view binding's unbind sets coordinatorLayout to null, so a callback arriving after
        // that skips the snackbar.
        if(coordinatorLayout != null){
            MessageUtils.showSnackMessage(coordinatorLayout, message);
        }
    }
}
