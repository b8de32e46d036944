/*
 * Shows a discovery filter screen where the user picks events nearby or by country and state, and
 * ticks main categories and activity types (Event, News, Survey). Choices are stored in
 * SharedPreferences as JSON lists of unchecked ids plus location keys, and onViewReady reads them
 * back so the screen reopens in its last state. onViewReady wires the accordion panels and
 * buttons, builds both lists, and asks the presenter for accounts and main categories when online.
 * The main category callback requests sub-categories, and that callback rebuilds the category
 * adapter. Both search buttons finish with RESULT_OK and a type extra of 1 (nearby) or 2
 * (country/state), while LocationFilterActivity returns country and state through
 * onActivityResult.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerDiscoveryFilterComponent;
import net.fenvizo.favorapp.di.module.DiscoveryFilterModule;
import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.CategoryHeaderData;
import net.fenvizo.favorapp.mvp.model.FilterAccountsData;
import net.fenvizo.favorapp.mvp.model.MainCategories;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.model.SubCategories;
import net.fenvizo.favorapp.mvp.model.SubCategoryData;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryFilterPresenter;
import net.fenvizo.favorapp.mvp.view.DiscoveryFilterContract;
import net.fenvizo.favorapp.ui.adapter.CategoriesAdapter;
import net.fenvizo.favorapp.ui.adapter.FilterAccountAdapter;
import net.fenvizo.favorapp.utils.LocationUtilsKt;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class DiscoveryFilterActivity extends BaseActivity implements CategoriesAdapter.FilterCateogryClickListener, DiscoveryFilterContract.DiscoveryFilterView {

    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    DiscoveryFilterPresenter presenter;

    /**
     * Shown only when a stored lastSearch value other than -1 exists, and hidden again by reset on
     * the public screen.
     */
    @BindView(R.id.lastSearchLayout)
    protected ViewGroup lastSearchLayout;
    @BindView(R.id.lastSearchValue)
    protected TextView lastSearchValue;
    @BindView(R.id.divider_3)
    protected View divider_3;
    @BindView(R.id.eventsFilter)
    protected ViewGroup eventsFilter;
    @BindView(R.id.eventsNearbyContents)
    protected ViewGroup eventsNearbyContents;
    @BindView(R.id.eventsArrow)
    protected ImageView eventsArrow;
    @BindView(R.id.countryPanel)
    protected ViewGroup countryPanel;
    @BindView(R.id.selectedCountry)
    protected TextView selectedCountry;
    @BindView(R.id.statePanel)
    protected ViewGroup statePanel;
    @BindView(R.id.selectedState)
    protected TextView selectedState;

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.reset)
    protected TextView reset;
    @BindView(R.id.categoryFilter)
    protected ViewGroup categoryFilter;
    @BindView(R.id.categoryArrow)
    protected ImageView categoryArrow;
    @BindView(R.id.categoriesList)
    protected RecyclerView categoriesList;
    @BindView(R.id.activityFilter)
    protected ViewGroup activityFilter;

    @BindView(R.id.activityList)
    protected RecyclerView activityList;

    @BindView(R.id.activityArrow)
    protected ImageView activityArrow;

    @BindView(R.id.nearbySearch)
    protected TextView nearbySearch;

    @BindView(R.id.search)
    protected AppCompatButton search;


    @BindView(R.id.divider_1)
    protected View divider_1;

    /**
     * Accordion flags for the three panels; the click listeners keep at most one of them true at a
     * time.
     */
    private boolean isNearbyExpanded = false;
    private boolean isCategoryExpanded = false;
    private boolean isActivityExpanded = false;

    /**
     * Country and state picked in this session, filled by onActivityResult and written to
     * preferences only by the search button.
     */
    private String selectedCountryName;
    private String selectedStateName;
    /**
     * -1 means no country picked; the search button and the state picker both test for it.
     */
    private int selectedCountryId = -1;
    private int selectedStateId;
    /**
     * Set from the "isPublic" extra, which defaults to true when extras exist but the key is
     * absent; with no extras at all it stays false. It hides the events panel and changes what
     * reset clears.
     */
    private boolean isPublic;
    /**
     * Shared with the categories adapter by reference, so it is only cleared and refilled in
     * place, never replaced.
     */
    private final List<CategoryHeaderData> headers = new ArrayList<>();
    /**
     * Maps a header name to its sub-category rows; onEventSubCategoriesFetched fills every header
     * with an empty list.
     */
    private final HashMap<String, List<SubCategoryData>> dataChild = new HashMap<>();
    private CategoriesAdapter categoriesExpandableAdapter;
    private FusedLocationProviderClient mFusedLocationProviderClient;

    private RecyclerView.Adapter activityAdapter;

    /**
     * Category ids the user has unticked; an empty list means every category is ticked. Persisted
     * under the same key as JSON.
     */
    private ArrayList<Integer> unCheckedMainCategoriesIds = new ArrayList<>();

    private List<Integer> subCategoriesIds = new ArrayList<>();

    private List<FilterAccountsData> filterActivityDataList = new ArrayList<>();
    /**
     * Activity type ids ("1", "2", "3") the user has unticked, persisted as JSON. Reset sets it to
     * null, and setupActivityList then treats that as empty.
     */
    private ArrayList<String> unCheckedActivityIds = new ArrayList<>();

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the injection graph that fills the @Inject fields; it must run before onViewReady
        // reads gson, sharedPreferences or presenter.
        DaggerDiscoveryFilterComponent.builder()
                .applicationComponent(getApplicationComponent())
                .discoveryFilterModule(new DiscoveryFilterModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_filter;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras isPublic keeps its field default of false.
        if (intent.getExtras() != null) {
            this.isPublic = intent.getExtras().getBoolean("isPublic", true);
        }

        categoryFilter.setVisibility(View.VISIBLE);
        activityFilter.setVisibility(View.VISIBLE);
        divider_3.setVisibility(View.VISIBLE);

        isCategoryExpanded = false;
        isActivityExpanded = false;
        eventsFilter.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        divider_1.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        // Restores unticked activity ids. A parse failure is swallowed, leaving whatever the
        // assignment reached, and setupActivityList later turns null into an empty list.
        String savedActivityJson = sharedPreferences.getString("unCheckedActivityIds", "");
        if (savedActivityJson != null && !savedActivityJson.isEmpty()) {
            try {
                unCheckedActivityIds = gson.fromJson(savedActivityJson, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (unCheckedActivityIds != null && unCheckedActivityIds.size() > 0) {
                    System.out.println("#Filter: DiscoveryFragment.onResume the received list here => " + unCheckedActivityIds);
                    // An entry that is itself a JSON array is flattened into the list
                    for (int i = 0; i < unCheckedActivityIds.size(); i++) {
                        if (unCheckedActivityIds.get(i).startsWith("[")) {
                            ArrayList<String> array = gson.fromJson(unCheckedActivityIds.get(i), new TypeToken<ArrayList<String>>() {
                            }.getType());
                            for (String s : array) {
                                if (!unCheckedActivityIds.contains(s)) {
                                    unCheckedActivityIds.add(s);
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Unlike the activity ids, these two parses are not wrapped in a try, so malformed JSON
        // here throws out of onViewReady.
        String savedMainCategoriesJson = sharedPreferences.getString("unCheckedMainCategoriesIds", "");
        if (savedMainCategoriesJson != null && !savedMainCategoriesJson.isEmpty()) {
            unCheckedMainCategoriesIds = gson.fromJson(savedMainCategoriesJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } else {
            unCheckedMainCategoriesIds = new ArrayList<>();
        }
        String savedSubCategoriesJson = sharedPreferences.getString("subCategoriesIds", "");
        if (savedSubCategoriesJson != null && !savedSubCategoriesJson.isEmpty()) {
            subCategoriesIds = gson.fromJson(savedSubCategoriesJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } else {
            subCategoriesIds = new ArrayList<>();
        }

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // The dialog only offers the system location settings; the screen keeps working either
        // way, and nearby search still tries getLastLocation.
        if (!LocationUtilsKt.isLocationEnabled(this)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Location settings");
            alertDialog.setMessage("Location is not enabled. This page requires your location to work properly, do you want to go to settings menu?");
            alertDialog.setPositiveButton("Settings", (dialog, which) -> {
                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent1);
            });
            alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
            alertDialog.show();
        }

        // Toggles the nearby panel. Opening it collapses the category and activity panels, so only
        // one section is expanded at a time; the other two listeners follow the same rule.
        eventsFilter.setOnClickListener(v -> {
            if (isNearbyExpanded) {
                eventsArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                isNearbyExpanded = false;
                // eventsNearbyContents is null-checked on every access, unlike the other bound
                // views.
                if (eventsNearbyContents != null) {
                    eventsNearbyContents.setVisibility(View.GONE);
                }
            } else {
                eventsArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                if (eventsNearbyContents != null) {
                    eventsNearbyContents.setVisibility(View.VISIBLE);
                }
                isNearbyExpanded = true;

                if (isCategoryExpanded) {
                    isCategoryExpanded = false;
                    categoriesList.setVisibility(View.GONE);
                    categoryArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }

                if (isActivityExpanded) {
                    isActivityExpanded = false;
                    activityList.setVisibility(View.GONE);
                    activityArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
            }
        });

        categoryFilter.setOnClickListener(v -> {
            if (isCategoryExpanded) {
                categoryArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                isCategoryExpanded = false;
                categoriesList.setVisibility(View.GONE);
            } else {
                categoryArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                isCategoryExpanded = true;
                categoriesList.setVisibility(View.VISIBLE);

                if (isActivityExpanded) {
                    isActivityExpanded = false;
                    activityList.setVisibility(View.GONE);
                    activityArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }

                if (isNearbyExpanded) {
                    eventsArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    isNearbyExpanded = false;
                    if (eventsNearbyContents != null) {
                        eventsNearbyContents.setVisibility(View.GONE);
                    }
                }
            }
        });

        activityFilter.setOnClickListener(v -> {
            if (isActivityExpanded) {
                activityArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                isActivityExpanded = false;
                activityList.setVisibility(View.GONE);
            } else {
                activityArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                isActivityExpanded = true;
                activityList.setVisibility(View.VISIBLE);

                if (isCategoryExpanded) {
                    isCategoryExpanded = false;
                    categoriesList.setVisibility(View.GONE);
                    categoryArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }

                if (isNearbyExpanded) {
                    eventsArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    isNearbyExpanded = false;
                    if (eventsNearbyContents != null) {
                        eventsNearbyContents.setVisibility(View.GONE);
                    }
                }
            }
        });

        back.setOnClickListener(v -> finish());
        // Public screen: clears location search keys, sets lastSearch to -1 and resets both
        // filters. Other screen: clears only the account, activity and category keys and leaves
        // location settings alone.
        reset.setOnClickListener(v -> {
            if(isPublic){
                // Reset filter of events
                selectedCountry.setText(getString(R.string.any));
                selectedState.setText(getString(R.string.any));
                sharedPreferences.edit()
                        .putInt("lastSearch", -1)
                        .putString("searchCountryName", "")
                        .putString("searchStateName", "")
                        .putInt("searchCountryId", -1)
                        .putInt("searchStateId", -1)
                        .putString("unCheckedMainCategoriesIds", "")
                        .putString("unCheckedActivityIds", "")
                        .putString("subCategoriesIds", "").apply();
                // Both ids go to -1 so the search button will not store a country/state search
                // until a new pick is made.
                selectedCountryId = -1;
                selectedStateId = -1;
                lastSearchLayout.setVisibility(View.GONE);
                resetCheckStatusForCategories();
                unCheckedActivityIds = null;
                // setupActivityList appends three rows to this list, so replacing it first keeps
                // the list at three rows instead of six.
                filterActivityDataList = new ArrayList<>();
                // Reset activities list
                setupActivityList();
            }
            else {
                // Reset filter of communities only
                sharedPreferences.edit()
                        .putString("unCheckedAccountIds", "")
                        .putString("unCheckedActivityIds", "")
                        .putString("unCheckedMainCategoriesIds", "")
                        .putString("subCategoriesIds", "").apply();
                // Remove all selection
                resetCheckStatusForCategories();
                unCheckedActivityIds = null;
                filterActivityDataList = new ArrayList<>();
                // Reset activities list
                setupActivityList();

            }
        });

        // Nearby search: records lastSearch 0, which the restore code below shows as "events
        // nearby me", and returns type 1 to the caller.
        nearbySearch.setOnClickListener(view -> {
            sharedPreferences.edit().putInt("lastSearch", 0).apply();
            Intent intent1 = new Intent();
            intent1.putExtra("type", 1);
            setResult(Activity.RESULT_OK, intent1);
            // getLastLocation may throw SecurityException when location permission is missing. The
            // screen then closes with the result already set and no new coordinates stored,
            // leaving any earlier lat/lng in place.
            try {
                // getLastLocation is asynchronous. The result is set above and the screen is
                // finished once the lookup completes, after the coordinates are stored.
                mFusedLocationProviderClient.getLastLocation()
                        .addOnCompleteListener(task -> {
                            // The last known location may be null
                            if (task.isSuccessful() && task.getResult() != null) {
                                sharedPreferences.edit()
                                        .putFloat("lat", (float) task.getResult().getLatitude())
                                        .putFloat("lng", (float) task.getResult().getLongitude())
                                        .apply();
                            }
                            finish();
                        });

            } catch (SecurityException ex) {
                finish();
            }
        });

        // Request code 1 makes onActivityResult treat the returned extras as a country.
        countryPanel.setOnClickListener(view -> LocationFilterActivity.start(this, 1));
        // Example: selectedCountryId -1 with a stored 12 opens the state list for 12. A session
        // pick of 7 opens it for 7 regardless of storage. With both unset, -1 is passed on.
        // Request code 2 routes the answer to the state branch of onActivityResult.
        statePanel.setOnClickListener(v -> {
            int countryId = sharedPreferences.getInt("searchCountryId", -1);
            // A country chosen on this screen takes precedence. Otherwise the stored country is
            // used, where a stored id of 0 or -1 counts as no saved search.
            LocationFilterActivity.start(this, selectedCountryId != 0 && selectedCountryId != -1 ? selectedCountryId
                    : (countryId == 0 || countryId == -1 ? selectedCountryId : countryId), 2);
        });

        // The location is saved only when neither id is -1; selectedStateId starts at 0 as a field
        // default, so in practice a picked country is what enables the save. The result of type 2
        // is returned either way.
        search.setOnClickListener(view -> {
            if (selectedCountryId != -1 && selectedStateId != -1) {
                sharedPreferences.edit().putInt("lastSearch", 1)
                        .putString("searchCountryName", selectedCountryName)
                        .putString("searchStateName", selectedStateName)
                        .putInt("searchCountryId", selectedCountryId)
                        .putInt("searchStateId", selectedStateId).apply();
            }
            Intent intent1 = new Intent();
            intent1.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent1);
            finish();
        });

        // lastSearch: -1 means none, 0 means nearby, any other value means country/state, matching
        // what the two search buttons write.
        int lastSearch = sharedPreferences.getInt("lastSearch", -1);

        String lastSearchCountry = sharedPreferences.getString("searchCountryName", "");
        String lastSearchState = sharedPreferences.getString("searchStateName", "");

        if (lastSearch != -1) {
            lastSearchLayout.setVisibility(View.VISIBLE);
            if (lastSearch == 0) {
                lastSearchValue.setText(getString(R.string.events_nearby_me));
            } else {
                lastSearchValue.setText(getString(R.string.events_by_country_state));
            }
            if (lastSearchCountry != null && !lastSearchCountry.isEmpty()) {
                selectedCountry.setText(lastSearchCountry);
            }
            if (lastSearchState != null && !lastSearchState.isEmpty()) {
                selectedState.setText(lastSearchState);
            }
        } else {
            lastSearchLayout.setVisibility(View.GONE);
        }
        // The activity list is built from restored ids right away; the category list starts empty
        // and fills when the presenter answers.
        setupCategoriesList();
        setupActivityList();

        loadAccounts();
        loadMainCategories();

    }

    /**
     * Offline, nothing is requested and no retry is scheduled from this class.
     */
    private void loadAccounts() {
        if (NetworkUtil.isConnected(this)) {
            presenter.fetchAccounts();
        }
    }

    @Override
    public void showProgress() {

    }
    @Override
    public void hideProgress() {

    }

    private void setupCategoriesList() {
        categoriesExpandableAdapter = new CategoriesAdapter(headers, this);
        RecyclerViewConfiguration.configureRecyclerView(categoriesList, this);
        categoriesList.setAdapter(categoriesExpandableAdapter);
    }

    /**
     * Each row is ticked unless its id is in unCheckedActivityIds. Example: with ["2"] stored,
     * Event and Survey are ticked and News is not. Each call appends three rows to
     * filterActivityDataList, so callers must clear it first when rebuilding.
     */
    private void setupActivityList() {
        if (unCheckedActivityIds == null) {
            unCheckedActivityIds = new ArrayList<>();
        }
        System.out.println("#Filter: DiscoveryFilterActivity.onViewReady the current list  = " + unCheckedActivityIds.toString());
        filterActivityDataList.add(new FilterAccountsData("1", "Event", !unCheckedActivityIds.contains("1")));
        filterActivityDataList.add(new FilterAccountsData("2", "News", !unCheckedActivityIds.contains("2")));
        filterActivityDataList.add(new FilterAccountsData("3", "Survey", !unCheckedActivityIds.contains("3")));

        RecyclerViewConfiguration.configureRecyclerView(activityList, this);
        // Every toggle is saved at once, so closing with the back button still keeps the change.
        // remove(Object) drops only the first matching id if duplicates exist.
        activityAdapter = new FilterAccountAdapter(filterActivityDataList, (pos, isChecked) -> {
            if (unCheckedActivityIds == null) {
                unCheckedActivityIds = new ArrayList<>();
            }
            if (isChecked) {
                unCheckedActivityIds.remove(filterActivityDataList.get(pos).getMbrid());
            } else {
                unCheckedActivityIds.add(filterActivityDataList.get(pos).getMbrid());
            }
            sharedPreferences.edit().putString("unCheckedActivityIds", gson.toJson(unCheckedActivityIds)).apply();
        });
        activityList.setAdapter(activityAdapter);
    }

    /**
     * Starts the category chain: main categories arrive in onEventCategoriesFetched, which then
     * requests sub-categories.
     */
    private void loadMainCategories() {
        if (NetworkUtil.isConnected(this)) {
            presenter.getEventsAccounts();
        }
    }

    private void loadSubCategories(String categoryId) {
        if (NetworkUtil.isConnected(this)) {
            presenter.getSubCategories(categoryId);
        }
    }

    /**
     * Branches only on requestCode and non-null data; resultCode is not checked. A missing "id"
     * extra gives 0, which the state picker treats like no country.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 1) {
            selectedCountryName = data.getStringExtra("country");
            selectedCountry.setText(data.getStringExtra("country"));
            selectedCountryId = data.getIntExtra("id", 0);
        } else if (data != null && requestCode == 2) {
            selectedStateName = data.getStringExtra("state");
            selectedState.setText(data.getStringExtra("state"));
            selectedStateId = data.getIntExtra("id", 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the items of listOne that are absent from listTwo, with null lists treated as empty.
     * Duplicates collapse and order is not kept because a HashSet is used: ["1","2","2"] minus
     * ["2"] gives ["1"].
     */
    private ArrayList<String> differenceOfTwoLists(ArrayList<String> listOne, ArrayList<String> listTwo) {
        if (listOne == null) {
            listOne = new ArrayList<>();
        }
        if (listTwo == null) {
            listTwo = new ArrayList<>();
        }
        Set<String> setOne = new HashSet<>(listOne);
        Set<String> setTwo = new HashSet<>(listTwo);
        setOne.removeAll(setTwo);
        return new ArrayList<>(setOne);
    }

    /**
     * An empty response leaves the old headers in place and does not request sub-categories.
     * Otherwise headers are rebuilt, ticked unless their id is in unCheckedMainCategoriesIds, and
     * sorted by name ignoring case.
     */
    @Override
    public void onEventCategoriesFetched(List<MainCategories> response) {
        if (response.size() > 0) {
            System.out.println("#Category: DiscoveryFilterActivity.onEventCategoriesFetched : " + response.size());
            dataChild.clear();
            headers.clear();
            for (MainCategories mainCategoryData : response) {
                System.out.println("#Category: DiscoveryFilterActivity.onEventCategoriesFetched" + mainCategoryData.getName());
                boolean checked = !unCheckedMainCategoriesIds.contains(mainCategoryData.getId());
                headers.add(new CategoryHeaderData(mainCategoryData.getName(), mainCategoryData.getId(), mainCategoryData.getImg_url(), checked));
            }
            Collections.sort(headers, (first, second) -> first.getName().compareToIgnoreCase(second.getName()));
            // Id 5 is the same id that resetCheckStatusForCategories checks before ticking
            // sub-categories.
            loadSubCategories("5");
        }
    }
    /**
     * Ticks every header and the sub-categories stored for the header with id 5, and empties both
     * id lists in memory. The caller clears the matching preference keys.
     * categoriesExpandableAdapter must already exist, which setupCategoriesList in onViewReady
     * ensures.
     */
    private void resetCheckStatusForCategories() {
        System.out.println("#Category: DiscoveryFilterActivity.resetCheckStatusForCategories ");
        unCheckedMainCategoriesIds = new ArrayList<>();
        subCategoriesIds = new ArrayList<>();
        // The copy is only used for reading; items are written back into this.headers so the
        // adapter's shared list sees the change.
        List<CategoryHeaderData> headers = new ArrayList<>(this.headers);
        for (int a = 0; a < headers.size(); a++) {
            CategoryHeaderData parent = headers.get(a);
            parent.setChecked(true);
            this.headers.set(a, parent);
            if (parent.getId() == 5) {
                String key = parent.getName();
                if (dataChild.get(key) != null) {
                    List<SubCategoryData> modifiedSubCategories = new ArrayList<>(dataChild.get(key));
                    for (int b = 0; b < modifiedSubCategories.size(); b++) {
                        SubCategoryData subCategory = modifiedSubCategories.get(b);
                        subCategory.setChecked(true);
                        modifiedSubCategories.set(b, subCategory);
                    }
                    dataChild.put(key, modifiedSubCategories);
                }
            }
        }
        categoriesExpandableAdapter.data = this.headers;
        categoriesExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * The response is only counted in the log; each header gets an empty child list. A new adapter
     * is then built over the same headers list and attached again.
     */
    @Override
    public void onEventSubCategoriesFetched(Map<String, List<SubCategories>> response) {

        System.out.println("#Category: DiscoveryFilterActivity.onEventSubCategoriesFetched = " + response.size());
        for (CategoryHeaderData categoryHeaderData : headers) {
            dataChild.put(categoryHeaderData.getName(), new ArrayList<SubCategoryData>());
        }
        System.out.println("#Category: DiscoveryFilterActivity.onEventSubCategoriesFetched set the adapter ");
        setupCategoriesList();
        categoriesExpandableAdapter.data = headers;
        categoriesExpandableAdapter.notifyDataSetChanged();
        categoriesList.setAdapter(categoriesExpandableAdapter);
    }

    /**
     * Called by CategoriesAdapter when a header is ticked or unticked; childPosition is not read.
     */
    @Override
    public void onClick(int position, boolean isChecked, int childPosition) {
        // Boxing the id makes remove(Object) drop it by value; remove(int) would treat the id as
        // an index. Unticking the same header twice adds the id twice, and one tick then removes
        // only one copy.
        Integer id = headers.get(position).getId();
        if (isChecked) {
            unCheckedMainCategoriesIds.remove(id);
        } else {
            unCheckedMainCategoriesIds.add(headers.get(position).getId());
        }
        // Saved on every change so the next visit restores it in onViewReady.
        sharedPreferences.edit().putString("unCheckedMainCategoriesIds", gson.toJson(unCheckedMainCategoriesIds)).apply();


    }

    /**
     * The presenter contract requires these account callbacks, but this screen takes no action on
     * them.
     */
    @Override
    public void onOfficialAccountsFetchedSuccessfully(List<AccountData> response) {
        //Nothing. Override to avoid warning
    }

    @Override
    public void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> response) {
        //Nothing. Override to avoid warning
    }

    @Override
    public void onOfficialAccountsFailure(String error) {
        //Nothing. Override to avoid warning
    }

    @Override
    public void onAccountsFailure(String error) {
        //Nothing. Override to avoid warning
    }
}
