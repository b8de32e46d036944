/*
 * Shows the members of one committee for an account as a paged list and lets the user narrow it
 * with a search query. Pages come from the injected presenter, which answers through
 * onAccountsUCMembersFetchedSuccessfully or onAccountsUCMembersFailure. Each page is appended to
 * the shared data list, and the adapter is then notified. The next page loads when the scroll view
 * reaches its bottom, for as long as LOAD_MORE_ITEMS is set. stateToken and searchLetters are sent
 * with every fetch and reset together whenever the list is rebuilt. A list handed in through the
 * intent is shown as is, and no paging happens until a search or a closed search panel fetches a
 * fresh page.
 */
package net.fenvizo.favorapp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerAccountsUCMembersComponent;
import net.fenvizo.favorapp.di.module.AccountsUCMembersModule;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersData;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.presenter.UCMembersPresenter;
import net.fenvizo.favorapp.mvp.view.UCMembersContract;
import net.fenvizo.favorapp.ui.adapter.UnitCommitteesAdapter;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class UnitCommitteesMembersActivity extends BaseActivity implements UnitCommitteesAdapter.UCClickListener, UCMembersContract.UCMembersView {
    @Inject
    UCMembersPresenter presenter;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.search)
    protected ImageView search;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.subTitle)
    protected TextView subTitle;
    @BindView(R.id.ucMembersList)
    protected RecyclerView ucMembersList;
    @BindView(R.id.emptyView)
    protected ViewGroup emptyView;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;

    /**
     * Built once in setUCMembersList over the data list; every change to data is followed by
     * notifyDataSetChanged on it.
     */
    private UnitCommitteesAdapter adapter;
    /**
     * Rows on screen: preloaded from the intent, or grown one page at a time by the success
     * callback, and cleared whenever the search text or mode changes.
     */
    private List<AccountsUCMembersDataParcelable> data = new ArrayList<>();
    private String accountId;
    private String ucId;
    private String name;
    /**
     * Created once in onViewReady and reused; showProgress adds it as a fragment and hideProgress
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private FragmentManager fm;
    /**
     * Gates scroll-triggered loads. It turns false for a preloaded list, or once a fetch returns a
     * null or empty list or a null or empty token.
     */
    private boolean LOAD_MORE_ITEMS = true;
    /**
     * Where the next page starts; each fetch sends it. Empty means no further page (and, sent, the
     * first page). A null token is stored as "", so only emptiness is tested here.
     */
    private String stateToken = "";
    /**
     * Query sent with each fetch. It is set only by a Done action with at least three characters,
     * and emptied when the search panel closes.
     */
    private String searchLetters = "";
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.normalView)
    protected ViewGroup normalView;
    @BindView(R.id.searchView)
    protected ViewGroup searchView;
    @BindView(R.id.searchField)
    protected EditText searchField;
    @BindView(R.id.searchBack)
    protected ImageView searchBack;
    @BindView(R.id.clear)
    protected ImageView clear;

    /**
     * Opens the screen with no preloaded rows, so onViewReady finds an empty list and fetches the
     * first page itself.
     */
    public static void start(Activity activity, String accountId, String ucId, String name) {
        Intent intent = new Intent(activity, UnitCommitteesMembersActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("ucId", ucId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * The list is cast to ArrayList to travel as a parcelable extra, so it must be an ArrayList or
     * the cast throws ClassCastException.
     */
    public static void start(Activity activity, String accountId, String ucId, String name, List<AccountsUCMembersDataParcelable> data) {
        Intent intent = new Intent(activity, UnitCommitteesMembersActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("ucId", ucId);
        intent.putExtra("name", name);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Missing extras default to "", and data keeps its empty initial list unless a "data"
        // extra is present.
        if (intent.getExtras() != null) {
            accountId = intent.getExtras().getString("accountId", "");
            ucId = intent.getExtras().getString("ucId", "");
            name = intent.getExtras().getString("name", "");
            if (intent.getExtras().containsKey("data")) {
                data = intent.getExtras().getParcelableArrayList("data");
            }
        }
        fm = getSupportFragmentManager();
        progressDialog = ProgressDialog.newInstance(getString(R.string.string_please_wait));
        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        search.setOnClickListener(view -> startSearchPanel());
        title.setText(name);
        back.setOnClickListener(view -> finish());
        setUCMembersList();
        setUpScrollListener();
        // Only an empty list triggers the first fetch. A preloaded non-empty list, or a null one,
        // disables scroll paging instead.
        if (data != null && data.isEmpty()) {
            loadData();
        } else {
            LOAD_MORE_ITEMS = false;
        }
    }

    private void setUpScrollListener() {
        // Loads the next page when the view is scrolled fully down. For example, with content 3000
        // px tall in a 1200 px viewport, this fires at scrollY 1800.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                if (LOAD_MORE_ITEMS) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Without a connection the fetch is skipped and the offline view and snackbar are shown;
        // stateToken is left as it was, so a later scroll retries the same page.
        if (NetworkUtil.isConnected(this)) {
            showProgress();
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchAccountsUCMembers(accountId, ucId, searchLetters, stateToken);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            hideProgress();
        }
    }

    private void setUCMembersList() {
        RecyclerViewConfiguration.configureRecyclerView(ucMembersList, this);
        // The last argument is passed to the adapter as given; the list passed is the same data
        // field that later fetches fill.
        adapter = new UnitCommitteesAdapter(data, this, 1);
        ucMembersList.setAdapter(adapter);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component with this activity as the module's view, then injects presenter;
        // presenter must be set before loadData runs.
        DaggerAccountsUCMembersComponent.builder()
                .applicationComponent(getApplicationComponent())
                .accountsUCMembersModule(new AccountsUCMembersModule(this))
                .build().inject(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAccountsUCMembersFetchedSuccessfully(List<AccountsUCMembersData> accountsUCMembersData, String token) {
        try {
            hideProgress();
            if (accountsUCMembersData != null) {
                if (accountsUCMembersData.size() > 0) {
                    // A non-empty page stores the next token, and paging stays on only while that
                    // token is non-empty. For example, token "abc" keeps loading, while null or ""
                    // stops it.
                    stateToken = token == null ? "" : token;
                    LOAD_MORE_ITEMS = !stateToken.isEmpty();
                    if (subTitle != null) {
                        subTitle.setVisibility(View.VISIBLE);
                    }
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Appends rather than replaces, so pages accumulate. Each null field from the
                    // response becomes "" in the parcelable row.
                    for (int i = 0; i < accountsUCMembersData.size(); i++) {
                        data.add(new AccountsUCMembersDataParcelable(accountsUCMembersData.get(i).getName() != null ? accountsUCMembersData.get(i).getName() : "",
                                accountsUCMembersData.get(i).getMbrid() != null ? accountsUCMembersData.get(i).getMbrid() : "",
                                accountsUCMembersData.get(i).getPhoto_user() != null ? accountsUCMembersData.get(i).getPhoto_user() : "",
                                accountsUCMembersData.get(i).getProduct_photo_user() != null ? accountsUCMembersData.get(i).getProduct_photo_user() : "",
                                accountsUCMembersData.get(i).getContact_profile_id() != null ? accountsUCMembersData.get(i).getContact_profile_id() : "",
                                accountsUCMembersData.get(i).getServer_code() != null ? accountsUCMembersData.get(i).getServer_code() : "",
                                accountsUCMembersData.get(i).getMbr_pgid() != null ? accountsUCMembersData.get(i).getMbr_pgid() : "",
                                accountsUCMembersData.get(i).getContact_mbrid() != null ? accountsUCMembersData.get(i).getContact_mbrid() : "",
                                accountsUCMembersData.get(i).getPhoto() != null ? accountsUCMembersData.get(i).getPhoto() : "",
                                accountsUCMembersData.get(i).getCompany_name() != null ? accountsUCMembersData.get(i).getCompany_name() : "",
                                accountsUCMembersData.get(i).getCompany_address() != null ? accountsUCMembersData.get(i).getCompany_address() : "",
                                accountsUCMembersData.get(i).getPhoneno() != null ? accountsUCMembersData.get(i).getPhoneno() : "",
                                accountsUCMembersData.get(i).getFaxno() != null ? accountsUCMembersData.get(i).getFaxno() : "",
                                accountsUCMembersData.get(i).getEmail() != null ? accountsUCMembersData.get(i).getEmail() : "",
                                accountsUCMembersData.get(i).getWebsite() != null ? accountsUCMembersData.get(i).getWebsite() : "",
                                accountsUCMembersData.get(i).getBusiness() != null ? accountsUCMembersData.get(i).getBusiness() : "",
                                accountsUCMembersData.get(i).getPosition() != null ? accountsUCMembersData.get(i).getPosition() : "",
                                accountsUCMembersData.get(i).getJob_title() != null ? accountsUCMembersData.get(i).getJob_title() : ""));
                    }
                } else {
                    if (emptyView != null && data.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (subTitle != null && data.isEmpty()) {
                        subTitle.setVisibility(View.GONE);
                    }
                    // An empty page ends paging; the empty view shows only when no rows are held.
                    LOAD_MORE_ITEMS = false;
                    stateToken = "";
                }
            } else {
                // A null list is handled like an empty page. The empty view appears and the
                // subtitle hides only when no rows have been loaded before.
                if (emptyView != null && data.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (subTitle != null && data.isEmpty()) {
                    subTitle.setVisibility(View.GONE);
                }
                LOAD_MORE_ITEMS = false;
                stateToken = "";
            }
            // Counts all held rows, not the last page. For example, 2 rows give "2 members" and 1
            // row gives "1 member".
            if (subTitle != null) {
                if (data.size() > 1) {
                    subTitle.setText(data.size() + " members");
                } else {
                    subTitle.setText(data.size() + " member");
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(UnitCommitteesMembersActivity.class.getName(), e.getLocalizedMessage());
        }
    }

    @Override
    public void onAccountsUCMembersFailure(String message) {
        // The failure message is shown as a toast, but the list, token and paging flag stay as
        // they were.
        MessageUtils.showToastMessage(this, message);
        hideProgress();
    }

    @Override
    public void showProgress() {
        // Adds the dialog fragment under the tag "progressDialog". commitAllowingStateLoss keeps
        // the commit from throwing when the activity state has already been saved.
        if (progressDialog != null) {
            if (fm != null) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(progressDialog, "progressDialog");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void hideProgress() {
        // dismiss can throw IllegalStateException, for example when the dialog is not attached;
        // the exception is caught and printed so the caller continues.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unit_committees_members;
    }

    @Override
    public void onUCClicked(int position) {

    }

    @Override
    public void onUCMemberClicked(AccountsUCMembersDataParcelable accountsUCMembersDataParcelable) {
        MemberDetailsActivity.start(this, accountsUCMembersDataParcelable, false);
    }

    /**
     * Swaps the normal header for the search panel, focuses the field and shows the keyboard, then
     * wires the panel's controls.
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        searchBack.setOnClickListener(view -> onSearchBackClick());
        // Clearing the field empties the list, but no fetch is made until a search is submitted.
        clear.setOnClickListener(view -> {
            searchField.getText().clear();
            data.clear();
            adapter.notifyDataSetChanged();
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the query empties the shown rows at once, so results for the old
                // query never stay next to the new text.
                if (editable != null) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            // Only Done is consumed, and only queries longer than two characters fetch. For
            // example, "ab" does nothing, while "abc" resets the token and loads its first page.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (searchField.getText().toString().length() > 2) {
                    searchLetters = searchField.getText().toString();
                    stateToken = "";
                    loadData();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Drops the query and token, empties the rows and fetches the first unfiltered page before
     * returning to the normal header and hiding the keyboard.
     */
    private void onSearchBackClick() {
        searchLetters = "";
        stateToken = "";
        data.clear();
        adapter.notifyDataSetChanged();
        loadData();
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the optional click handlers to this activity's content
        // view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivCompanyList, R.id.ivLOB})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCompanyList:
                CompanyMembersActivity.start(this, accountId, ucId, name);
                finish();
                break;
            case R.id.ivLOB:
                LineOfBusinessActivity.start(this, accountId, ucId, name);
                finish();
                break;
        }
    }
}
