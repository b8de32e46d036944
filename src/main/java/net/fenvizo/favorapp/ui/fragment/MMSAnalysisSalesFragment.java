/*
 * Shows the sales analysis for one id passed as an argument: a total figure and two lists, one of
 * summary packages and one of package entries shown by PackagesMembersAdapter. onAttach keeps the
 * host activity, and resolveDaggerDependency builds the component that injects the presenter.
 * onViewReady then reads the id, attaches adapters over the fragment's own lists, and asks the
 * presenter for statistics only when the network is connected. Results come back through the
 * AnalysisView callbacks, which refill the lists in place and notify both adapters.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerAnalysisComponent;
import net.fenvizo.favorapp.di.module.AnalysisModule;
import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisData;
import net.fenvizo.favorapp.mvp.model.EventStatisticsData;
import net.fenvizo.favorapp.mvp.model.SummaryPackage;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;
import net.fenvizo.favorapp.ui.adapter.PackagesAdapter;
import net.fenvizo.favorapp.ui.adapter.PackagesMembersAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class MMSAnalysisSalesFragment  extends BaseFragment implements AnalysisContract.AnalysisView {
    @Inject
    AnalysisPresenter presenter;


    @BindView(R.id.totalSales)
    protected TextView totalSales;


    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.member_list)
    protected RecyclerView membersList;

    @BindView(R.id.package_list)
    protected RecyclerView package_list;

    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;

    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;


    private RecyclerView.Adapter packageAdapter;
    private RecyclerView.Adapter membersAdapter;
    private Activity activity;
    /**
     * Both lists are handed to their adapters once, in setPackageList and setMembersList, and are
     * afterwards only cleared and refilled. If either field were given a new list, its adapter
     * would keep showing the old one.
     */
    private List<SummaryPackage> packages  = new ArrayList<>();

    private List<net.fenvizo.favorapp.mvp.model.Package> members = new ArrayList<>();

    private String id;

    /**
     * The id travels in the fragment arguments under the key "id", which onViewReady reads back.
     */
    public static MMSAnalysisSalesFragment newInstance(String id) {
        MMSAnalysisSalesFragment fragment = new MMSAnalysisSalesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);
        noConnectionView.setVisibility(View.GONE);

        // With no arguments, id stays null. With arguments but no "id" key, it becomes an empty
        // string.
        if ( getArguments()!= null){
            id = getArguments().getString("id", "");
        }

        // Both adapters are attached before the network check, so the lists exist, empty, even
        // when no load starts.
        setPackageList();
        setMembersList();


        if (NetworkUtil.isConnected(activity)){
            noConnectionView.setVisibility(View.GONE);
            loadStatistics();
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, activity).show();
            hideProgress();
        }

    }

    private void setMembersList(){
        RecyclerViewConfiguration.configureRecyclerView(membersList, activity);
        membersAdapter =  new PackagesMembersAdapter(activity, members);
        membersList.setAdapter(membersAdapter);
    }

    private void setPackageList(){
        RecyclerViewConfiguration.configureRecyclerView(package_list, activity);
        packageAdapter =  new PackagesAdapter(activity, packages);
        package_list.setAdapter(packageAdapter);
    }

    private void loadStatistics() {
        // The result arrives later through onStatisticsLoadedSuccessfully or
        // onStatisticsLoadFailure. The two numbers are passed to the presenter as they are.
        presenter.fetchStatistics(id, 2, 0);
    }

    @Override
    public void onStatisticsLoadedSuccessfully(EventStatisticsData eventStatisticsData, EventSalesAnalysisData eventSalesAnalysisData) {

        // Clearing first makes a repeated load replace the rows rather than append to them. If the
        // summary is null, the package list stays empty and totalSales keeps its previous text.
        packages.clear();
        members.clear();

        if (eventSalesAnalysisData.getSummary() != null){
            // This null check covers a callback that arrives after the views were unbound.
            if (totalSales != null){
                totalSales.setText(eventSalesAnalysisData.getSummary().getTotal());
            }

            if (eventSalesAnalysisData.getSummary().getPkgs() !=  null && eventSalesAnalysisData.getSummary().getPkgs().size() > 0)
                 packages.addAll(eventSalesAnalysisData.getSummary().getPkgs());
        }

        if (eventSalesAnalysisData.getPkgs() != null && eventSalesAnalysisData.getPkgs().size() > 0)
            members.addAll(eventSalesAnalysisData.getPkgs());


        // Both adapters are notified even when nothing was added, so rows left from an earlier
        // load disappear.
        packageAdapter.notifyDataSetChanged();
        membersAdapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void onStatisticsLoadFailure(String message) {
        MessageUtils.showToastMessage(activity, message);
    }

    @Override
    public void showProgress() {
        // The bound views can be null once unbound, so both progress methods check before touching
        // the bar.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // The AnalysisModule is built with this fragment, which implements
        // AnalysisContract.AnalysisView.
        DaggerAnalysisComponent.builder()
                .applicationComponent(getApplicationComponent())
                .analysisModule(new AnalysisModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_mmsanalysis_sales;
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }
}
