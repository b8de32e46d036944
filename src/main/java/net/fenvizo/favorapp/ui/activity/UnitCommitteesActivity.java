/*
 * Shows the unit committees for the id passed as an extra and opens a committee's members screen
 * when a row is clicked. On start it reads the extras and the stored memberId and sets up the
 * list. It then either asks UCPresenter to fetch the committees or, when offline, shows
 * noConnectionView and a network snackbar. Results come back through the UCContract.UCView
 * callbacks: on success they are appended to data and the adapter is refreshed, and on failure the
 * message is shown as a toast.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerAccountsUCComponent;
import net.fenvizo.favorapp.di.module.AccountsUCModule;
import net.fenvizo.favorapp.mvp.model.AccountsUCData;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.presenter.UCPresenter;
import net.fenvizo.favorapp.mvp.view.UCContract;
import net.fenvizo.favorapp.ui.adapter.UnitCommitteesAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class UnitCommitteesActivity extends BaseActivity implements UnitCommitteesAdapter.UCClickListener,
    UCContract.UCView {

  @BindView(net.fenvizo.favorapp.R.id.title)
  protected TextView title;
  @BindView(R.id.back)
  protected ImageView back;
  @BindView(net.fenvizo.favorapp.R.id.ucList)
  protected RecyclerView ucList;
  @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
  protected ViewGroup noConnectionView;
  @BindView(R.id.wrapperView)
  protected CoordinatorLayout wrapperView;

  private RecyclerView.Adapter adapter;

  private List<AccountsUCData> data = new ArrayList<>();

  @Inject
  SharedPreferences sharedPreferences;
  @Inject
  UCPresenter presenter;

  private String memberId;
  private String id;
  private String name;

  /**
   * Both extras are read back in onViewReady, and name becomes the title text.
   */
  public static void start(Activity activity, String name, String id) {
    Intent intent = new Intent(activity, UnitCommitteesActivity.class);
    intent.putExtra("name", name);
    intent.putExtra("id", id);
    activity.startActivity(intent);
  }

  @Override
  public void onViewReady(Bundle savedInstanceState, Intent intent) {
    super.onViewReady(savedInstanceState, intent);

    // Without extras, id and name stay null, and the fetch and the title then use null.
    if (intent.getExtras() != null) {
      id = intent.getExtras().getString("id", "");
      name = intent.getExtras().getString("name", "");
    }

    noConnectionView.setVisibility(View.GONE);

    title.setText(name);

    memberId = sharedPreferences.getString("memberId", "");

    back.setOnClickListener(v -> finish());

    // The adapter must exist before loadData, because the success callback calls
    // adapter.notifyDataSetChanged.
    setUCList();

    loadData();
  }

  private void loadData() {
    // When offline, no fetch is made; hideProgress is called, but its body is empty.
    if(NetworkUtil.isConnected(this)) {
      presenter.fetchAccountsUC(memberId, id);
      noConnectionView.setVisibility(View.GONE);
    } else {
      noConnectionView.setVisibility(View.VISIBLE);
      MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
      hideProgress();
    }
  }

  private void setUCList() {
    RecyclerViewConfiguration.configureRecyclerView(ucList, this);
    adapter = new UnitCommitteesAdapter(data, this, 0);
    ucList.setAdapter(adapter);
  }

  @Override
  public void onAccountsUCFetchedSuccessfully(List<AccountsUCData> accountsUCData) {
    // Rows are appended, not replaced, so data grows with each successful callback.
    // notifyDataSetChanged runs even when the list is empty.
    if(accountsUCData.size() > 0) {
      data.addAll(accountsUCData);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onUCMemberClicked(AccountsUCMembersDataParcelable ucMembersData) {

  }

  @Override
  public void onAccountsUCFailure(String msg) {
    MessageUtils.showToastMessage(this, msg);
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void onUCClicked(int position) {
    // Passes this screen's id first, then the clicked committee's own id and name, both taken from
    // data at position.
    UnitCommitteesMembersActivity.start(this, id, data.get(position).getId(), data.get(position).getName());
  }

  @Override
  protected void resolveDaggerDependency() {
    super.resolveDaggerDependency();
    // The module is built from this activity, the UCContract.UCView that the fetch reports to.
    // presenter and sharedPreferences must be injected before onViewReady reads them.
    DaggerAccountsUCComponent.builder()
            .applicationComponent(getApplicationComponent())
            .accountsUCModule(new AccountsUCModule(this))
            .build()
            .inject(this);
  }

  @Override
  protected int getContentView() {
    return net.fenvizo.favorapp.R.layout.activity_unit_committees;
  }
}
