/*
 * Lets the user pick one contact and returns that contact's id and name to the calling activity.
 * Contacts come from a LiveData in ContactsViewModel. Each emission rebuilds the shared data list,
 * leaving out the member whose id is stored under memberId in SharedPreferences, and the adapter
 * shows it. A search panel swaps the header views and sends the typed text to the adapter's
 * filter. Clicking a contact sets RESULT_OK with the extras userId and userName and finishes,
 * while the back icon finishes without setting a result.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerTicketForwardComponent;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.ui.adapter.ContactsSelectionAdapter;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

public class TicketForwardActivity extends BaseActivity implements ContactsSelectionAdapter.OnContactClickListener {

    @BindView(R.id.back)
    protected ImageView back;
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

    private ContactsSelectionAdapter adapter;
    /**
     * Cleared and refilled in place, never reassigned, so the list handed to the adapter at
     * construction stays this one object.
     */
    List<MembersDataSelection> data = new ArrayList<>();

    private ContactsViewModel contactsViewModel;

    @Inject
    ContactsViewModelFactory contactsViewModelFactory;

    @Inject
    SharedPreferences sharedPreferences;

    private List<String> selectedIds = new ArrayList<>();

    private String memberId;

    /**
     * Callers match this code in onActivityResult to read the userId and userName extras.
     */
    public static final int MEMBER_SELECTION_REQUEST_CODE = 200;

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, TicketForwardActivity.class);
        activity.startActivityForResult(intent, MEMBER_SELECTION_REQUEST_CODE);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        back.setOnClickListener(v -> finish());
        search.setOnClickListener(v -> startSearchPanel());

        contactsViewModel = ViewModelProviders.of(this, contactsViewModelFactory).get(ContactsViewModel.class);

        // Read before loadContactsFromDb because the observer compares each contact against it. If
        // nothing is stored it is the empty string, so only a contact whose memberId is empty
        // would be left out.
        memberId = sharedPreferences.getString("memberId", "");

        // Creates the adapter before the observer is registered, since the observer calls
        // adapter.notifyDataSetChanged.
        setContactsList();

        loadContactsFromDb();
    }

    @Override
    public void onContactClicked(int position, boolean flag, List<MembersDataSelection> membersData) {
        MembersDataSelection member = membersData.get(position);

        Intent intent = new Intent();
        intent.putExtra("userId", member.getId());
        intent.putExtra("userName", member.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setContactsList() {
        RecyclerViewConfiguration.configureRecyclerView(contactsList, this);
        adapter = new ContactsSelectionAdapter(this, data, selectedIds, this);
        contactsList.setAdapter(adapter);
    }

    /**
     * Hides normalView, shows searchView and focuses the field with the keyboard up. From then on
     * every change to the text reruns the adapter filter with the full current text, so clearing
     * the field filters with the empty string.
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);

        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);

        searchBack.setOnClickListener(v -> onSearchBackClick());
        clear.setOnClickListener(v -> searchField.getText().clear());

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    /**
     * Clearing the text fires the watcher's afterTextChanged, so the adapter filter runs with the
     * empty string as the panel is left.
     */
    private void onSearchBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);

        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    private void loadContactsFromDb() {
        // Each emission of the contacts LiveData refills data.
        contactsViewModel.getContacts().observe(this, contacts -> {
            // Cleared before the null and size check, so a null or empty emission leaves the list
            // empty and the adapter is still notified.
            data.clear();
            if (contacts != null && contacts.size() > 0) {
                for (ContactsEntity contact : contacts) {
                    if (!contact.memberId.equals(memberId)) {
                        data.add(new MembersDataSelection(contact.memberId, contact.phoneNumber,
                                contact.name, contact.profileId, contact.thumbUrl, contact.imageUrl,
                                contact.isMyContact.intValue(), false));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerTicketForwardComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onLimitSelectedReached() {
        MessageUtils.showDissmisableSnackMessage(wrapperLayout, "You can only share with up to 5",
                getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_ticket_forward;
    }
}
