/*
 * Shows a member's accounts in an expandable list, in one of two modes chosen by the "type" extra.
 * onViewReady reads the mode, sets the title and hands the adapter this screen's header list and
 * item map. If the device is online, it asks the injected presenter to fetch accounts. The
 * presenter reports back through onAccountsFetchedSuccessfully, which refills those shared
 * collections, notifies the adapter and expands every group. A tap on a child opens either a
 * committee screen or a web profile, depending on the mode.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerAccountsComponent;
import net.fenvizo.favorapp.di.module.AccountsModule;
import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;
import net.fenvizo.favorapp.mvp.view.AccountsContract;
import net.fenvizo.favorapp.ui.adapter.AccountsExpandableAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class EHandbookActivity extends BaseActivity implements AccountsExpandableAdapter.ItemsClickedListener, AccountsContract.AccountsView {
    @Inject
    AccountsPresenter presenter;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.accountsList)
    protected ExpandableListView accountsList;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.title)
    protected TextView title;

    private AccountsExpandableAdapter adapter;
    /**
     * The adapter is built on these same list and map objects. The fetch callback changes them in
     * place and then calls notifyDataSetChanged on the adapter.
     */
    private List<String> headers = new ArrayList<>();
    private HashMap<String, List<MembersAccountsResponse>> items = new HashMap<>();

    private List<MembersAccountsResponse> officialAccounts = new ArrayList<>();
    private List<MembersAccountsResponse> personalAccounts = new ArrayList<>();

    /**
     * 0 means handbook mode: the e-handbook title, and a tap opens the committee screen. Any other
     * value means membership-profile mode. The value stays 0 when the intent has no extras.
     */
    private int type;

    /**
     * Puts the mode under the "type" key, which onViewReady reads back.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, EHandbookActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ehandbook;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        noConnectionView.setVisibility(View.GONE);

        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("type", 0);
        }

        title.setText(getString(type == 0 ? R.string.e_handbook : R.string.my_membership_profile));

        back.setOnClickListener(view -> finish());

        adapter = new AccountsExpandableAdapter(headers, items, getApplicationContext(), false, false, this, false);
        accountsList.setAdapter(adapter);

        // Fetches only when a connection exists. Offline, the no-connection view and a network
        // snackbar are shown, and nothing here retries the fetch.
        if (NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            loadAccounts();
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    private void loadAccounts() {
        presenter.fetchAccounts();
    }

    @Override
    public void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> personalAccountsList, List<MembersAccountsResponse> officialAccountsList) {
        // The official list, the personal list and the item map are cleared before the new lists
        // are copied in, so each result replaces the earlier one.
        officialAccounts.clear();
        personalAccounts.clear();
        items.clear();
        officialAccounts.addAll(officialAccountsList);
        personalAccounts.addAll(personalAccountsList);
        // When both lists are empty, the adapter is not notified.
        if (officialAccounts.size() > 0 || personalAccounts.size() > 0) {
            // Only personal accounts are shown as a group
            if (personalAccounts.size() > 0) {
                headers.add(getString(R.string.personalAccounts));
                // The personal group's key is read back from headers index 0. onItemClicked finds
                // a child through the same header string, so the map key and the header must
                // match.
                items.put(headers.get(0), personalAccounts);
            }

            adapter.notifyDataSetChanged();
            // Runs after the notify, so every group the adapter now reports is opened and its
            // children show without a tap.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (accountsList != null)
                    accountsList.expandGroup(i);
            }
        }
    }

    @Override
    public void onAccountsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * This screen does nothing with the presenter's official-accounts results or their failures.
     */
    @Override
    public void onOfficialAccountsFetchedSuccessfully(List<AccountData> tempOfficialAccountsList) {

    }

    @Override
    public void onOfficialAccountsFailure(String message) {

    }

    @Override
    public void onItemClicked(int position, int childPosition) {
        // position indexes headers, and childPosition indexes the list stored under that header.
        // For example, (0, 2) gives the third personal account.
        MembersAccountsResponse item = items.get(headers.get(position)).get(childPosition);
        if (type == 0)
            UnitCommitteesActivity.start(this, item.getName(), item.getOffacc_svr_uuid());
        else
            WebActivity.start(this, item.getMember_profile_url(), "", true);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // Builds the accounts component from the application component and a module given this
        // activity, then injects the presenter field.
        DaggerAccountsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .accountsModule(new AccountsModule(this))
                .build()
                .inject(this);
    }
}
