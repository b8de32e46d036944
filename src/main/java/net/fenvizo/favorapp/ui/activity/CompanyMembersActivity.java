/*
 * Shows companies with their members for an account and ucId in an expandable list, with a search
 * panel that filters it and links to related screens. start passes accountId, ucId and name as
 * extras; onViewReady reads them, wires the views, builds the adapter over the shared data list
 * and then loads. A request goes through the injected presenter only when the device is online,
 * and the presenter answers through the success or failure callback. On success the results are
 * appended and the adapter refreshed; on failure a message is shown. Tapping a member opens the
 * member details screen with a parcelable built from it.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerCompanyListComponent;
import net.fenvizo.favorapp.di.module.CompanyListModule;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.model.CompanyListMemberData;
import net.fenvizo.favorapp.mvp.model.CompanyMemberData;
import net.fenvizo.favorapp.mvp.presenter.CompanyListPresenter;
import net.fenvizo.favorapp.mvp.view.CompanyListContract;
import net.fenvizo.favorapp.ui.adapter.CompanyListExpandableAdapter;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

/**
 * Serves both as the view the presenter reports to and as the adapter's listener for taps on list
 * entries.
 */
public class CompanyMembersActivity extends BaseActivity implements CompanyListContract.CompanyListView, CompanyListExpandableAdapter.ItemsClickedListener {

    @BindView(net.fenvizo.favorapp.R.id.normalView) protected ViewGroup normalView;
    @BindView(net.fenvizo.favorapp.R.id.searchView) protected ViewGroup searchView;
    @BindView(net.fenvizo.favorapp.R.id.emptyView) protected ViewGroup emptyView;
    @BindView(net.fenvizo.favorapp.R.id.noConnectionView) protected ViewGroup noConnectionView;
    @BindView(R.id.wrapperView) protected CoordinatorLayout wrapperView;
    /**
     * Not annotated for binding; it is assigned with findViewById in onViewReady and must be set
     * before setUCMembersList attaches the adapter.
     */
    protected ExpandableListView companyMemberList;
    @BindView(R.id.back) protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.subTitle) protected TextView subTitle;
    @BindView(net.fenvizo.favorapp.R.id.search) protected ImageView search;
    @BindView(net.fenvizo.favorapp.R.id.searchBack) protected ImageView searchBack;
    @BindView(net.fenvizo.favorapp.R.id.searchField) protected EditText searchField;
    @BindView(net.fenvizo.favorapp.R.id.clear) protected ImageView clear;
    @BindView(net.fenvizo.favorapp.R.id.iv_LOB) ImageView ivLOB;

    /**
     * Also looked up by hand and used without a null check, so the layout must contain this view
     * or onViewReady fails when setting its listener.
     */
    private ImageView ivAccountMember;

    private String ucId;
    private String name;
    private String accountId;
    private ProgressDialog progressDialog;
    private FragmentManager fm;



    /**
     * Assigned by the component in resolveDaggerDependency; loadData calls it, so injection must
     * be complete before onViewReady loads.
     */
    @Inject
    CompanyListPresenter presenter;

    private CompanyListExpandableAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how results reach the screen. Nothing in this class clears it, so
     * each successful load adds to what is already there.
     */
    private List<CompanyListMemberData> data = new ArrayList<>();

    /**
     * These three keys must match the ones read back in onViewReady; a null value is stored as is
     * and read back there as "".
     */
    public static void start(Activity context, String accountId, String ucId, String name) {
        Intent intent = new Intent(context, CompanyMembersActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("ucId", ucId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        Bundle extras = intent.getExtras();
        // Without extras the three values stay null. With extras, a key that is missing or holds
        // null yields "", so start(..., null) for name shows an empty title.
        if (extras != null) {
            accountId = intent.getExtras().getString("accountId","");
            ucId = intent.getExtras().getString("ucId","");
            name = intent.getExtras().getString("name","");
        }
        fm = getSupportFragmentManager();
        progressDialog = ProgressDialog.newInstance(getString(net.fenvizo.favorapp.R.string.string_please_wait));

        companyMemberList = findViewById(net.fenvizo.favorapp.R.id.companyMemberList);

        ivAccountMember = findViewById(net.fenvizo.favorapp.R.id.ivAccountMember);

        // Opens UnitCommitteesMembersActivity with the same three values and finishes this screen,
        // so Back from there does not return here; the ivLOB handler below does the same for
        // LineOfBusinessActivity.
        ivAccountMember.setOnClickListener(view ->
                {
                    UnitCommitteesMembersActivity.start(this,accountId,ucId,name);
                    finish();
                }
        );

        if (ivLOB != null)
            ivLOB.setOnClickListener(view -> {
                LineOfBusinessActivity.start(this,accountId,ucId,name);
                finish();
                    }
            );

        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        search.setOnClickListener(view -> startSearchPanel());
        title.setText(name);
        back.setOnClickListener(view -> finish());
        // The adapter is created before loading starts, so the success callback has an adapter to
        // notify.
        setUCMembersList();
        loadData();
    }

    private void loadData() {
        // Only an online device triggers a request; when offline, the no-connection view and a
        // snackbar are shown and no retry is scheduled here.
        if (NetworkUtil.isConnected(this)) {
            showProgress();
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchCompanyList(accountId, ucId);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            hideProgress();
        }
    }

    private void setUCMembersList() {
        adapter = new CompanyListExpandableAdapter(data, this, this);
        companyMemberList.setAdapter(adapter);

    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.company_list_member_layout;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component from the application component and a module given this activity,
        // then injects the @Inject fields such as presenter.
        DaggerCompanyListComponent.builder()
                .applicationComponent(getApplicationComponent())
                .companyListModule(new CompanyListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showProgress() {
        // Adds the dialog as a fragment tagged "progressDialog"; commitAllowingStateLoss lets this
        // run even after the activity state was saved, at the cost of the transaction possibly
        // being lost on restore.
        if (progressDialog != null && fm != null) {
            FragmentTransaction mFragTransaction = fm.beginTransaction();
            mFragTransaction.add(progressDialog, "progressDialog");
            mFragTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideProgress() {
        // An IllegalStateException from dismiss is printed and swallowed, so hiding the dialog
        // does not crash the screen.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch ( IllegalStateException e){
            e.printStackTrace ();
        }
    }

    /**
     * Swaps the normal header for the search header, focuses the field and opens the keyboard; the
     * search listeners are set here, when the panel opens.
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        searchBack.setOnClickListener(view ->  onSearchBackClick());
        clear.setOnClickListener(view -> searchField.getText().clear());
        searchField.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // ignore
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // ignore
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit hands the full current text to the adapter's Filter, which filters off
                // the main thread and publishes the result afterwards.
                adapter.getFilter().filter( editable.toString());
            }
        });
    }

    private void onSearchBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, so the adapter is filtered again with an empty
        // string.
        searchField.getText().clear();
        searchField.clearFocus();
        Helper.hideKeyboard(this, searchField);
    }

    @Override
    public void onCompanyListLoadedSuccessfully(List<CompanyListMemberData> comp) {
        try {
            hideProgress();
            data.addAll(comp);
            adapter.notifyDataSetChanged();
            if (subTitle != null) {
                // Picks the plural by count: 3 gives "3 companies", while 1 gives "1 company" and
                // 0 gives "0 company".
                if (data.size() > 1)
                    subTitle.setText(data.size() + " companies");
                else
                    subTitle.setText(data.size() + " company");
            }
        } catch (Exception e) {
            // Any exception while applying results is logged under this class's name instead of
            // crashing the screen.
            Log.e(CompanyMembersActivity.class.getName(),e.getLocalizedMessage());
        }
    }

    @Override
    public void onCompanyListLoadedFailure(String msg) {
        // The message appears as a toast, and the data list stays as it was.
        MessageUtils.showToastMessage(this, msg);
        hideProgress();
    }

    @Override
    public void onItemClicked(CompanyMemberData dataParcelable) {
        // A null item is ignored. The first eight values are passed through unchanged, while each
        // of the remaining ten becomes "" when null, so the details screen gets empty strings for
        // those. Unlike the other navigations, this one does not finish the current screen.
        if (dataParcelable != null)
            MemberDetailsActivity.start(this, new AccountsUCMembersDataParcelable(
                            dataParcelable.getName(),
                            dataParcelable.getMbrid(),
                            dataParcelable.getPhoto_user(),
                            dataParcelable.getProduct_photo_user(),
                            dataParcelable.getContact_profile_id(),
                            dataParcelable.getServer_code(),
                            dataParcelable.getMbr_pgid(),
                            dataParcelable.getContact_mbrid(),
                            dataParcelable.getPhoto() != null ? dataParcelable.getPhoto(): "",
                            dataParcelable.getCompanyName() != null ? dataParcelable.getCompanyName(): "",
                            dataParcelable.getCompany_address() != null ? dataParcelable.getCompany_address() : "",
                            dataParcelable.getPhoneno() != null ? dataParcelable.getPhoneno() : "",
                            dataParcelable.getFaxno() != null ? dataParcelable.getFaxno() : "",
                            dataParcelable.getEmail() != null ? dataParcelable.getEmail() : "",
                            dataParcelable.getWebsite() != null ? dataParcelable.getWebsite() : "",
                            dataParcelable.getBusiness() != null ? dataParcelable.getBusiness() : "",
                            dataParcelable.getPosition() != null ? dataParcelable.getPosition() : "",
                            dataParcelable.getJob_title() != null ? dataParcelable.getJob_title() : ""
                    ), false);
    }
}
