/*
 * Lists events for one of two analyses, chosen by the type extra: type 1 shows RSVP analysis and
 * any other value shows sales analysis. onViewReady sets up the list and, when online, requests
 * events from the discovery presenter. The success callback merges every category in the result,
 * keeps the events that pass the type's filter, and refreshes the data list shared with the
 * adapter. Tapping a row opens the analysis screen for that event with the same type.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerDiscoveryComponent;
import net.fenvizo.favorapp.di.module.DiscoveryModule;
import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.mvp.model.SurveyList;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter;
import net.fenvizo.favorapp.mvp.view.DiscoveryContract;
import net.fenvizo.favorapp.ui.adapter.AnalysisListAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class AnalysisListActivity extends BaseActivity implements DiscoveryContract.EventsView, AnalysisListAdapter.ItemClickListener {
    @Inject
    DiscoveryPresenter presenter;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.list)
    protected RecyclerView list;
    @BindView(net.fenvizo.favorapp.R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(net.fenvizo.favorapp.R.id.emptyView)
    protected ViewGroup emptyView;
    /**
     * 1 selects RSVP analysis and any other value selects sales. It becomes 1 when extras exist
     * without a type, and stays 0 when there are no extras at all.
     */
    private int type;
    private RecyclerView.Adapter adapter;
    /**
     * Shared with the adapter and refilled in place, so the indexes passed to onItemClicked refer
     * to this list.
     */
    private List<EventListsEvents> data = new ArrayList<>();

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AnalysisListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("type", 1);
        }

        emptyView.setVisibility(View.GONE);

        title.setText(type == 1 ? getString(net.fenvizo.favorapp.R.string.rsvp_analysis) : getString(net.fenvizo.favorapp.R.string.salesAnalysis));
        back.setOnClickListener(v -> finish());

        setAnalysisList();
        loadEvents(0,0);
    }

    private void setAnalysisList() {
        //configure recyclerview
        RecyclerViewConfiguration.configureRecyclerView(list, this);
        adapter = new AnalysisListAdapter(this, data, this);
        list.setAdapter(adapter);
    }

    /**
     * Called here only with offset 0 and time 0, with zeros for the remaining arguments. Offline,
     * no request is made and the list stays empty.
     */
    private void loadEvents(int offset, int topUpdatedTime) {
        if(NetworkUtil.isConnected(this)) presenter.fetchEvents(offset, topUpdatedTime, 0.0f, 0.0f, 0, 0);
    }

    @Override
    public void onEventsLoadedSuccessfully(HashMap<String, List<EventListsEvents>> listData,
        HashMap<String, List<SurveyList>> surveyList) {
        data.clear();
        if(listData.size() > 0) {
            if(emptyView != null) emptyView.setVisibility(View.GONE);

            // Events from all map entries are merged into one list in the map's iteration order,
            // which a HashMap does not define.
            for (Map.Entry<String, List<EventListsEvents>> entry : listData.entrySet()) {
                for(EventListsEvents event: entry.getValue()) {
                    // Only events with rsvp_access_flag 1 qualify. Type 1 then keeps events with
                    // event_has_rsvp 1, and other types keep those with 0. Example: flags (1,1)
                    // appear only for type 1, (1,0) only for sales, and (0,1) in neither.
                    if(event.getRsvp_access_flag() == 1) {
                        if(type == 1) {
                            if(event.getEvent_has_rsvp() == 1) {
                                data.add(event);
                            }
                        }
                        else {
                            if(event.getEvent_has_rsvp() == 0) {
                                data.add(event);
                            }
                        }
                    }
                }
            }
        }
        else {
            if(emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }

        // A non-empty map can still yield no matches after filtering, so the empty view is shown
        // again here.
        if(data.size() == 0) {
            if(emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void onEventsLoadFailure(String error) {
        MessageUtils.showToastMessage(this, error);
    }

    @Override
    public void showProgress() {
        if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Required by the contract but unused on this screen, like the other empty callbacks below.
     */
    @Override
    public void onDisplayStatus(int statusVisible, int rsvpControlStatus) {

    }

    @Override
    public void onEventRatedSuccessfully(int index, float rating, int rateStatus) {

    }

    @Override
    public void onEventRateFailure(String error) {

    }

    @Override
    public void onReadUpdatedSuccessfully(int eventId) {

    }

    @Override
    public void onReadUpdateFailure(String error) {

    }

    @Override
    public void onEventBookmarkedSuccessfully() {

    }

    @Override
    public void onEventBookmarkFailure(String error) {

    }

    @Override
    public void onItemClicked(int index) {
        // index comes from the adapter built over data, so it maps directly to the filtered event.
        MMSAnalysisActivity.start(this, data.get(index).getEvent_svr_uuid(), type, false);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // Injects the presenter with a module holding this activity as the events view that
        // receives the callbacks above.
        DaggerDiscoveryComponent.builder()
            .applicationComponent(getApplicationComponent())
            .discoveryModule(new DiscoveryModule(this))
            .build().inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_analysis_list;
    }
}
