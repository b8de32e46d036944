/*
 * Shows a feed of events, news items and surveys, either as one flat card list or grouped under
 * header keys in an expandable list, and persists which of the two layouts the user last chose.
 * Loading goes through the injected presenter, which calls back into onEventsLoadedSuccessfully;
 * that method filters the results using the filter lists and activity flags that onResume read
 * back from SharedPreferences. It then refills the shared data, combinedDate and headers
 * collections that both adapters were built on. Card clicks, ratings, comments, read-status
 * updates and add-to-calendar from a bottom sheet all resolve a position into those collections
 * and route back through the presenter or into other activities. Unread totals are written to
 * SharedPreferences and the host activity is asked to refresh its badge.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerDiscoveryComponent;
import net.fenvizo.favorapp.di.module.DiscoveryModule;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;
import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.mvp.model.LastCommentInfo;
import net.fenvizo.favorapp.mvp.model.SurveyList;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryPresenter;
import net.fenvizo.favorapp.mvp.view.DiscoveryContract;
import net.fenvizo.favorapp.ui.activity.DiscoveryCommentsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryDetailsActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity;
import net.fenvizo.favorapp.ui.activity.MMSAnalysisActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity;
import net.fenvizo.favorapp.ui.adapter.DiscoveryAdapter;
import net.fenvizo.favorapp.ui.adapter.MinimumDetailsDiscoveryAdapter;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

public class DiscoveryFragment extends BaseFragment implements DiscoveryContract.EventsView, DiscoveryAdapter.DiscoveryClickListener {
    @BindView(R.id.appbar)
    protected AppBarLayout appbar;
    @BindView(R.id.customLogo)
    protected ImageView customLogo;
    @BindView(R.id.discoveryList)
    protected RecyclerView discoveryList;
    @BindView(R.id.discoveryListWithHeaders)
    protected ExpandableListView discoveryListWithHeaders;
    @BindView(R.id.emptyView)
    protected ViewGroup emptyView;
    @BindView(R.id.filter)
    protected ImageView filter;
    @BindView(R.id.listType)
    protected ImageView listType;
    @BindView(R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;
    @BindView(R.id.swipeToRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.bottomSheet)
    protected ViewGroup bottomSheet;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    /**
     * Flat list behind the full-details RecyclerView; positions reported by the adapter and by the
     * presenter's position-based callbacks index into this list.
     */
    private List<EventListsEvents> data = new ArrayList<>();
    /**
     * Every official-account id seen in any load, collected before the account filter is applied.
     * The contains check keeps duplicates out, and the list is never cleared, so it grows across
     * loads.
     */
    private ArrayList<String> allOfficialAccountsIds = new ArrayList<>();
    /**
     * Group key to the items shown under it in the grouped list. It keeps insertion order, and
     * each group is sorted by event_dt_fr ascending.
     */
    private LinkedHashMap<String, List<EventListsEvents>> combinedDate = new LinkedHashMap<>();
    private Activity activity;
    private Handler handler = new Handler();
    private boolean isPublic;
    @Inject
    DiscoveryPresenter presenter;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    private boolean isFullDetailsList;
    private RecyclerView.Adapter adapter;
    private MinimumDetailsDiscoveryAdapter minAdapter;
    /**
     * Group keys, sorted case-insensitively after each load, independently of combinedDate's
     * insertion order.
     */
    private List<String> headers = new ArrayList<>();
    private boolean isBackRequired;
    private List<String> unCheckedAccountIds = new ArrayList<>();
    private List<String> unCheckedActivityIds = new ArrayList<>();
    private List<Integer> unCheckedMainCategoriesIds = new ArrayList<>();
    private List<Integer> subCategoriesIds = new ArrayList<>();
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;

    private static final int CALENDAR_PERMISSION_REQUEST = 7;
    private static final int ADD_TO_CALENDAR = 8;
    private int unreadCount;
    private boolean isBottomSheetMenuExpanded;
    /**
     * Only written, in onCardClicked.
     */
    int scrollPosition = -1;
    private boolean isFavorApp = false;
    /**
     * Activity-filter flags recomputed in onResume from unCheckedActivityIds. The strings "1", "2"
     * and "3" clear the flags for event type 0, 1 and 2 respectively.
     */
    Boolean eventsAllowed = true;
    Boolean surveyAllowed = true;
    Boolean newsAllowed = true;


    public DiscoveryFragment() {
    }

    /**
     * Arguments are read back in onViewReady. Without any arguments bundle both flags stay false,
     * whereas a bundle lacking a key falls back to isPublic true and isBackRequired false.
     */
    public static DiscoveryFragment newInstance(boolean isPublic, boolean isBackRequired) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPublic", isPublic);
        bundle.putBoolean("isBackRequired", isBackRequired);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Fills presenter, gson and sharedPreferences; every other method that touches them
        // depends on this having run first.
        DaggerDiscoveryComponent.builder().applicationComponent(getApplicationComponent())
                .discoveryModule(new DiscoveryModule(this)).build().inject(this);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);
        // activity is set in onAttach, so this relies on attachment happening before the view is
        // ready.
        isFavorApp = ((App) activity.getApplication()).isFavorApp();

        if (getArguments() != null) {
            isPublic = getArguments().getBoolean("isPublic", true);
            isBackRequired = getArguments().getBoolean("isBackRequired", false);
        }

        // The custom logo only shows in the favor app and only when there is no back button.
        handleCustomLogoVisibility(!isBackRequired);

        safeTouchLayout.setVisibility(View.GONE);
        appbar.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        back.setVisibility(isBackRequired ? View.VISIBLE : View.GONE);
        back.setOnClickListener((view) -> activity.onBackPressed());

        filter.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), DiscoveryFilterActivity.class);
            intent.putExtra("isPublic", isPublic);
            // Request code 99 is matched in onActivityResult, which reloads only when the filter
            // screen returns type 1 or 2.
            startActivityForResult(intent, 99);
        });

        // Passes the current mode; changeListDisplayType switches to the other one.
        listType.setOnClickListener(view -> changeListDisplayType(isFullDetailsList));

        // The overlay is only made visible in onMoreClicked after bottomSheetBehavior has been
        // assigned, so this tap cannot reach a null behavior.
        safeTouchLayout.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        RecyclerViewConfiguration.configureRecyclerView(discoveryList, activity);
        discoveryList.getLayoutManager().scrollToPosition(0);
        // The same data, combinedDate and headers objects are handed to the adapters here and
        // later only cleared and refilled, never replaced, so notifyDataSetChanged is enough to
        // redraw.
        adapter = new DiscoveryAdapter(activity, data, sharedPreferences.getString("memberId", ""), this);
        discoveryList.setAdapter(adapter);

        minAdapter = new MinimumDetailsDiscoveryAdapter(activity, combinedDate, headers, this);
        discoveryListWithHeaders.setAdapter(minAdapter);

        isFullDetailsList = sharedPreferences.getBoolean("isFullDetailsList", true);
        if (isFullDetailsList) {
            discoveryList.setVisibility(View.VISIBLE);
            discoveryListWithHeaders.setVisibility(View.GONE);
        } else {
            discoveryList.setVisibility(View.GONE);
            discoveryListWithHeaders.setVisibility(View.VISIBLE);
        }

        // A public feed loads with (1, 0) and a member feed with (0, 1); the initial load below
        // uses the same pair.
        swipeRefresh.setOnRefreshListener(() -> loadEvents(isPublic ? 1 : 0, isPublic ? 0 : 1));

        loadEvents(isPublic ? 1 : 0, isPublic ? 0 : 1);
    }


    private void handleCustomLogoVisibility(boolean canUserSign) {
        if (customLogo != null) {
            customLogo.setVisibility(isFavorApp && canUserSign ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each filter is stored as a JSON array string; a missing or empty value resets the
            // filter to an empty list. Reading filters here does not itself trigger a load, so
            // they take effect when the next load result is processed.
            if (sharedPreferences.getString("unCheckedActivityIds", "") != null && !sharedPreferences.getString("unCheckedActivityIds", "").isEmpty()) {
                try {
                    unCheckedActivityIds = gson.fromJson(sharedPreferences.getString("unCheckedActivityIds", ""), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (unCheckedActivityIds != null && unCheckedActivityIds.size() > 0) {
                        System.out.println("#Filter: DiscoveryFragment.onResume the received list here => " + unCheckedActivityIds);
                        // an entry may itself hold a JSON array of ids
                        for (int i = 0; i < unCheckedActivityIds.size(); i++) {
                            // Only the first nested entry is expanded, because of the break. Its
                            // ids are appended after it while the nested string itself stays in
                            // the list. Example: stored ["[\"1\",\"3\"]"] becomes
                            // ["[\"1\",\"3\"]", "1", "3"], which turns events and surveys off.
                            if (unCheckedActivityIds.get(i).startsWith("[")) {
                                ArrayList<String> list = gson.fromJson(unCheckedActivityIds.get(i), new TypeToken<ArrayList<String>>() {
                                }.getType());
                                for (String id : list) {
                                    if (!unCheckedActivityIds.contains(id)) {
                                        unCheckedActivityIds.add(id);
                                    }
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                unCheckedActivityIds = new ArrayList<>();
                System.out.println("#Filter: DiscoveryFragment.onResume the received list  => " + unCheckedActivityIds);
            }


            // The flags are reset before scanning so that a filter removed since the last resume
            // re-enables its type.
            eventsAllowed = true;
            newsAllowed = true;
            surveyAllowed = true;

            for (int i = 0; i < unCheckedActivityIds.size(); i++) {
                if (unCheckedActivityIds.get(i).equalsIgnoreCase("1")) {
                    System.out.println("#Filter: DiscoveryFragment.onResume events not allowed");
                    eventsAllowed = false;
                }

                if (unCheckedActivityIds.get(i).equalsIgnoreCase("2")) {
                    System.out.println("#Filter: DiscoveryFragment.onResume news not allowed");
                    newsAllowed = false;
                }

                if (unCheckedActivityIds.get(i).equalsIgnoreCase("3")) {
                    System.out.println("#Filter: DiscoveryFragment.onResume survey not allowed ");
                    surveyAllowed = false;
                }
            }

            if (sharedPreferences.getString("unCheckedAccountIds", "") != null && !sharedPreferences.getString("unCheckedAccountIds", "").isEmpty()) {
                try {
                    unCheckedAccountIds = gson.fromJson(sharedPreferences.getString("unCheckedAccountIds", ""), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (unCheckedAccountIds != null && unCheckedAccountIds.size() > 0) {
                        for (int i = 0; i < unCheckedAccountIds.size(); i++) {
                            // Same nested-array expansion as for the activity ids: only the first
                            // entry starting with "[" is unpacked and its new ids appended.
                            if (unCheckedAccountIds.get(i).startsWith("[")) {
                                ArrayList<String> list = gson.fromJson(unCheckedAccountIds.get(i), new TypeToken<ArrayList<String>>() {
                                }.getType());
                                for (String id : list) {
                                    if (!unCheckedAccountIds.contains(id)) {
                                        unCheckedAccountIds.add(id);
                                    }
                                }
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                }
            } else {
                unCheckedAccountIds = new ArrayList<>();
            }
            if (sharedPreferences.getString("unCheckedMainCategoriesIds", "") != null && !sharedPreferences.getString("unCheckedMainCategoriesIds", "").isEmpty()) {
                // Category filters are parsed as integers with no nested-array handling.
                unCheckedMainCategoriesIds = gson.fromJson(sharedPreferences.getString("unCheckedMainCategoriesIds", ""), new TypeToken<ArrayList<Integer>>() {
                }.getType());
            } else {
                unCheckedMainCategoriesIds = new ArrayList<>();
            }

            if (sharedPreferences.getString("subCategoriesIds", "") != null && !sharedPreferences.getString("subCategoriesIds", "").isEmpty()) {
                subCategoriesIds = gson.fromJson(sharedPreferences.getString("subCategoriesIds", ""), new TypeToken<ArrayList<Integer>>() {
                }.getType());
            } else {
                subCategoriesIds = new ArrayList<>();
            }
        } catch (Exception e) {
        }
    }

    /**
     * isFullDetails is the mode being left. The choice is persisted so the next onViewReady
     * restores it.
     */
    public void changeListDisplayType(boolean isFullDetails) {
        if (isFullDetails) {
            sharedPreferences.edit().putBoolean("isFullDetailsList", false).apply();
            discoveryList.setVisibility(View.GONE);
            discoveryListWithHeaders.setVisibility(View.VISIBLE);
            // Every group is expanded so the grouped view shows all items, not just the headers.
            for (int i = 0; i < minAdapter.getGroupCount(); i++) {
                discoveryListWithHeaders.expandGroup(i);
            }
            isFullDetailsList = false;
        } else {
            sharedPreferences.edit().putBoolean("isFullDetailsList", true).apply();
            discoveryList.setVisibility(View.VISIBLE);
            discoveryListWithHeaders.setVisibility(View.GONE);
            isFullDetailsList = true;
        }
    }

    private void loadEvents(int isPublic, int isFavor) {

        if (NetworkUtil.isConnected(activity)) {
            noConnectionView.setVisibility(View.GONE);
            // The field, not the int parameter, decides whether a saved search applies. lastSearch
            // 0 searches around the stored lat/lng and always sends (1, 0); 1 searches by stored
            // country and state ids; any other value, including the default -1, fetches
            // unfiltered.
            if (this.isPublic) {
                int lastSearch = sharedPreferences.getInt("lastSearch", -1);
                if (lastSearch == 0) {
                    double lat = sharedPreferences.getFloat("lat", 0f);
                    double lng = sharedPreferences.getFloat("lng", 0f);
                    presenter.fetchEvents(1, 0, (float) lat, (float) lng, 0, 0);
                } else if (lastSearch == 1) {
                    int countryId = sharedPreferences.getInt("searchCountryId", 0);
                    int stateId = sharedPreferences.getInt("searchStateId", 0);
                    presenter.fetchEvents(isPublic, isFavor, 0, 0, countryId, stateId);
                } else {
                    presenter.fetchEvents(isPublic, isFavor, 0, 0, 0, 0);
                }
            } else
                presenter.fetchEvents(isPublic, isFavor, 0, 0, 0, 0);
        } else {
            // The full-screen offline view appears only when nothing has loaded yet; otherwise
            // existing cards stay and just a snackbar is shown.
            if (noConnectionView != null && data.size() == 0) {
                noConnectionView.setVisibility(View.VISIBLE);
            }
            MessageUtils.showNetworkSnackMessage(wrapperView, activity).show();
            // Stops the swipe spinner, since no presenter callback will arrive to do it.
            hideProgress();
        }
    }


    @Override
    public void onEventsLoadedSuccessfully(HashMap<String, List<EventListsEvents>> events, HashMap<String, List<SurveyList>> surveys) {
        try {
            unreadCount = 0;
            data.clear();
            combinedDate.clear();
            headers.clear();

            // Notified right after clearing so the expandable list does not keep the previous
            // group count while the collections are rebuilt.
            minAdapter.notifyDataSetChanged();

            if (events.size() > 0) {
                Iterator<HashMap.Entry<String, List<EventListsEvents>>> iterator;

                // The inner pass removes every entry from the map it was given, so on the next
                // check events.size() is 0 and this loop body runs once. The caller's map is left
                // empty.
                for (int i = 0; i < events.size(); i++) {
                    iterator = events.entrySet().iterator();

                    while (iterator.hasNext()) {
                        List<EventListsEvents> split = new ArrayList<>();

                        Map.Entry<String, List<EventListsEvents>> next = iterator.next();

                        // An item with an unchecked main category, an unchecked account, or a type
                        // the activity filter hides is skipped, and later items under the same key
                        // are still checked. Items with a filtered sub-category are skipped too.
                        for (EventListsEvents item : next.getValue()) {
                            if (unCheckedMainCategoriesIds.contains(item.getEvent_category_id()))
                                continue;
                            if (!subCategoriesIds.contains(item.getEvent_sub_category_id())) {
                                // The account is recorded before the account filter, so accounts
                                // whose items are all hidden still appear in the persisted list.
                                if (!allOfficialAccountsIds.contains(item.getOffacc_svr_uuid()))
                                    allOfficialAccountsIds.add(item.getOffacc_svr_uuid());
                                // Public feeds ignore the account filter.
                                if (isPublic || !unCheckedAccountIds.contains(item.getOffacc_svr_uuid())) {
                                    if (shouldShowBasedOnActivityFilter(item)) {
                                        data.add(item);
                                        split.add(item);
                                        // Only items that survive every filter count toward the
                                        // unread badge.
                                        if (item.getRead() == 0) {
                                            unreadCount++;
                                        }
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }

                        if (split.size() > 0) {
                            headers.add(next.getKey());
                            // Within a group, items are ordered by event_dt_fr ascending, so the
                            // earliest appears first.
                            Collections.sort(split, (o1, o2) -> {
                                try {
                                    return Long.compare(o1.getEvent_dt_fr(), o2.getEvent_dt_fr());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            });
                            combinedDate.put(next.getKey(), split);
                        }

                        iterator.remove();
                    }
                }
            }

            if (surveys != null && surveys.size() > 0) {
                Iterator<HashMap.Entry<String, List<SurveyList>>> iterator;
                for (int i = 0; i < surveys.size(); i++) {
                    iterator = surveys.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, List<SurveyList>> next = iterator.next();
                        List<EventListsEvents> split = new ArrayList<>();
                        for (SurveyList item : next.getValue()) {
                            if (unCheckedMainCategoriesIds.contains(item.getSurvey_category_id()))
                                continue;
                            boolean shouldAddEvent = true;
                            // The sub-category filter applies to surveys only when their category
                            // id is 5; surveys in other categories ignore it.
                            if (item.getSurvey_category_id() == 5) {
                                if (subCategoriesIds.contains(item.getSurvey_sub_category_id())) {
                                    shouldAddEvent = false;
                                }
                            }
                            if (shouldAddEvent) {
                                if (!allOfficialAccountsIds.contains(item.getOffacc_svr_uuid()))
                                    allOfficialAccountsIds.add(item.getOffacc_svr_uuid());
                                if (isPublic || !unCheckedAccountIds.contains(item.getOffacc_svr_uuid())) {
                                    // The survey is wrapped in an EventListsEvents built from its
                                    // fields so it passes through the same activity filter and can
                                    // live in data and combinedDate with the other items.
                                    EventListsEvents events1 = new EventListsEvents(item.getSurvey_svr_uuid(), item.getSurvey_name(), 2, 0, 0, 0, 0, item.getSurvey_cat(), item.getSurvey_category_name(), item.getSurvey_sub_category_id(), item.getSurvey_sub_category_name(), item.getVersion(), item.getSurvey_dt_fr(), 0, "", -1, new ArrayList<>(), "", null, 0, -1, "", 0, item.getRead(), 0, item.getSurvey_tz_offset(), "", "", "", "", "", "", item.getSurvey_dt_fr(), item.getSurvey_dt_to(), new ArrayList<>(), item.getOffacc_svr_uuid(), 0);
                                    if (shouldShowBasedOnActivityFilter(events1)) {
                                        split.add(events1);
                                        data.add(events1);
                                        if (item.getRead() == 0) {
                                            unreadCount++;
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }

                        if (split.size() > 0) {
                            if (!headers.contains(next.getKey())) {
                                headers.add(next.getKey());
                            }
                            // A key already filled from events gets the surveys merged in and the
                            // whole group re-sorted. Removing and re-putting moves that key to the
                            // end of combinedDate's insertion order.
                            if (combinedDate.containsKey(next.getKey())) {
                                split.addAll(combinedDate.get(next.getKey()));
                                Collections.sort(split, (o1, o2) -> {
                                    try {
                                        return Long.compare(o1.getEvent_dt_fr(), o2.getEvent_dt_fr());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return 0;
                                    }
                                });
                                combinedDate.remove(next.getKey());
                                combinedDate.put(next.getKey(), split);
                            } else
                                combinedDate.put(next.getKey(), split);
                        }
                        iterator.remove();
                    }
                }
            }
            // The flat list is ordered by event_createdon descending: an item created at 200 comes
            // before one created at 100, unlike the ascending per-group order.
            Collections.sort(data, (o1, o2) -> {
                try {
                    return Long.compare(o2.getEvent_createdon(), o1.getEvent_createdon());
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            });

            Collections.sort(headers, String::compareToIgnoreCase);

            if (isFullDetailsList) {
                if (discoveryList != null)
                    discoveryList.setVisibility(View.VISIBLE);
                if (discoveryListWithHeaders != null)
                    discoveryListWithHeaders.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                if (discoveryList != null)
                    discoveryList.setVisibility(View.GONE);
                if (discoveryListWithHeaders != null)
                    discoveryListWithHeaders.setVisibility(View.VISIBLE);
                minAdapter.notifyDataSetChanged();

                for (int i = 0; i < minAdapter.getGroupCount(); i++) {
                    if (discoveryListWithHeaders != null)
                        discoveryListWithHeaders.expandGroup(i);
                }
            }
            updateBadgeCount(unreadCount);
            // Written as JSON so it can be read back from preferences later.
            sharedPreferences.edit().putString("allOfficialAccountsIds", gson.toJson(allOfficialAccountsIds)).apply();
            if (emptyView != null)
                emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            hideProgress();
        } catch (Exception e) {
        }
    }

    /**
     * An item shows only when its type is 0, 1 or 2 and the matching flag is on; any other type is
     * always hidden.
     */
    private boolean shouldShowBasedOnActivityFilter(EventListsEvents item) {
        if (item.getEvent_type() == 0 && eventsAllowed)
            return true;
        if (item.getEvent_type() == 1 && newsAllowed)
            return true;
        if (item.getEvent_type() == 2 && surveyAllowed)
            return true;
        return false;
    }

    private List<EventListsEvents> sortBasedOnTimeStamp(List<EventListsEvents> data) {
        Collections.sort(data, (o1, o2) -> {
            try {
                return Long.compare(o2.getEvent_dt_fr(), o1.getEvent_dt_fr());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
        return null;
    }

    /**
     * A negative count skips the stored value but still triggers the host activity's refresh. The
     * key depends on whether this is the public or the member feed.
     */
    private void updateBadgeCount(int unread) {
        if (unread > -1) {
            if (isPublic) {
                sharedPreferences.edit().putInt("unreadPublicEventsCount", unread).apply();
            } else {
                sharedPreferences.edit().putInt("unreadMemberEventsCount", unread).apply();
            }
        }
        // The host activity is refreshed only when it has the type that matches the build flavor.
        if (Helper.appFlavor().equals("favorapp")) {
            if (activity instanceof MainActivity)
                ((MainActivity) activity).fillCachedUnreadCountFetched();
        } else {
            if (activity instanceof WhiteLabelMainActivity) {
                ((WhiteLabelMainActivity) activity).fillCachedUnreadCountFetched();
            }
        }
    }

    @Override
    public void onEventsLoadFailure(String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
    }

    @Override
    public void onEventBookmarkedSuccessfully() {

    }

    @Override
    public void onEventBookmarkFailure(String errorMessage) {

    }

    @Override
    public void onEventRatedSuccessfully(int position, float rateAverage, int rate) {
        // position indexes data, so this assumes rating was started from the full-details list.
        // The count is incremented locally rather than reloaded.
        EventListsEvents events = data.get(position);
        events.set_rate(rate);
        events.setEvent_rate_count(data.get(position).getEvent_rate_count() + 1);
        events.set_event_rate_average(rateAverage);
        data.set(position, events);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onEventRateFailure(String errorMessage) {
        MessageUtils.showToastMessage(activity, errorMessage);
    }

    @Override
    public void showProgress() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onAnalysisClicked(int position, int tab) {
        // Looks up the item in the flat list, so the position must be a full-details position.
        MMSAnalysisActivity.start(activity, data.get(position).getEvent_svr_uuid(), tab, false);
    }

    @Override
    public void onCommentClicked(int position) {
        Intent intent = new Intent(getContext(), DiscoveryCommentsActivity.class);
        intent.putExtra("id", data.get(position).getEvent_svr_uuid());
        intent.putExtra("position", position);
        // The comments screen's result is handled in onActivityResult by the presence of the
        // "comment" extra, not by this request code.
        startActivityForResult(intent, 20);
    }

    @Override
    public void onRateClicked(int position) {
        // The stored rate decides which dialog rateEvent shows: a rated event gets the read-only
        // one.
        rateEvent(data.get(position).getRate(), data.get(position).getEvent_rate_average(), data.get(position).getEvent_rate_count(), data.get(position).getEvent_svr_uuid(), position);
    }

    @Override
    public void onCardClicked(int position, int viewType, String compareToDate) {
        // In grouped mode, position counts within the group whose key equals compareToDate. The
        // read-status update uses the item's index in data instead, because
        // onReadUpdatedSuccessfully indexes data.
        if (!isFullDetailsList) {
            List<EventListsEvents> currentList = new ArrayList<>();
            TreeMap<String, List<EventListsEvents>> currentCategoryEvents = new TreeMap<>(combinedDate);
            for (Map.Entry<String, List<EventListsEvents>> entry : currentCategoryEvents.entrySet()) {
                if (entry.getKey().equals(compareToDate)) {
                    currentList.addAll(entry.getValue());
                    break;
                }
            }
            // An unread item is marked read only when online; offline, the details screen still
            // opens but the item stays unread.
            if (currentList.get(position).getRead() == 0) {
                if (NetworkUtil.isConnected(activity)) {
                    presenter.updateReadStatus(currentList.get(position).getEvent_svr_uuid(), data.indexOf(currentList.get(position)));
                } else {
                    MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
                }
            }
            // Type 2 items open the survey screen; every other type opens the generic details
            // screen.
            if (currentList.get(position).getEvent_type() != 2)
                DiscoveryDetailsActivity.start(activity, currentList.get(position).getEvent_svr_uuid(), viewType, isPublic);
            else
                SurveyDetailsActivity.start(activity, currentList.get(position).getEvent_svr_uuid());
        } else {
            if (data.get(position).getRead() == 0) {
                if (NetworkUtil.isConnected(activity))
                    presenter.updateReadStatus(data.get(position).getEvent_svr_uuid(), position);
                else {
                    MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
                }
            }
            if (data.get(position).getEvent_type() != 2)
                DiscoveryDetailsActivity.start(activity, data.get(position).getEvent_svr_uuid(), viewType, isPublic);
            else
                SurveyDetailsActivity.start(activity, data.get(position).getEvent_svr_uuid());
        }
        // Re-sends the currently stored count, so this just asks the host activity to refresh its
        // badge; the decrement happens in onReadUpdatedSuccessfully.
        int unreadUpdatedCount = isPublic ? sharedPreferences.getInt("unreadPublicEventsCount", 0) : sharedPreferences.getInt("unreadMemberEventsCount", 0);
        scrollPosition = discoveryList.getVerticalScrollbarPosition();
        updateBadgeCount(unreadUpdatedCount);
    }

    @Override
    public void onMoreClicked(int position, int viewType, String compareToDate) {
        // The overlay lets a tap outside the sheet collapse it through the listener set in
        // onViewReady.
        safeTouchLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The callback and the calendar listener below are replaced on every call, so they always
        // capture the latest position and group key.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isBottomSheetMenuExpanded = false;
                        if (safeTouchLayout != null)
                            safeTouchLayout.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        isBottomSheetMenuExpanded = true;
                        if (safeTouchLayout != null)
                            safeTouchLayout.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // Hiding is turned into collapsing so the sheet can still be reopened.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        if (safeTouchLayout != null)
                            safeTouchLayout.setVisibility(View.GONE);
                        isBottomSheetMenuExpanded = false;
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        TextView addToCalendar = bottomSheet.findViewById(R.id.addToCalendar);
        addToCalendar.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Without READ_CALENDAR this tap only requests the permission; the event is not added
            // on this tap.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                List<EventListsEvents> currentList = new ArrayList<>();
                if (isFullDetailsList) {
                    currentList = data;
                } else {
                    // In grouped mode, position counts within the group whose key equals
                    // compareToDate.
                    for (Map.Entry<String, List<EventListsEvents>> entry : combinedDate.entrySet()) {
                        if (entry.getKey().equals(compareToDate)) {
                            currentList.addAll(entry.getValue());
                            break;
                        }
                    }
                }
                // new Date(x).getTime() returns x unchanged, so begin and end are event_dt_fr and
                // event_dt_to as stored.
                Intent intent = addToCalendar(new Date(currentList.get(position).getEvent_dt_fr()).getTime(), new Date(currentList.get(position).getEvent_dt_to()).getTime(), currentList.get(position).getEvent_name(), currentList.get(position).getEvent_venue(), currentList.get(position).getEvent_svr_uuid());
                startActivityForResult(intent, ADD_TO_CALENDAR);
            } else {
                getPermissionToAccessCalendar();
            }
        });
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onRetryClicked(int position) {
        presenter.postComment(UUID.randomUUID().toString(), data.get(position).getEvent_svr_uuid(), data.get(position).getLast_comment_info().getComment(), "", "", position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Builds an ACTION_INSERT intent for the calendar's insert screen, using the device's default
     * time zone for the event. The server id is passed under the "calendar_id" key.
     */
    private Intent addToCalendar(long begin, long end, String name, String venue, String id) {
        TimeZone tz = TimeZone.getDefault();
        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event");
        calIntent.putExtra(CalendarContract.Events.TITLE, name);
        calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, venue);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        calIntent.putExtra(CalendarContract.Events.ALL_DAY, false);
        calIntent.putExtra("calendar_id", id);
        calIntent.putExtra(CalendarContract.Events.DTSTART, begin);
        calIntent.putExtra(CalendarContract.Events.DTEND, end);
        calIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
        calIntent.putExtra(CalendarContract.Events.HAS_ALARM, true);
        // Asks for a reminder 60 minutes before the start.
        calIntent.putExtra(CalendarContract.Reminders.MINUTES, 60);
        return calIntent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are checked in order. Calendar results are matched by request code, filter
        // results by code 99, and comment results by the "comment" extra with any request code.
        if (data != null && requestCode == ADD_TO_CALENDAR) {
            Toast.makeText(activity, "Added", Toast.LENGTH_SHORT).show();
        } else if (data != null && data.getExtras() != null && requestCode == 99) {
            if (data.getExtras().getInt("type", -1) == 1 || data.getExtras().getInt("type", -1) == 2)
                loadEvents(isPublic ? 1 : 0, isPublic ? 0 : 1);
        } else if (data != null && data.getExtras().containsKey("comment")) {
            int eventPosition = data.getExtras().getInt("eventPosition");
            int count = data.getExtras().getInt("commentsCount");
            EventCommentsData commentData = gson.fromJson(data.getStringExtra("comment"), EventCommentsData.class);

            LastCommentInfo lastCommentInfo = new LastCommentInfo(commentData.getSvruuid(), commentData.getComment(), commentData.getSender(), commentData.getLast_update() + "", commentData.getName(),
                    commentData.getProfile_img_thumbnail_url(), commentData.getProfile_id(), commentData.getStatus());
            // eventPosition indexes the flat list, matching the position sent from
            // onCommentClicked.
            this.data.get(eventPosition).setLast_comment_info(lastCommentInfo);
            this.data.get(eventPosition).setEvent_commcount(count);
            adapter.notifyItemChanged(eventPosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getPermissionToAccessCalendar() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from API 23; below that the permission is granted at
            // install, so nothing is needed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, CALENDAR_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Works in raw screen coordinates to match getGlobalVisibleRect. A touch outside the expanded
     * sheet collapses it after a 500 ms delay.
     */
    public void hideBottomSheetFromOutSide(MotionEvent event) {
        if (isBottomSheetMenuExpanded) {
            Rect rect = new Rect();
            bottomSheet.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 500);
            }
        }
    }

    @Override
    public void onReadUpdatedSuccessfully(int position) {
        // position indexes data, which is why onCardClicked converts grouped positions with
        // indexOf. The whole list is redrawn because the same item also appears in its group.
        EventListsEvents events = data.get(position);
        events.set_read(1);
        // Adjusts the in-memory count from the last load and persists it at once.
        unreadCount--;
        updateBadgeCount(unreadCount);
        data.set(position, events);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReadUpdateFailure(String msg) {
        MessageUtils.showToastMessage(activity, msg);
    }

    @Override
    public void onDisplayStatus(int position, int status) {
        // Sets the send status on the item's last comment and redraws only that card.
        data.get(position).getLast_comment_info().setStatus(status);
        adapter.notifyItemChanged(position);

    }

    /**
     * A positive rate means the user has already rated: a read-only dialog shows the average.
     * Otherwise the rating dialog shows the count and the average, formatted with "#.##", so 3.456
     * shows as "3.46" and 4.0 as "4".
     */
    private void rateEvent(float rate, float average_rate, int event_rate_count, String ID, int position) {
        if (rate > 0) {
            LayoutInflater inflater = activity.getLayoutInflater();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            View layout = inflater.inflate(R.layout.custom_dialog_rated, null);
            dialogBuilder.setView(layout);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            AppCompatButton button = layout.findViewById(R.id.close);
            button.setOnClickListener(v -> alertDialog.dismiss());
            AppCompatRatingBar mainRatingBar = layout.findViewById(R.id.ratingBar);
            mainRatingBar.setRating(average_rate);
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            View layout = inflater.inflate(R.layout.custom_dialog_rate, null);
            dialogBuilder.setView(layout);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            AppCompatButton button = layout.findViewById(R.id.btn_submit);
            AppCompatRatingBar mainRatingBar = layout.findViewById(R.id.ratingBar);
            AppCompatRatingBar smallRatingBar = layout.findViewById(R.id.smallRatingBar);
            TextView txt = layout.findViewById(R.id.textView);
            TextView avarageRate = layout.findViewById(R.id.rating_average);
            txt.setText("(" + event_rate_count + ")");
            smallRatingBar.setRating(average_rate);
            avarageRate.setText(new DecimalFormat("#.##").format(average_rate));
            mainRatingBar.setRating(rate);
            // Only a non-zero rating is sent, truncated to an int; offline the dialog stays open
            // with a toast so the user can retry.
            button.setOnClickListener(v -> {
                if (NetworkUtil.isConnected(activity)) {
                    if (mainRatingBar.getRating() != 0) {
                        presenter.rateEvent(ID, (int) mainRatingBar.getRating(), position);
                    }
                    alertDialog.dismiss();
                } else {
                    MessageUtils.showToastMessage(activity, activity.getString(R.string.noConnection));
                }
            });
        }
    }
}
