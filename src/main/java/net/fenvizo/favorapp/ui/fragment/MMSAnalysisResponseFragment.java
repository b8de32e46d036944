/*
 * Shows the responses to one event, identified by the id passed in the arguments: code, date,
 * name, four headcount totals, and two name-sorted lists of attendees, one attending and one
 * rejected, both filtered by a shared search field. onViewReady reads the id, attaches the
 * adapters and the search listener, then asks the presenter for statistics if the device is
 * online. Otherwise it shows the no-connection panel. The presenter reports back through the
 * AnalysisView methods: the success callback fills the views and lists, the failure callback shows
 * a toast, and the progress callbacks toggle the spinner. resolveDaggerDependency injects the
 * presenter.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerAnalysisComponent;
import net.fenvizo.favorapp.di.module.AnalysisModule;
import net.fenvizo.favorapp.mvp.model.AttendeesData;
import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisData;
import net.fenvizo.favorapp.mvp.model.EventStatisticsData;
import net.fenvizo.favorapp.mvp.presenter.AnalysisPresenter;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;
import net.fenvizo.favorapp.ui.adapter.AttendeesAdapter;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class MMSAnalysisResponseFragment extends BaseFragment implements AnalysisContract.AnalysisView {
    private Activity activity;
    private String id;
    private AttendeesAdapter attendingAdapter, rejectedAdapter;
    /**
     * The adapters keep references to these lists, which are cleared and refilled in place so the
     * adapters see new data after notifyDataSetChanged.
     */
    private List<AttendeesData> attending = new ArrayList<>(), rejected = new ArrayList<>();

    @Inject
    AnalysisPresenter presenter;

    @BindView(R.id.clear)
    protected ImageView clear;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.panel1)
    protected ViewGroup panel1;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.code)
    protected TextView code;
    @BindView(R.id.date)
    protected TextView date;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.totalAttending)
    protected TextView totalAttending;
    @BindView(R.id.totalRejected)
    protected TextView totalRejected;
    @BindView(R.id.totalPending)
    protected TextView totalPending;
    @BindView(R.id.totalInvited)
    protected TextView totalInvited;
    @BindView(R.id.title_attending_list)
    protected TextView titleAttendingList;
    @BindView(R.id.title_rejected_list)
    protected TextView titleRejectedList;
    @BindView(R.id.attending_list)
    protected RecyclerView attendingList;
    @BindView(R.id.rejected_list)
    protected RecyclerView rejectedList;
    @BindView(R.id.searchField)
    protected TextInputEditText searchField;

    /**
     * The event id is passed through the arguments bundle and read back in onViewReady.
     */
    public static MMSAnalysisResponseFragment newInstance(String id) {
        MMSAnalysisResponseFragment fragment = new MMSAnalysisResponseFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);
        noConnectionView.setVisibility(View.GONE);
        if (getArguments() != null) {
            // A bundle without "id" gives ""; without any arguments, id stays null.
            id = getArguments().getString("id", "");
        }
        // The adapters must exist before the search listener or a result can touch them.
        setAttendeesList();
        setUpMembersSearch();
        if (NetworkUtil.isConnected(activity)) {
            noConnectionView.setVisibility(View.GONE);
            loadStatistics();
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            // Offline, no request is made; the panel and the snackbar are shown and the spinner is
            // hidden.
            MessageUtils.showNetworkSnackMessage(wrapperView, activity).show();
            hideProgress();
        }
    }

    private void setUpMembersSearch() {
        // Clearing the field fires afterTextChanged with an empty string, which refilters both
        // lists with that string.
        clear.setOnClickListener(v -> searchField.getText().clear());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // One query filters both the attending and the rejected lists.
                attendingAdapter.getFilter().filter(s.toString());
                rejectedAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void setAttendeesList() {
        RecyclerViewConfiguration.configureRecyclerView(attendingList, activity);
        RecyclerViewConfiguration.configureRecyclerView(rejectedList, activity);
        attendingAdapter = new AttendeesAdapter(activity, attending, false);
        attendingList.setAdapter(attendingAdapter);
        rejectedAdapter = new AttendeesAdapter(activity, rejected, false);
        rejectedList.setAdapter(rejectedAdapter);
    }

    private void loadStatistics() {
        // The results arrive asynchronously through onStatisticsLoadedSuccessfully or
        // onStatisticsLoadFailure.
        presenter.fetchStatistics(id, 1, 0);
    }

    @Override
    public void onStatisticsLoadedSuccessfully(EventStatisticsData eventStatistics, EventSalesAnalysisData eventSalesAnalysis) {
        // The lists are emptied first so that a repeated load does not duplicate entries.
        attending.clear();
        rejected.clear();

        if (code != null) code.setText(eventStatistics.getEvent_code());
        // The start value is treated as epoch milliseconds by the Date constructor.
        if (date != null) date.setText(DateUtils.makeEventDate(activity, new Date(eventStatistics.getEvent_dt_fr())));
        if (name != null) name.setText(eventStatistics.getEvent_name());
        if (totalAttending != null) totalAttending.setText(String.valueOf(eventStatistics.getHeadcount().getTotal_attending()));
        if (totalRejected != null) totalRejected.setText(String.valueOf(eventStatistics.getHeadcount().getTotal_rejected()));
        if (totalPending != null) totalPending.setText(String.valueOf(eventStatistics.getHeadcount().getTotal_pending()));
        if (totalInvited != null) totalInvited.setText(String.valueOf(eventStatistics.getHeadcount().getTotal_invited()));

        // An empty attending list hides its title and list instead of showing an empty section.
        if (eventStatistics.getHeadcount().getAttending().size() > 0) {
            attending.addAll(eventStatistics.getHeadcount().getAttending());
            // The sort ignores case, so "bob" comes before "Carol".
            Collections.sort(attending, (attendeesData, other) -> attendeesData.getName().compareToIgnoreCase(other.getName()));
            attendingAdapter.notifyDataSetChanged();
        } else {
            titleAttendingList.setVisibility(View.GONE);
            attendingList.setVisibility(View.GONE);
        }
        // A null rejected list is treated the same as an empty one.
        if (eventStatistics.getHeadcount().getRejected() != null && eventStatistics.getHeadcount().getRejected().size() > 0) {
            rejected.addAll(eventStatistics.getHeadcount().getRejected());
            Collections.sort(rejected, (attendeesData, other) -> attendeesData.getName().compareToIgnoreCase(other.getName()));
            rejectedAdapter.notifyDataSetChanged();
        } else {
            titleRejectedList.setVisibility(View.GONE);
            rejectedList.setVisibility(View.GONE);
        }
        hideProgress();

    }

    @Override
    public void onStatisticsLoadFailure(String message) {
        MessageUtils.showToastMessage(activity, message);
    }

    @Override
    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mmsanalysis_response;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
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
}
