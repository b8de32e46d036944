/*
 * Binds twelve views of ForwardToActivity into the activity's fields by resource id: the header,
 * the search controls, the tabs, a pager and a loading message. Unbind sets every one of them back
 * to null. The fields are null until this binding is built, and unbind may run only once per
 * binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

public class ForwardToActivity_ViewBinding implements Unbinder {
  private ForwardToActivity target;

  public ForwardToActivity_ViewBinding(ForwardToActivity target) {
    // Searches from the window's decor view, which covers the full content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ForwardToActivity_ViewBinding(ForwardToActivity target, View source) {
    this.target = target;

    // wrapperView, back and tabs resolve their ids through the imported R class, and the other
    // nine use the fully qualified app R class. Any lookup throws if its view is missing or is not
    // of the stated type.
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.search = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.search, "field 'search'", ImageView.class);
    target.searchField = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clear, "field 'clear'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.forwardViewPager = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.forwardViewPager, "field 'forwardViewPager'", ViewPager.class);
    target.linkPreviewLoadingMessage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkPreviewLoadingMessage, "field 'linkPreviewLoadingMessage'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ForwardToActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a repeated call finds null and throws
    // instead of running twice.
    this.target = null;

    target.wrapperView = null;
    target.title = null;
    target.searchView = null;
    target.search = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.back = null;
    target.done = null;
    target.tabs = null;
    target.forwardViewPager = null;
    target.linkPreviewLoadingMessage = null;
  }
}
