/*
 * Shows one list for an event's analysis, either attendees or package members, chosen by the type
 * argument. newInstance stores the event id and type in the arguments; onViewReady reads them,
 * installs the matching adapter over a list field, and then either asks the injected presenter for
 * statistics or shows the no-connection view and a snackbar. The presenter answers through
 * onStatisticsLoadedSuccessfully, which refills the same list instance the adapter holds and
 * notifies it. loadAttendance relies on the presenter injected in resolveDaggerDependency.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerAnalysisComponent;
import net.fenvizo.favorapp.di.module.AnalysisModule;
import net.fenvizo.favorapp.mvp.model.AttendeesData;
import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisData;
import net.fenvizo.favorapp.mvp.model.EventStatisticsData;
import net.fenvizo.favorapp.mvp.model.Package;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;
import net.fenvizo.favorapp.ui.adapter.AttendeesAdapter;
import net.fenvizo.favorapp.ui.adapter.PackagesMembersAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class AttendingListFragment extends BaseFragment implements AnalysisContract.AnalysisView {

    @Inject
    AnalysisPresenter presenter;

    /**
     * Set in onAttach and used as the context for the adapters, the connectivity check and the
     * snackbar.
     */
    private Activity activity;
    private String id;
    /**
     * Defaults to 1 when the arguments omit it, and id defaults to an empty string.
     */
    private int type;
    private RecyclerView.Adapter adapter;

    @BindView(R.id.attendingList)
    protected RecyclerView attendingList;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;

    /**
     * The adapters keep these exact list instances, so updates must change them in place rather
     * than assign new lists.
     */
    private List<AttendeesData> attending = new ArrayList<>();
    private List<Package> members = new ArrayList<>();

    public static AttendingListFragment newInstance(String eventId, int analysisType) {
        AttendingListFragment fragment = new AttendingListFragment();
        Bundle args = new Bundle();
        args.putString("id", eventId);
        args.putInt("type", analysisType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerAnalysisComponent.builder()
                .applicationComponent(getApplicationComponent())
                .analysisModule(new AnalysisModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_attending_list;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);
        noConnectionView.setVisibility(View.GONE);

        if (getArguments() != null) {
            id = getArguments().getString("id", "");
            type = getArguments().getInt("type", 1);
        }
        // The adapter is installed before loading so a result only needs notifyDataSetChanged;
        // without it the success callback would call a null adapter.
        setAttendingList();
        if (NetworkUtil.isConnected(activity)) {
            noConnectionView.setVisibility(View.GONE);
            loadAttendance();
        } else {
            // Offline, progress is hidden and nothing is requested, so the list stays empty until
            // the view is created again.
            progressBar.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, activity).show();
        }
    }

    private void setAttendingList() {
        RecyclerViewConfiguration.configureRecyclerView(attendingList, activity);
        // type 1 lists attendees, any other type lists package members
        if (type == 1)
            adapter = new AttendeesAdapter(activity, attending, false);
        else
            adapter = new PackagesMembersAdapter(activity, members);

        attendingList.setAdapter(adapter);
    }

    private void loadAttendance() {
        presenter.fetchStatistics(id, type, 1);
    }

    @Override
    public void onStatisticsLoadedSuccessfully(EventStatisticsData response, EventSalesAnalysisData salesResponse) {
        if (type == 1) {
            // Results replace existing entries in the same list instance. An empty result leaves the
            // list as it was, but progress is still hidden.
            if (response.getHeadcount().getAttending().size() > 0) {
                attending.clear();
                attending.addAll(response.getHeadcount().getAttending());
                // Names compare ignoring case, so "alice", "Bob", "carol" sort in that order; a
                // null name throws.
                Collections.sort(attending, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
                adapter.notifyDataSetChanged();
            }
        } else {
            // Package members are shown in the order the response gives, with no sort.
            if (salesResponse.getPkgs().size() > 0) {
                members.clear();
                members.addAll(salesResponse.getPkgs());
                adapter.notifyDataSetChanged();
            }
        }
        // Progress is hidden on every success, whether or not the list changed.
        hideProgress();
    }

    @Override
    public void onStatisticsLoadFailure(String errorMessage) {
    }

    @Override
    public void showProgress() {
        // The null checks cover calls arriving after unbind has cleared the view fields.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
}
