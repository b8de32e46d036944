/*
 * Declares the settings tab's view handles and its one layout variable, dataLoaded, which a
 * concrete binding applies to the screen. The protected constructor sets the final views once.
 * dataLoaded is mutable and changes only through the abstract setter, which the concrete class
 * uses to mark the binding dirty.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Boolean;
import java.lang.Object;

/**
 * The settings tab: official, personal and advertising account lists, shown once dataLoaded is true.
 */
public abstract class FragmentAccountsSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSearchIcon;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvAdvertAccounts;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvOfficialAccounts;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPersonalAccounts;

  @NonNull
  public final android.widget.TextView tvNoRecord;

  @NonNull
  public final android.widget.TextView tvTop;

  /**
   * Holds the last value passed to setDataLoaded. It may be null, and the concrete binding unboxes
   * null to false, which hides the content.
   */
  @Bindable
  protected Boolean mDataLoaded;

  protected FragmentAccountsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSearchIcon,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvAdvertAccounts,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvOfficialAccounts,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPersonalAccounts,
      android.widget.TextView tvNoRecord,
      android.widget.TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearchIcon = ivSearchIcon;
    this.rvAdvertAccounts = rvAdvertAccounts;
    this.rvOfficialAccounts = rvOfficialAccounts;
    this.rvPersonalAccounts = rvPersonalAccounts;
    this.tvNoRecord = tvNoRecord;
    this.tvTop = tvTop;
  }

  /**
   * Implementations store the value and schedule a rebind. Assigning mDataLoaded directly would
   * skip the view update.
   */
  public abstract void setDataLoaded(@Nullable Boolean dataLoaded);

  @Nullable
  public Boolean getDataLoaded() {
    return mDataLoaded;
  }
}
