/*
 * Binds a MembersOnlyFragment's view fields to views in an inflated layout, then clears them. The
 * constructor looks up each required view by id in the given root and casts it to the field's
 * type. unbind nulls the same fields once, and a second call throws.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.fenvizo.favorapp.R;

public class MembersOnlyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private MembersOnlyFragment target;

  public MembersOnlyFragment_ViewBinding(MembersOnlyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout missing any of these ids fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.menuOptions = Utils.findRequiredViewAsType(source, R.id.menuOptions, "field 'menuOptions'", ViewGroup.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", ImageView.class);
    // The back and tabs ids come from a different R class than the other fields.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.listType = Utils.findRequiredViewAsType(source, R.id.listType, "field 'listType'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.tabs, "field 'tabs'", TabLayout.class);
    target.membersViewPager = Utils.findRequiredViewAsType(source, R.id.membersViewPager, "field 'membersViewPager'", ViewPager.class);
    target.customLogo = Utils.findRequiredViewAsType(source, R.id.customLogo, "field 'customLogo'", ImageView.class);
    target.ivDisclaimer = Utils.findRequiredViewAsType(source, R.id.ivDisclaimer, "field 'ivDisclaimer'", ImageView.class);
  }

  @Override
  public void unbind() {
    MembersOnlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeat call fail the null check above.
    this.target = null;

    target.title = null;
    target.menuOptions = null;
    target.filter = null;
    target.back = null;
    target.listType = null;
    target.tabs = null;
    target.membersViewPager = null;
    target.customLogo = null;
    target.ivDisclaimer = null;
  }
}
