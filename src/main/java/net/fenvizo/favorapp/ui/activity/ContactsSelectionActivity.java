/*
 * Lets the user pick contacts, either to create a new chat group or to add members to an existing
 * one and hand them back to the caller. onViewReady reads the group name, image and mode from the
 * launching intent, shows the group picture and name, and observes the contacts view model, whose
 * callback rebuilds and sorts the data list on each change. ContactsSelectionAdapter shares the
 * data and selectedIds lists with this activity and reports taps through onContactClicked, which
 * keeps selectedIds and selectedList in step. The done button either asks NewChatGroupPresenter to
 * create the group, with the result coming back through the NewChatGroupView callbacks, or returns
 * the selection as JSON with RESULT_OK.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerNewChatGroupComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.NewChatGroupModule;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.mvp.model.MembersDataSelectionList;
import net.fenvizo.favorapp.mvp.presenter.NewChatGroupPresenter;
import net.fenvizo.favorapp.mvp.view.NewChatGroupContract;
import net.fenvizo.favorapp.ui.adapter.ContactsSelectionAdapter;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

public class ContactsSelectionActivity extends BaseActivity implements ContactsSelectionAdapter.OnContactClickListener, NewChatGroupContract.NewChatGroupView {

    /**
     * Request code the group-info start passes to startActivityForResult; the caller matches it in
     * its onActivityResult to read the selectedMembers extra.
     */
    public static final int MEMBER_SELECTION_REQUEST_CODE = 200;
    /**
     * Single-instance holder for one Bitmap. getData hands the bitmap over once and clears it, so
     * a second call returns null and hasData turns false.
     */
    public enum DataHolder {
        INSTANCE;
        private Bitmap imageData;
        public static boolean hasData() {
            return INSTANCE.imageData != null;
        }
        public static void setData(Bitmap list) {
            INSTANCE.imageData = list;
        }
        public static Bitmap getData() {
            Bitmap data = INSTANCE.imageData;
            INSTANCE.imageData = null;
            return data;
        }
    }
    /**
     * Filled by ContactsSelectionActivity_ViewBinding, which writes these fields directly and so
     * needs them non-private.
     */
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.done)
    protected ImageView done;
    @BindView(net.fenvizo.favorapp.R.id.search)
    protected ImageView search;
    @BindView(R.id.contactsList)
    protected RecyclerView contactsList;
    @BindView(net.fenvizo.favorapp.R.id.normalView)
    protected ViewGroup normalView;
    @BindView(net.fenvizo.favorapp.R.id.searchView)
    protected ViewGroup searchView;
    @BindView(net.fenvizo.favorapp.R.id.wrapperLayout)
    protected ViewGroup wrapperLayout;
    @BindView(net.fenvizo.favorapp.R.id.searchField)
    protected EditText searchField;
    @BindView(net.fenvizo.favorapp.R.id.searchBack)
    protected ImageView searchBack;
    @BindView(net.fenvizo.favorapp.R.id.clear)
    protected ImageView clear;
    @BindView(net.fenvizo.favorapp.R.id.groupPicture)
    protected CircleImageView groupPicture;
    @BindView(net.fenvizo.favorapp.R.id.groupName)
    protected TextView groupName;
    @Inject
    ContactsViewModelFactory contactsViewModelFactory;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    NewChatGroupPresenter presenter;
    @Inject
    Gson gson;
    /**
     * Reused buffer for the comma-joined member ids sent with a group-creation request; reset at
     * the start of every done click.
     */
    @Inject
    StringBuilder stringBuilder;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Rows the adapter shows. The contacts observer clears and refills this same list in place,
     * since the adapter holds it by reference.
     */
    List<MembersDataSelection> data = new ArrayList<>();
    /**
     * Selected members in tap order, sent on done; selectedIds holds their ids and is shared with
     * the adapter for drawing selection state.
     */
    List<MembersDataSelection> selectedList = new ArrayList<>();
    List<String> selectedIds = new ArrayList<>();
    private ContactsSelectionAdapter adapter;
    private String groupNameValue, groupImageValue, internalGroupId, groupImagePath;
    private Bitmap groupImageBitmap;
    private FragmentManager fm;
    private ProgressDialog progressDialog;
    private String memberId;
    private ContactsViewModel contactsViewModel;
    /**
     * True when started from the group-info start method; it switches both the contact filter and
     * what done does.
     */
    private boolean isFromGroupInfo = false;
    /**
     * Ids of current group members, excluded from the list; only read in group-info mode, where
     * the start method always puts them in the intent.
     */
    private ArrayList<String> memberIds = new ArrayList<>();

    /**
     * Starts in a new task that is left out of recents; there is no result, since a group is
     * created directly in this mode.
     */
    public static void start(Activity activity, String groupNameValue, String groupImage) {
        Intent intent = new Intent(activity, ContactsSelectionActivity.class);
        intent.putExtra("groupName", groupNameValue);
        intent.putExtra("groupImage", groupImage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Passes no groupImage extra, so onViewReady reads it as "" and the placeholder or cropped
     * image is shown.
     */
    public static void start(Activity activity, String pageTitle) {
        Intent intent = new Intent(activity, ContactsSelectionActivity.class);
        intent.putExtra("groupName", pageTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Group-info mode: the picked members come back to the calling activity as a result instead of
     * creating a group.
     */
    public static void start(Activity activity, String groupName, String groupImage,
                             boolean isFromGroupInfo, ArrayList<String> memberIds) {
        Intent intent = new Intent(activity, ContactsSelectionActivity.class);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupImage", groupImage);
        intent.putExtra("isFromGroupInfo", isFromGroupInfo);
        intent.putStringArrayListExtra("memberIds", memberIds);
        activity.startActivityForResult(intent, MEMBER_SELECTION_REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_contacts_selection;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras the defaults stay: create mode, null name and image, and an empty
        // memberIds list.
        if(intent.getExtras() != null) {
            groupNameValue = intent.getExtras().getString("groupName", "");
            groupImageValue = intent.getExtras().getString("groupImage", "");
            isFromGroupInfo = intent.getExtras().getBoolean("isFromGroupInfo", false);
            memberIds = intent.getExtras().getStringArrayList("memberIds");
        }

        fm = getSupportFragmentManager();
        // One dialog instance is built here and reused for each show and hide.
        progressDialog = ProgressDialog.newInstance(getString(net.fenvizo.favorapp.R.string.creatingGroup));
        memberId = sharedPreferences.getString("memberId", "");

        back.setOnClickListener(view -> finish());
        search.setOnClickListener(view -> startSearchPanel());
        done.setOnClickListener(view -> {
            stringBuilder.setLength(0);
            // An empty selection only shows a snackbar; nothing is sent or returned.
            if (selectedList.size() > 0) {
                if(!isFromGroupInfo) {
                    for (MembersDataSelection member : selectedList) {
                        // A comma goes in only between non-empty ids. Example: ids "a", "", "b"
                        // give "a", then "a" again (no comma for the empty id), then "a,b".
                        if (stringBuilder.length() > 0 && !member.getId().isEmpty()) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(member.getId());
                    }

                    // This local shadows the field, so the JSON below is of the
                    // MembersDataSelectionList wrapper, not of the raw list.
                    MembersDataSelectionList selectedList = new MembersDataSelectionList(this.selectedList);
                    // A fresh id is made on each done click that creates a group.
                    internalGroupId = UUID.randomUUID().toString();
                    if (NetworkUtil.isConnected(this)) {
                        // With no cropped bitmap, the group picture's current drawable is read
                        // instead. The cast throws when Glide set a drawable that is not a
                        // BitmapDrawable; the catch logs it, and the finally block creates the
                        // group either way, with a bitmap that may stay null.
                        if (groupImageBitmap == null && groupPicture != null) {
                            System.out.println("#grouping: ContactsSelectionActivity.onViewReady");
                            groupPicture.invalidate();
                            try {
                                BitmapDrawable drawable = (BitmapDrawable) groupPicture.getDrawable();
                                if(drawable != null) {
                                    if (drawable.getBitmap() != null) {
                                        groupImageBitmap = drawable.getBitmap(); // get bitmap from drawable
                                    }
                                }
                            }
                            catch (Exception e) {
                                Log.d(ContactsSelectionActivity.class.getName(), e.getLocalizedMessage());
                            }
                            finally {
                                presenter.createChatGroup(this, groupImageBitmap, internalGroupId, groupNameValue, stringBuilder.toString(), gson.toJson(selectedList));
                            }
                        } else {
                            System.out.println("#grouping: ContactsSelectionActivity.onViewReady");
                            presenter.createChatGroup(this, groupImageBitmap, internalGroupId, groupNameValue, stringBuilder.toString(), gson.toJson(selectedList));
                        }
                    } else {
                        MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.noConnection));
                    }
                }
                else {
                    MembersDataSelectionList selected = new MembersDataSelectionList(selectedList);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("selectedMembers", gson.toJson(selected));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                MessageUtils.showDissmisableSnackMessage(wrapperLayout, getString(net.fenvizo.favorapp.R.string.selectOneMember), getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
            }
        });

        // Image source order in create mode: a cropped image first, then the groupImage URL, else
        // the camera_attachment placeholder.
        if(!isFromGroupInfo) {
            if (ImagesCropCaptionActivity.CROPPED_DATA.size() > 0) {
                groupImagePath = ImagesCropCaptionActivity.CROPPED_DATA.get(0).getImagePath();
                groupImageBitmap = ImagesCropCaptionActivity.CROPPED_DATA.get(0).getImageBitmap();
                GlideApp.with(this)
                        .load(ImagesCropCaptionActivity.CROPPED_DATA.get(0)
                                .getImageBitmap())
                        .fallback(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .error(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .into(groupPicture);
                // CROPPED_DATA is a static list; clearing it stops a later opening of this screen
                // from showing the same crop.
                ImagesCropCaptionActivity.CROPPED_DATA.clear();
            } else if (groupImageValue != null && !groupImageValue.isEmpty()) {
                GlideApp.with(this)
                        .load(groupImageValue)
                        .fallback(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .error(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .into(groupPicture);
            } else {
                // Path and bitmap are reset, so done falls back to reading the picture's drawable.
                groupImagePath = "";
                groupImageBitmap = null;
                // Loading "" ends in the fallback or error image, and both are set to
                // camera_attachment.
                GlideApp.with(this)
                        .load("")
                        .fallback(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .error(net.fenvizo.favorapp.R.drawable.camera_attachment)
                        .into(groupPicture);
            }
        }
        else {
            GlideApp.with(this)
                    .load(groupImageValue)
                    .fallback(net.fenvizo.favorapp.R.drawable.camera_attachment)
                    .error(net.fenvizo.favorapp.R.drawable.camera_attachment)
                    .into(groupPicture);
        }

        groupName.setText(groupNameValue);

        // The factory supplies the view model's dependencies; the view model outlives
        // configuration changes of this activity.
        contactsViewModel = ViewModelProviders.of(this, contactsViewModelFactory).get(ContactsViewModel.class);

        // Must come before loadContactsFromDb: the observer calls adapter.notifyDataSetChanged,
        // and adapter is only set here.
        setContactsList();

        loadContactsFromDb();

    }

    private void setContactsList() {
        RecyclerViewConfiguration.configureRecyclerView(contactsList, this);
        // data and selectedIds are passed by reference, so later changes to them in this activity
        // are what the adapter sees.
        adapter = new ContactsSelectionAdapter(this, data, selectedIds, this);
        contactsList.setAdapter(adapter);
    }

    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        // Listeners are attached each time the panel opens, not once in onViewReady.
        searchBack.setOnClickListener(view -> {
            onSearchBackClick();
        });
        clear.setOnClickListener(v -> searchField.getText().clear());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on the whole current text after every edit; clearing the field filters
                // with "".
                adapter.getFilter().filter(editable.toString());
            }
        });
    }

    private void onSearchBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        // Clearing the text fires the watcher with "", so the adapter filter is reset as the panel
        // closes.
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    private void loadContactsFromDb() {

        // The user's own member id, read so the user is never offered as a member.
        String myMemberId = sharedPreferences.getString("memberId", "");
        // Bound to this activity's lifecycle. The callback runs on every change of the contacts
        // data and refills the list.
        contactsViewModel.getContacts().observe(this, contactsEntities -> {
            data.clear();
            if (contactsEntities != null) {
                if (contactsEntities.size() > 0) {
                    for (ContactsEntity contact : contactsEntities) {
                        if(isFromGroupInfo) {
                            // A null contactUnlinked counts as 1, which keeps the contact out of
                            // the group-info list.
                            if(contact.contactUnlinked == null) contact.contactUnlinked = 1;
                            // Group-info mode keeps a contact only if it is not already a member,
                            // isMyContact is not 1, contactUnlinked is 0 and it is not the user.
                            // Example: a non-member with isMyContact 0 and contactUnlinked 0 is
                            // kept; the same contact with contactUnlinked null is dropped.
                            if(!memberIds.contains(contact.memberId) && contact.isMyContact != 1 && contact.contactUnlinked == 0
                              && !myMemberId.equals(contact.memberId)) {
                                data.add(new MembersDataSelection(contact.memberId, contact.phoneNumber,
                                  Helper.getUserName(contact), contact.profileId, contact.thumbUrl,
                                  contact.imageUrl, contact.isMyContact, false));
                            }
                        }
                        else {
                            // Create mode has no member or unlinked check: any contact whose
                            // isMyContact is not 1, other than the user, is kept.
                            if (contact.isMyContact != 1 && !myMemberId.equals(contact.memberId)) {
                                data.add(new MembersDataSelection(contact.memberId, contact.phoneNumber,
                                  Helper.getUserName(contact), contact.profileId, contact.thumbUrl,
                                  contact.imageUrl, contact.isMyContact, false));
                            }
                        }
                    }

                    // Case-insensitive by name, so "bob" and "Alice" end up as "Alice", "bob".
                    Collections.sort(data, (m1, m2) -> m1.getName().compareToIgnoreCase(m2.getName()));
                }
            }

            // Runs even for a null or empty result, so the cleared list is redrawn empty.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Fills the @Inject fields; the module gets this activity as the view the presenter
        // reports to.
        DaggerNewChatGroupComponent.builder().applicationComponent(getApplicationComponent())
                .newChatGroupModule(new NewChatGroupModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onGroupCreateFailure(String message) {
        // The presenter's message is shown as is in a snackbar; the screen stays open for another
        // try.
        MessageUtils.showSnackMessage(wrapperLayout, message);
    }

    @Override
    public void onGroupCreatedSuccessfully(String groupName, String targetId) {

        // Hands control to the chat screen after a one-second delay on the main looper.
        Handler han = new Handler();
        han.postDelayed(() -> {
            hideProgress();
            // Finishes this activity and the ones below it in its task before the chat screen
            // starts, so back does not return to the selection flow.
            ActivityCompat.finishAffinity(this);
            // The group name is passed for both name arguments, together with the target id the
            // presenter reported.
            ChatMessagesActivity.start(this, groupName, groupName, true, true, targetId);
            finish();
        }, 1000);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(progressDialog, "progressDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity's state was
            // saved, where commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void onContactClicked(int position, boolean isSelected, List<MembersDataSelection> data) {
        if (data.size() > 0) {

            MembersDataSelection member = data.get(position);

            member.set_isSelected(isSelected);

            if (isSelected) {
                // Selection is kept twice: ids for the adapter's display and member objects for
                // the request.
                selectedIds.add(member.getId());
                selectedList.add(member);
            } else {
                // remove(String) takes out the first equal id, and remove(member) the first
                // element equal to member.
                selectedIds.remove(member.getId());
                selectedList.remove(member);
            }
        }
    }

    @Override
    public void onLimitSelectedReached() {
        MessageUtils.showDissmisableSnackMessage(wrapperLayout, "You can only share with up to 5", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
    }

}
