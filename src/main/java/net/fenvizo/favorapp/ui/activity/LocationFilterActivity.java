/*
 * Lets the user pick a country or a state and returns the choice to the caller through setResult.
 * The caller's requestCode selects the mode. In mode 1 the country list is parsed with Gson from a
 * bundled raw JSON resource. In mode 2 the injected presenter fetches the states of the country
 * given by id, and they arrive in onStatesSuccessfullyLoaded. The search text is trimmed in
 * setSearchWord and sent to whichever adapter matches the mode, and tapping a row returns its name
 * or code and its id, then finishes.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerLocationFilterComponent;
import net.fenvizo.favorapp.di.module.LocationFilterModule;
import net.fenvizo.favorapp.mvp.model.CountryData;
import net.fenvizo.favorapp.mvp.model.CountryLocationResponse;
import net.fenvizo.favorapp.mvp.model.StateData;
import net.fenvizo.favorapp.mvp.presenter.LocationFilterPresenter;
import net.fenvizo.favorapp.mvp.view.LocationFilterContract;
import net.fenvizo.favorapp.ui.adapter.LocationAdapter;
import net.fenvizo.favorapp.ui.adapter.LocationStatesAdapter;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class LocationFilterActivity extends BaseActivity implements LocationAdapter.OnItemClickListener,
        LocationFilterContract.LocationView {
    @BindView(net.fenvizo.favorapp.R.id.locationList)
    protected ListView locationsList;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.clear)
    protected ImageView clear;
    @BindView(net.fenvizo.favorapp.R.id.search)
    protected ImageView search;

    @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
    protected ViewGroup noConnectionView;

    @BindView(net.fenvizo.favorapp.R.id.emptyView)
    protected ViewGroup emptyView;

    @BindView(net.fenvizo.favorapp.R.id.searchBack)
    protected ImageView searchBack;
    @BindView(net.fenvizo.favorapp.R.id.searchField)
    protected EditText searchField;

    @BindView(net.fenvizo.favorapp.R.id.normalView)
    protected ViewGroup normalView;
    @BindView(net.fenvizo.favorapp.R.id.searchView)
    protected ViewGroup searchView;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;

    /**
     * Both default to 1, but onViewReady overwrites them with 0 when the intent has extras that
     * lack the key.
     */
    private List<CountryData> countriesList = new ArrayList<>();
    private LocationAdapter countryAdapter;
    private LocationStatesAdapter statesAdapter;
    private ArrayList<StateData> statesList = new ArrayList<>();
    /**
     * Always either "" or a trimmed, non-empty word, as set by setSearchWord.
     */
    private String searchWord;
    private int requestCode = 1;
    private int id = 1;

    @Inject
    LocationFilterPresenter presenter;

    /**
     * The country-only form. Because it puts no id, onViewReady reads id as 0.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationFilterActivity.class);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * id is the country whose states are fetched in mode 2. requestCode is also the
     * startActivityForResult code, so the caller's onActivityResult sees the same 1 or 2.
     */
    public static void start(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, LocationFilterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            requestCode = intent.getIntExtra("requestCode", 0);
            id = intent.getIntExtra("id", 0);
        }
        back.setOnClickListener(view -> finish());
        search.setOnClickListener(view -> startSearchPanel());
        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        // A requestCode other than 1 or 2 leaves the list without an adapter.
        if (requestCode == 1) {
            // Reads the raw resource as text and parses it into CountryLocationResponse. Its data
            // list becomes the backing list for countryAdapter.
            CountryLocationResponse countryLocationResponse = new Gson().fromJson(Helper.readRawResource(net.fenvizo.favorapp.R.raw.countries, this),
                    CountryLocationResponse.class);
            countriesList = countryLocationResponse.getData();
            countryAdapter = new LocationAdapter(this, net.fenvizo.favorapp.R.layout.layout_location_row, countriesList, this);
            locationsList.setAdapter(countryAdapter);
        } else if (requestCode == 2) {
            loadStates();
        }
    }

    /**
     * No progress is shown here, since showProgress is empty. When offline, shows the offline view
     * and a network snackbar; states are requested only when online.
     */
    private void loadStates() {
        if(NetworkUtil.isConnected(this)){
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchStates(id);
        }
        else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            hideProgress();
        }
    }

    /**
     * A null or empty word becomes "", and anything else is trimmed; for example, "  Tex " filters
     * with "Tex". Modes other than 1 use the states adapter, which is null until states have
     * loaded, hence the checks.
     */
    public void setSearchWord(String word) {
        if (word != null && !word.isEmpty()) {
            searchWord = word.trim();
        } else {
            searchWord = "";
        }
        if (requestCode == 1) {
            if (countryAdapter != null) {
                countryAdapter.getFilter().filter(searchWord);
            }
        } else {
            if (statesAdapter != null) {
                statesAdapter.getFilter().filter(searchWord);
            }
        }
    }

    /**
     * Swaps the toolbar row for the search row, then focuses the field and opens the keyboard.
     * Each edit passes the whole text through setSearchWord.
     */
    private void startSearchPanel() {
        normalView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        searchBack.setOnClickListener(view -> onBackClick());
        clear.setOnClickListener(view -> searchField.getText().clear());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchWord(s.toString());
            }
        });
    }

    /**
     * Clearing the text already fires the watcher. The explicit setSearchWord(null) also resets
     * the filter to "".
     */
    private void onBackClick() {
        normalView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        searchField.getText().clear();
        searchField.clearFocus();
        setSearchWord(null);
        Helper.hideKeyboard(this, searchField);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_location_filter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Appends the states to statesList, builds a new LocationStatesAdapter over it and attaches it
     * to the list. An empty result shows the empty view instead.
     */
    @Override
    public void onStatesSuccessfullyLoaded(List<StateData> list) {
        if (list.size() > 0) {
            statesList.addAll(list);
            statesAdapter = new LocationStatesAdapter(this, net.fenvizo.favorapp.R.layout.layout_location_row, statesList, this);
            if (locationsList != null) {
                locationsList.setAdapter(statesAdapter);
            }
            statesAdapter.notifyDataSetChanged();
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        else {
            if(emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the empty view; the message is not displayed.
     */
    @Override
    public void onStatesLoadFailure(String message) {
        if(emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 1 returns the country name under "country", and mode 2 returns the state code under
     * "state"; both also return the row's id under "id" with RESULT_OK. In any other mode nothing
     * is returned and the screen stays open.
     */
    @Override
    public void onClicked(int position, List<CountryData> countryData, ArrayList<StateData> stateData) {
        if (requestCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("country", countryData.get(position).getCty_name());
            intent.putExtra("id", countryData.get(position).getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 2) {
            Intent intent = new Intent();
            intent.putExtra("state", stateData.get(position).getSt_code());
            intent.putExtra("id", stateData.get(position).getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the location-filter component from the application component and a
     * LocationFilterModule bound to this activity, then injects the presenter field.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerLocationFilterComponent.builder()
                .applicationComponent(getApplicationComponent())
                .locationFilterModule(new LocationFilterModule(this))
                .build()
                .inject(this);
    }
}
