/*
 * Lets the user toggle extra app options shown in a two-column grid. The list comes from a JSON
 * array stored as a string under the "moreOptions" key in SharedPreferences. When that key is
 * absent, the list falls back to a single gift option whose state comes from Persistence. Flipping
 * a switch writes the matching Persistence flag and replaces the list entry. A back press saves
 * the whole list as JSON through Gson. Dagger injection must fill sharedPreferences before
 * onViewReady reads it.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerManageAppsComponent;
import net.fenvizo.favorapp.ui.adapter.ManageOptionsAdapter;
import net.fenvizo.favorapp.ui.model.ManageMoreOptionsData;
import net.fenvizo.favorapp.utils.Persistence;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAppsActivity extends BaseActivity implements ManageOptionsAdapter.OnOptionSwitchChanged {

    @Inject
    SharedPreferences sharedPreferences;

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.itemsList)
    protected RecyclerView itemsList;

    private List<ManageMoreOptionsData> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Index 0 holds the discovery icon and index 1 the gift icon; setItems picks between them by
     * title.
     */
    private Integer[] icons;
    private String data;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ManageAppsActivity.class));
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        back.setOnClickListener(v -> onBackPressed());

        icons = new Integer[]{
                net.fenvizo.favorapp.R.drawable.ic_discovery_dark_24dp,
                net.fenvizo.favorapp.R.drawable.ic_whales_gift_dark_24dp
        };

        // Null means nothing has been saved yet, which selects the default branch in setItems.
        data = sharedPreferences.getString("moreOptions", null);
        // The adapter must exist before setItems runs, because setItems ends with
        // adapter.notifyDataSetChanged.
        setCategoriesList();
        setItems();
    }

    private void setCategoriesList() {
        RecyclerViewConfiguration.configureGridRecyclerView(itemsList, this, 2);

        adapter = new ManageOptionsAdapter(this, items, this);
        itemsList.setAdapter(adapter);
    }

    private void setItems() {
        items.clear();
        try {
            if (data != null) {
                JSONArray jsonArray = new JSONArray(data);
                // Each element needs a string "title" and a boolean "status"; a missing or
                // mistyped key throws JSONException partway through the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String title = object.getString("title");
                    boolean status = object.getBoolean("status");
                    // Titles are compared with the current localized gift string: an equal title
                    // gets icons[1], and any other title gets icons[0].
                    int icon = (title.equals(getResources().getString(net.fenvizo.favorapp.R.string.whalesGift))) ? icons[1] : icons[0];
                    items.add(new ManageMoreOptionsData(icon, title, status));
                }
            } else
                items.add(new ManageMoreOptionsData(net.fenvizo.favorapp.R.drawable.ic_whales_gift_dark_24dp,
                        getResources().getString(net.fenvizo.favorapp.R.string.whalesGift), Persistence.getShowThirdPartyWhalesGift(this)));
        } catch (JSONException e) {
            // On a parse failure, entries added before the bad element stay in the list, and the
            // adapter is still notified below.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionSwitched(int position, String title, boolean status) {
        // Only titles equal to one of the two localized strings update a Persistence flag; any
        // other title changes the list entry alone.
        if (title.equals(getString(net.fenvizo.favorapp.R.string.discovery)))
            Persistence.setShowThirdPartyDiscovery(this, status);
        else if (title.equals(getString(net.fenvizo.favorapp.R.string.whalesGift)))
            Persistence.setShowThirdPartyWhalesGift(this, status);

        // The entry is replaced with a new object that keeps its icon and title; position must be
        // a valid index, and the adapter is not notified here.
        items.set(position, new ManageMoreOptionsData(items.get(position).getIcon(), items.get(position).getTitle(), status));
    }

    @Override
    public void onBackPressed() {
        // This is the only place the list is saved, and setItems reads back the keys "title" and
        // "status", so the serialized field names of ManageMoreOptionsData must produce those
        // keys.
        sharedPreferences.edit().putString("moreOptions", new Gson().toJson(items)).apply();
        super.onBackPressed();
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the screen's component on top of the application component and injects this
        // instance, which supplies sharedPreferences.
        DaggerManageAppsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_manage_apps;
    }
}
