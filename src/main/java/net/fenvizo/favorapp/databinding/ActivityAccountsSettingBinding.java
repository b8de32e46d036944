/*
 * Abstract base that holds typed references to the account settings views. The generated Impl
 * subclass finds them in the inflated layout and passes them to this constructor.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;

/**
 * The account settings screen: back and disclaimer icons, the tabs and their pager, and the included no-connection view.
 */
public abstract class ActivityAccountsSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivDisclaimer;

  /**
   * A nested binding rather than a view: the binding object of the included no-connection layout.
   */
  @NonNull
  public final LayoutNoConnectionBinding noConnectionView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected ActivityAccountsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivDisclaimer,
      LayoutNoConnectionBinding noConnectionView,
      com.google.android.material.tabs.TabLayout tabs,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivDisclaimer = ivDisclaimer;
    this.noConnectionView = noConnectionView;
    // Makes the included binding a child of this one, so its pending bindings run when this
    // binding executes rather than being scheduled on their own.
    setContainedBinding(this.noConnectionView);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
}
