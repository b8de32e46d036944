/*
 * Shows the member's accounts as an expandable list with up to three groups, official, personal
 * and followed, each present only when it has entries. Each resume checks connectivity and, if
 * online, asks the presenter for accounts. The first callback clears every list, refills the
 * official and personal groups, then requests followed accounts. The second callback appends the
 * followed group, refreshes the adapter, expands all groups and hides the progress bar. The
 * headers list and items map are shared with the adapter and refilled in place, so a group
 * position always maps through headers to its key in items.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerAccountsComponent;
import net.fenvizo.favorapp.di.module.AccountsModule;
import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.FullAccountsData;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;
import net.fenvizo.favorapp.mvp.view.AccountsContract;
import net.fenvizo.favorapp.ui.adapter.AccountsListExpandableAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class AccountsListActivity extends BaseActivity implements AccountsListExpandableAdapter.ItemsClickedListener, AccountsContract.AccountsView {
    @Inject
    AccountsPresenter presenter;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.follow)
    protected ImageView follow;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.accountsList)
    protected ExpandableListView accountsList;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    /**
     * headers holds the group titles in display order, and items maps each title to its accounts.
     * These same instances are handed to the adapter in onViewReady, so they are only cleared and
     * refilled, never reassigned.
     */
    private List<String> headers = new ArrayList<>();
    private HashMap<String, List<FullAccountsData>> items = new HashMap<>();
    /**
     * Per-group buffers whose list objects are stored as values in items. followAccounts is
     * emptied in the first callback and filled in the second.
     */
    private List<FullAccountsData> officialAccounts = new ArrayList<>();
    private List<FullAccountsData> personalAccounts = new ArrayList<>();
    private List<FullAccountsData> followAccounts = new ArrayList<>();
    /**
     * Read once in onViewReady and sent with every followed-accounts request.
     */
    private String memberId;
    private AccountsListExpandableAdapter adapter;
    /**
     * Opens this screen with no extras; all of its data comes from the presenter.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountsListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        noConnectionView.setVisibility(View.GONE);
        memberId =  sharedPreferences.getString("memberId", "");
        back.setOnClickListener(view -> finish());
        follow.setOnClickListener(view -> FollowActivity.start(this));
        // The adapter receives the same headers and items instances that the callbacks later
        // refill, which is why notifyDataSetChanged is enough to redraw.
        adapter = new AccountsListExpandableAdapter(headers, items, getApplicationContext(), this);
        accountsList.setAdapter(adapter);
    }

    private void loadAccounts() {
        // The progress bar shown here is hidden by the second callback, by its failure, or by the
        // offline branch in onAccountsFetchedSuccessfully.
        showProgress();
        presenter.fetchAccounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again whenever the user returns, for
        // example from FollowActivity or AccountDetailsActivity. Offline, no request is sent; the
        // progress bar is hidden and the no-connection view and a snackbar are shown instead.
        if(NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            loadAccounts();
        }
        else {
            progressBar.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    /**
     * First of two chained responses. It rebuilds the official and personal groups, then requests
     * followed accounts. The adapter is notified when the second response arrives in
     * onOfficialAccountsFetchedSuccessfully, or earlier if that request is skipped or fails.
     */
    @Override
    public void onAccountsFetchedSuccessfully(
        List<MembersAccountsResponse> personalListEvent, List<MembersAccountsResponse> officialEvents) {
        // Everything is emptied first so that a repeated refresh, such as a second resume, does
        // not duplicate entries or headers.
        officialAccounts.clear();
        personalAccounts.clear();
        followAccounts.clear();
        headers.clear();
        items.clear();
        items.clear();

        if(officialEvents.size() > 0) {
            for (int i = 0; i < officialEvents.size(); i++) {
                // Only entries whose is_official flag is 1 are kept. The two code fields that
                // follow the id are passed as empty strings for these entries.
                if (officialEvents.get(i).is_official() == 1) {
                    officialAccounts.add(
                        new FullAccountsData(officialEvents.get(i).getOffacc_svr_uuid(),
                            "", "", officialEvents.get(i).getName(),
                            officialEvents.get(i).getAcc_name(),
                            officialEvents.get(i).getAcc_other_lang_name(),
                            officialEvents.get(i).getProfile_img_url(),
                            officialEvents.get(i).getProfile_img_thumbnail_url(),
                            officialEvents.get(i).is_official(),
                            officialEvents.get(i).getIntro(),
                            officialEvents.get(i).getDesc(),
                            officialEvents.get(i).getWebsite_link(),
                            officialEvents.get(i).getProfile_id(),
                            1)
                    );
                }
            }
        }
        if(personalListEvent.size() > 0) {
            for (int i = 0; i < personalListEvent.size(); i++) {
                // The personal list goes through the same is_official == 1 filter and the same
                // field mapping as the official list above.
                if (personalListEvent.get(i).is_official() == 1) {
                    personalAccounts.add(new FullAccountsData(personalListEvent.get(i).getOffacc_svr_uuid(),
                        "", "", personalListEvent.get(i).getName(),
                        personalListEvent.get(i).getAcc_name(),
                        personalListEvent.get(i).getAcc_other_lang_name(),
                        personalListEvent.get(i).getProfile_img_url(),
                        personalListEvent.get(i).getProfile_img_thumbnail_url(),
                        personalListEvent.get(i).is_official(),
                        personalListEvent.get(i).getIntro(),
                        personalListEvent.get(i).getDesc(),
                        personalListEvent.get(i).getWebsite_link(),
                        personalListEvent.get(i).getProfile_id(),
                        1));
                }
            }
        }

        // A group is added only when it is non-empty, so positions shift: with no official
        // accounts, personal becomes group 0. The same resource string serves as both header text
        // and items key.
        if(officialAccounts.size() > 0) {
            headers.add(getString(R.string.officialAccounts));
            items.put(getString(R.string.officialAccounts), officialAccounts);
        }

        if(personalAccounts.size() > 0) {
            headers.add(getString(R.string.personalAccounts));
            items.put(getString(R.string.personalAccounts), personalAccounts);
        }


        // When offline at this point, fetchOfficialAccounts is skipped, so the adapter is
        // notified and the progress hidden here for this refresh.
        if(NetworkUtil.isConnected(this)) {
            // Second request of the chain; its result arrives in
            // onOfficialAccountsFetchedSuccessfully or onOfficialAccountsFailure.
            presenter.fetchOfficialAccounts(memberId, 1);
        }
        else {
            adapter.notifyDataSetChanged();
            hideProgress();
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }

    }

    @Override
    public void onAccountsFailure(String error) {
        // Reports the first request's error as a toast. The lists still hold whatever they held
        // before, because clearing happens only on success.
        MessageUtils.showToastMessage(this, error);
    }

    @Override
    public void showProgress() {
        // The null checks cover calls made after the view bindings were cleared, since unbind sets
        // the bound views to null.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOfficialAccountsFetchedSuccessfully(List<AccountData> officialAccountsList) {
        // Keeps only entries whose following flag is 1 and appends them to followAccounts, which
        // the first callback already emptied. Unlike the first two groups, these entries carry the
        // code fields and media URLs from AccountData.
        if(officialAccountsList.size() > 0) {
            for (int i = 0; i < officialAccountsList.size(); i++) {
                if (officialAccountsList.get(i).getFollowing() == 1) {
                    followAccounts.add(
                        new FullAccountsData(officialAccountsList.get(i).getOffacc_svr_uuid(),
                            officialAccountsList.get(i).getCst_code(),
                            officialAccountsList.get(i).getCst_ctrl_code(),
                            officialAccountsList.get(i).getName(),
                            officialAccountsList.get(i).getAcc_name(),
                            officialAccountsList.get(i).getAcc_other_lang_name(),
                            officialAccountsList.get(i).getMedia_url(),
                            officialAccountsList.get(i).getMedia_thumb_url(),
                            officialAccountsList.get(i).is_official(),
                            officialAccountsList.get(i).getIntro(),
                            officialAccountsList.get(i).getDescription(),
                            officialAccountsList.get(i).getWebsite_link(),
                            officialAccountsList.get(i).getProfile_id(),
                            1));
                }
            }
        }
        // The followed group always comes last. For example, 2 official, 0 personal and 3 followed
        // accounts give headers [official, follow] at positions 0 and 1.
        if(followAccounts.size() > 0) {
            headers.add(getString(R.string.follow));
            items.put(getString(R.string.follow), followAccounts);
        }

        // The adapter is refreshed before expanding so that getGroupCount reflects the new
        // headers; every group is then expanded.
        adapter.notifyDataSetChanged();
        if (adapter.getGroupCount() > 0) {

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (accountsList != null) {
                    this.accountsList.expandGroup(i);
                }
            }

        }

        hideProgress();
    }

    @Override
    public void onOfficialAccountsFailure(String error) {
        // Shows the official and personal groups that the first callback already built, even
        // though the followed group could not be loaded.
        adapter.notifyDataSetChanged();
        hideProgress();
        MessageUtils.showToastMessage(this, error);
    }

    @Override
    public void onItemClicked(int groupPosition, int childPosition) {
        // The group position indexes headers, whose title is the key into items; the child
        // position then indexes that group's list. Example: headers [personal, follow] with group
        // 1 and child 0 give the first followed account.
        FullAccountsData accountData = items.get(headers.get(groupPosition)).get(childPosition);
        // The selected account is passed to the details screen as a Gson JSON string.
        AccountDetailsActivity.start(this, gson.toJson(accountData), false);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component with a module holding this activity as the view, then injects
        // presenter, gson and sharedPreferences. These must be set before onViewReady reads
        // sharedPreferences.
        DaggerAccountsComponent.builder()
            .applicationComponent(getApplicationComponent())
            .accountsModule(new AccountsModule(this))
            .build()
            .inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_accounts_list;
    }
}
