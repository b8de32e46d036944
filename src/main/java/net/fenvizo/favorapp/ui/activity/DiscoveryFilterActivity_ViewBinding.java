/*
 * Binds views from a DiscoveryFilterActivity layout into the activity's fields, and later clears
 * those fields. A binding is built either from the activity alone or from the activity plus a root
 * view to search. The constructor fills each field through a required lookup under that root.
 * unbind clears the held activity and nulls the same fields; a second call throws
 * IllegalStateException.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class DiscoveryFilterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private DiscoveryFilterActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs, or the lookups below fail.
   */
  public DiscoveryFilterActivity_ViewBinding(DiscoveryFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. The first one that fails throws, so every field after it
   * stays unset.
   */
  public DiscoveryFilterActivity_ViewBinding(DiscoveryFilterActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent under source or the view is not of the given
    // type. The quoted field name goes into that error. This id comes from the imported R.id,
    // while the rest use net.fenvizo.favorapp.R.id.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.reset = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.reset, "field 'reset'", TextView.class);
    target.eventsFilter = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventsFilter, "field 'eventsFilter'", ViewGroup.class);
    target.eventsNearbyContents = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventsNearbyContents, "field 'eventsNearbyContents'", ViewGroup.class);
    target.eventsArrow = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventsArrow, "field 'eventsArrow'", ImageView.class);
    target.nearbySearch = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.nearbySearch, "field 'nearbySearch'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", AppCompatButton.class);
    target.countryPanel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.countryPanel, "field 'countryPanel'", ViewGroup.class);
    target.selectedCountry = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.selectedCountry, "field 'selectedCountry'", TextView.class);
    target.statePanel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.statePanel, "field 'statePanel'", ViewGroup.class);
    target.selectedState = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.selectedState, "field 'selectedState'", TextView.class);
    target.lastSearchValue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastSearchValue, "field 'lastSearchValue'", TextView.class);
    target.lastSearchLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastSearchLayout, "field 'lastSearchLayout'", ViewGroup.class);
    target.activityArrow = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.activityArrow, "field 'activityArrow'", ImageView.class);
    target.activityList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.activityList, "field 'activityList'", RecyclerView.class);
    target.categoryFilter = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.categoryFilter, "field 'categoryFilter'", ViewGroup.class);
    target.activityFilter = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.activityFilter, "field 'activityFilter'", ViewGroup.class);
    target.categoryArrow = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.categoryArrow, "field 'categoryArrow'", ImageView.class);
    target.categoriesList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.categoriesList, "field 'categoriesList'", RecyclerView.class);
    // The two dividers are fetched as plain View with no type check, so a view of any class with
    // these ids is accepted.
    target.divider_1 = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider_1, "field 'divider_1'");
    target.divider_3 = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider_3, "field 'divider_3'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any work. A second unbind
    // then finds null and throws instead of clearing twice.
    DiscoveryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity no longer refers to the views. Any code that
    // reads these fields after unbind gets null.
    target.back = null;
    target.reset = null;
    target.eventsFilter = null;
    target.eventsNearbyContents = null;
    target.eventsArrow = null;
    target.nearbySearch = null;
    target.search = null;
    target.countryPanel = null;
    target.selectedCountry = null;
    target.statePanel = null;
    target.selectedState = null;
    target.lastSearchValue = null;
    target.lastSearchLayout = null;
    target.activityArrow = null;
    target.activityList = null;
    target.categoryFilter = null;
    target.activityFilter = null;
    target.categoryArrow = null;
    target.categoriesList = null;
    target.divider_1 = null;
    target.divider_3 = null;
  }
}
