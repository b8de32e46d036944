/*
 * Shows the lines of business for one account and unit committee, identified by the accountId,
 * ucId and name extras that start puts on the intent. onViewReady reads those extras, attaches an
 * adapter over the activity's data list to the RecyclerView, and asks the injected presenter for
 * the list when the device is online. The presenter answers through onLOBLoadedSuccessfully or
 * onLOBLoadedFailure, which hide the progress dialog and update the list, the subtitle count or
 * the empty view. A search panel replaces the normal toolbar, and its text drives the adapter's
 * filter. Tapping an entry converts its members to parcelable form and opens the members screen,
 * while the toolbar icons switch to sibling screens and close this one.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerLOBComponent;
import net.fenvizo.favorapp.di.module.LOBModule;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersData;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.model.LOBData;
import net.fenvizo.favorapp.mvp.presenter.LineOfBusinessPresenter;
import net.fenvizo.favorapp.mvp.view.LOBContract;
import net.fenvizo.favorapp.ui.adapter.LOBAdapter;
import net.fenvizo.favorapp.ui.adapter.UnitCommitteesAdapter;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Acts as the view for the LOB presenter and as the click listener for LOBAdapter, which calls
 * back into onLOBClicked.
 */
public class LineOfBusinessActivity extends BaseActivity implements UnitCommitteesAdapter.UCClickListener, LOBContract.LOBListView, LOBAdapter.UCClickListener {

    /**
     * Filled in by resolveDaggerDependency; loadData calls it through fetchLOBList, and it answers
     * through the LOBListView callbacks below.
     */
    @Inject
    LineOfBusinessPresenter presenter;

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.normalView)
    RelativeLayout normalView;
    @BindView(R.id.searchField)
    EditText searchField;
    @BindView(R.id.searchBack)
    ImageView searchBack;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.ivCompanyList)
    ImageView ivCompanyList;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rvLineOfBusiness)
    RecyclerView rvLineOfBusiness;
    @BindView(R.id.noConnectionView)
    ConstraintLayout noConnectionView;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    CoordinatorLayout wrapperView;
    @BindView(R.id.emptyView)
    protected ViewGroup emptyView;

    private FragmentManager fm;
    private ProgressDialog progressDialog;
    /**
     * Read from the extras in onViewReady, defaulting to "" for a missing key, and left null if
     * the intent carries no extras at all. The same three values go to the presenter and are
     * forwarded to every screen this one opens.
     */
    private String accountId, ucId, name;
    /**
     * Given to LOBAdapter in setUCMembersList. Successful loads append to this list rather than
     * replace it, and the subtitle count is taken from its size.
     */
    private List<LOBData> data = new ArrayList<>();
    private LOBAdapter adapter;

    /**
     * Puts the three values under the same keys that onViewReady reads back. It uses a plain
     * startActivity, so nothing is returned to the caller.
     */
    public static void start(Activity activity, String accountId, String ucId, String name) {
        Intent intent = new Intent(activity, LineOfBusinessActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("ucId", ucId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Without this check getExtras() could be null; in that case the three fields keep their
        // null defaults.
        if (intent.getExtras() != null) {
            accountId = intent.getExtras().getString("accountId", "");
            ucId = intent.getExtras().getString("ucId", "");
            name = intent.getExtras().getString("name", "");
        }
        fm = getSupportFragmentManager();
        // Created once and reused; showProgress adds this same instance each time it is called.
        progressDialog = ProgressDialog.newInstance(getString(R.string.string_please_wait));
        // Both views stay hidden until loadData or a load callback decides which one applies.
        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        search.setOnClickListener(v -> startSearchPanel());
        title.setText(name);
        // Must run before loadData, because the success callback calls
        // adapter.notifyDataSetChanged and the search filter also goes through adapter.
        setUCMembersList();
        loadData();
    }

    /**
     * When online, shows the progress dialog, hides the offline view and asks the presenter for
     * the list. When offline, shows the offline view and a network snackbar instead, and calls
     * hideProgress so the dialog is not left up.
     */
    private void loadData() {
        if(NetworkUtil.isConnected(this)){
            showProgress();
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchLOBList(accountId, ucId);
        }
        else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            hideProgress();
        }
    }

    /**
     * Configures rvLineOfBusiness through RecyclerViewConfiguration and attaches a LOBAdapter over
     * data, with this activity as its click listener.
     */
    private void setUCMembersList() {
        RecyclerViewConfiguration.configureRecyclerView(rvLineOfBusiness, this);
        adapter = new LOBAdapter(data, this);
        rvLineOfBusiness.setAdapter(adapter);
    }

    /**
     * Builds the LOB component from the application component and a LOBModule bound to this
     * activity, then injects the presenter field.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerLOBComponent.builder()
                .applicationComponent(getApplicationComponent())
                .lOBModule(new LOBModule(this))
                .build()
                .inject(this);
    }

    /**
     * Hides the normal toolbar row, shows the search row, then focuses the field and opens the
     * keyboard. Every edit sends the full current text to the adapter's filter, so an emptied
     * field filters with "".
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        searchBack.setOnClickListener(v -> onSearchBackClick());
        // Clearing the text fires afterTextChanged, so the list is refiltered with "".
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
     * Reverses startSearchPanel. Clearing the text fires the watcher first, so the filter is reset
     * to "" before the panel closes.
     */
    private void onSearchBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    /**
     * Bound to three views. The two icons open a sibling screen with the same accountId, ucId and
     * name, then finish this activity, so Back from that screen does not return here.
     */
    @OnClick({com.cornetresearch.crkinetic.production.R.id.back, R.id.ivCompanyList, R.id.ivAccountMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cornetresearch.crkinetic.production.R.id.back:
                finish();
                break;
            case R.id.ivCompanyList:
                CompanyMembersActivity.start(this, accountId, ucId, name);
                finish();
            break;
            case R.id.ivAccountMember:
                UnitCommitteesMembersActivity.start(this, accountId, ucId, name);
                finish();
            break;
        }
    }

    @Override
    public void onUCClicked(int position) {

    }

    @Override
    public void onUCMemberClicked(AccountsUCMembersDataParcelable data) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_line_of_business;
    }

    /**
     * Adds the dialog fragment under the tag "progressDialog". commitAllowingStateLoss lets the
     * add go through even after the activity state has been saved, where commit would throw.
     */
    @Override
    public void showProgress() {
        if (progressDialog != null && fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(progressDialog, "progressDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Any IllegalStateException thrown by dismiss is caught and printed, so callers such as the
     * load callbacks carry on to their next steps.
     */
    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * With a non-empty list, hides the empty view, appends the items, refreshes the adapter and
     * sets the subtitle. With a null or empty list, shows the empty view and hides the subtitle.
     * The null checks guard view fields that unbind may already have cleared, and any exception is
     * logged rather than rethrown.
     */
    @Override
    public void onLOBLoadedSuccessfully(List<LOBData> data) {
        try {
            hideProgress();
            if (data != null && !data.isEmpty()) {
                if (subTitle != null) {
                    subTitle.setVisibility(View.VISIBLE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                this.data.addAll(data);
                adapter.notifyDataSetChanged();
                if (subTitle != null) {
                    // The count covers every item held so far. For example, 3 items give "3
                    // businesses" and 1 item gives "1 business".
                    if (this.data.size() > 1) {
                        subTitle.setText(this.data.size() + " businesses");
                    }
                    else {
                        subTitle.setText(this.data.size() + " business");
                    }
                }
            }
            else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (subTitle != null) {
                    subTitle.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.d(LineOfBusinessActivity.class.getName(), e.getLocalizedMessage());
        }
    }

    /**
     * Hides the dialog and shows the presenter's message as a toast; the list and the empty view
     * are left as they were.
     */
    @Override
    public void onLOBLoadedFailure(String message) {
        hideProgress();
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * Copies each member into an AccountsUCMembersDataParcelable so the list can travel in an
     * intent, then opens the members screen. Unlike the toolbar icons, this path does not finish
     * this activity.
     */
    @Override
    public void onLOBClicked(List<AccountsUCMembersData> data, int position) {
        ArrayList<AccountsUCMembersDataParcelable> list = new ArrayList<>();
        for(AccountsUCMembersData data1 : data) {
            // The first eight values are passed as they are. Each later string that is null is
            // replaced with "", so the parcelable never holds null for those fields.
            AccountsUCMembersDataParcelable companyMembersDataParcelable = new AccountsUCMembersDataParcelable(data1.getName(),
                    data1.getMbrid(), data1.getPhoto_user(), data1.getProduct_photo_user(), data1.getContact_profile_id(),
                    data1.getServer_code(), data1.getMbr_pgid(), data1.getContact_mbrid(),
                    data1.getPhoto() != null ? data1.getPhoto() : "",
                    data1.getCompany_name() != null ? data1.getCompany_name() : "",
                    data1.getCompany_address() != null ? data1.getCompany_address() : "",
                    data1.getPhoneno() != null ? data1.getPhoneno() : "",
                    data1.getFaxno() != null ? data1.getFaxno() : "",
                    data1.getEmail() != null ? data1.getEmail() : "",
                    data1.getWebsite() != null ? data1.getWebsite() : "",
                    data1.getBusiness() != null ? data1.getBusiness() : "",
                    data1.getPosition() != null ? data1.getPosition() : "",
                    data1.getJob_title() != null ? data1.getJob_title() : "");
            list.add(companyMembersDataParcelable);
        }
        UnitCommitteesMembersActivity.start(this, accountId, ucId, name, list);
    }
}
