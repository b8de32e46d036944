/*
 * Shows official accounts the member does not follow. resolveDaggerDependency must fill the
 * presenter, Gson and preferences before they are used; onViewReady wires the back button and an
 * inline adapter over the accounts list; each onResume, when connected, requests page 1 for the
 * stored member id, and the presenter answers through onOfficialAccountsFetchedSuccessfully or
 * onOfficialAccountsFailure.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerAccountsComponent;
import net.fenvizo.favorapp.di.module.AccountsModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.FullAccountsData;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;
import net.fenvizo.favorapp.mvp.view.AccountsContract;
import net.fenvizo.favorapp.ui.adapter.ListRowViewHolder;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Official accounts the member may follow and does not follow yet. A tap opens the account's
 * details, where it can be followed; the list reloads on return.
 */
public class FollowActivity extends BaseActivity implements AccountsContract.AccountsView {

    @Inject
    AccountsPresenter presenter;
    /**
     * Turns the tapped account into the JSON string handed to AccountDetailsActivity.
     */
    @Inject
    Gson gson;
    /**
     * Source of the member id read under the key memberId for each fetch.
     */
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Anchor for the offline snackbar.
     */
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(net.fenvizo.favorapp.R.id.followList)
    protected RecyclerView followList;

    /**
     * Backing list the adapter reads directly; it is final, and is cleared and refilled on each
     * successful fetch rather than replaced.
     */
    private final List<AccountData> accounts = new ArrayList<>();
    private RecyclerView.Adapter<ListRowViewHolder> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FollowActivity.class));
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_follow;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        back.setOnClickListener(v -> finish());
        RecyclerViewConfiguration.configureRecyclerView(followList, this);
        // Reads accounts by position, so any change to that list must be followed by a notify call
        // for the rows to match.
        adapter = new RecyclerView.Adapter<ListRowViewHolder>() {
            @NonNull
            @Override
            public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return ListRowViewHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
                AccountData account = accounts.get(position);
                // Title is acc_name unless it is empty, in which case name is shown; intro is the
                // second line.
                holder.bind(account.getAcc_name().isEmpty() ? account.getName() : account.getAcc_name(), account.getIntro());
                holder.image.setVisibility(View.VISIBLE);
                // Glide shows the gray person icon both for a null thumbnail url (fallback) and
                // for a failed load (error).
                GlideApp.with(FollowActivity.this).load(account.getMedia_thumb_url())
                        .fallback(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp)
                        .error(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp).into(holder.image);
                // Copies every field of this row's account into a FullAccountsData at tap time and
                // passes it as JSON.
                holder.itemView.setOnClickListener(v -> AccountDetailsActivity.start(FollowActivity.this,
                        gson.toJson(new FullAccountsData(account.getOffacc_svr_uuid(), account.getCst_code(),
                                account.getCst_ctrl_code(), account.getName(), account.getAcc_name(),
                                account.getAcc_other_lang_name(), account.getMedia_url(), account.getMedia_thumb_url(),
                                account.is_official(), account.getIntro(), account.getDescription(),
                                account.getWebsite_link(), account.getProfile_id(), account.getFollowing())), false));
            }

            @Override
            public int getItemCount() {
                return accounts.size();
            }
        };
        followList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, no request is made and the rows from the last load stay as they were.
        if (NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            showProgress();
            // Only page 1 is requested; this screen asks for no further pages.
            presenter.fetchOfficialAccounts(sharedPreferences.getString("memberId", ""), 1);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    @Override
    public void onOfficialAccountsFetchedSuccessfully(List<AccountData> officialAccountsList) {
        hideProgress();
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        accounts.clear();
        for (AccountData account : officialAccountsList) {
            // Only following == 0 is kept; e.g. following values 0, 1, 0 leave two rows.
            if (account.getFollowing() == 0) {
                accounts.add(account);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOfficialAccountsFailure(String error) {
        // On failure the list keeps its previous rows.
        hideProgress();
        MessageUtils.showToastMessage(this, error);
    }

    /**
     * This screen requests only official accounts, so the combined-accounts callbacks do nothing
     * here.
     */
    @Override
    public void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> personalAccountsList, List<MembersAccountsResponse> officialAccountsList) {
    }

    @Override
    public void onAccountsFailure(String error) {
    }

    @Override
    public void showProgress() {
        // Guarded so a missing progress view does not throw.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the accounts component from the application component, with this activity passed
        // to AccountsModule, then fills the @Inject fields.
        DaggerAccountsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .accountsModule(new AccountsModule(this))
                .build()
                .inject(this);
    }
}
