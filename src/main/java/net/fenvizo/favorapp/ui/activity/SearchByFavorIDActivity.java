/*
 * Lets the user look up a member by favor ID and open a friend-request screen for the result.
 * Typing clears any shown result. Pressing the keyboard's done action with more than three
 * characters asks the presenter to search, and a successful search replaces the list with the
 * single profile returned. Tapping that row checks the local contacts repository to choose between
 * opening FriendRequestActivity and reporting that the user already exists.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerIndividualContactComponent;
import net.fenvizo.favorapp.di.module.IndividualContactsModule;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.SearchFavorContactData;
import net.fenvizo.favorapp.mvp.presenter.IndividualContactsPresenter;
import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;
import net.fenvizo.favorapp.ui.adapter.SearchFavorContactAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class SearchByFavorIDActivity extends BaseActivity implements IndividualContactsContract.RequestsView,
        SearchFavorContactAdapter.OnContactClickListener {

    @BindView(R.id.searchField)
    EditText searchField;
    @BindView(R.id.searchBack)
    ImageView searchBack;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.contactsSearchFavorId)
    RecyclerView contactsSearchFavorId;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    CoordinatorLayout wrapperView;
    @Inject IndividualContactsPresenter presenter;
    @Inject
    ContactsDataRepository contactsDataRepository;
    /**
     * Holds at most one result: the success callback clears it before adding, and any text change
     * empties it.
     */
    private List<SearchFavorContactData> data = new ArrayList<>();
    private SearchFavorContactAdapter adapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, SearchByFavorIDActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after super.onCreate, so they must already be bound by
        // then.
        super.onCreate(savedInstanceState);
        initContactList();
        searchField.requestFocus();
        searchBack.setOnClickListener(v -> finish());
        clear.setOnClickListener(v -> searchField.getText().clear());
    }

    private void initContactList() {
        RecyclerViewConfiguration.configureRecyclerView(contactsSearchFavorId, this);
        adapter = new SearchFavorContactAdapter(this, data, this);
        contactsSearchFavorId.setAdapter(adapter);
        initSearchWatcher();
    }

    private void initSearchWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit drops the current result, so no row stays on screen for text that has
                // since changed.
                data.clear();
                adapter.notifyDataSetChanged();
            }
        });
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // A search needs more than three characters. For example, "abcd" (length 4) is
                // searched and "abc" (length 3) is not.
                if(searchField.getText().toString().length()>3)
                    presenter.searchByFavorID(searchField.getText().toString());
                // The done action is consumed whether or not a search was sent. Other actions
                // return false and fall through.
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_by_favor_i_d;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProfileSuccessfullyFetched(SearchFavorContactData searchFavorContactData) {
        // Clearing before adding keeps the list at one entry even if several results arrive.
        this.data.clear();
        adapter.notifyDataSetChanged();
        this.data.add(searchFavorContactData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProfileSearchFailure(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onDeletedSuccessfully(MembersData membersData) {

    }

    @Override
    public void onDeleteFailure(String message) {

    }

    @Override
    public void onContactClicked(int position, String favorId) {
        // Decides from the local row for this favor ID. With no row, the request screen opens. If
        // contactUnlinked is null, the row is first marked unlinked with 1 and then the screen
        // opens. If unlinked is 0 and isMyContact is -1, which is what RequestsActivity writes on
        // accept, the already-exists message is shown. Every other case opens the screen.
        ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsByFavorId(favorId);
        if(contactsEntity!=null){
            if(contactsEntity.contactUnlinked==null){
                contactsDataRepository.updateToUnlinkedAccount(contactsEntity.memberId, 1);
                FriendRequestActivity.start(this, favorId);
            } else if (contactsEntity.contactUnlinked == 0 &&
                    contactsEntity.isMyContact == -1) {
                onProfileSearchFailure(this.getString(R.string.userAlreadyExists));
            } else {
                FriendRequestActivity.start(this, favorId);
            }
        } else
            FriendRequestActivity.start(this, favorId);
    }

    @Override
    public void onChatDeletedSuccessfully() {

    }

    @Override
    public void onChatDeleteFailure(String message) {

    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the contact component from the application component, a module that gets this
        // activity as its view, and the room module. It then injects the presenter and repository
        // fields.
        DaggerIndividualContactComponent.builder()
                .applicationComponent(getApplicationComponent())
                .individualContactsModule(new IndividualContactsModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }
}
