/*
 * Declares the follow tab's view handles and its dataLoaded layout variable for a concrete binding
 * to fill and apply. The protected constructor stores each view once. dataLoaded changes only
 * through the abstract setter, which lets the concrete class flag and schedule the visibility
 * update.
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
 * The follow tab: followed and advertising account lists, shown once dataLoaded is true.
 */
public abstract class FragmentFollowAccountsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSearchIcon;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvAdvertAccounts;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPopularAccounts;

  @NonNull
  public final android.widget.TextView tvNoRecord;

  /**
   * Holds the last value given to setDataLoaded, possibly null. getDataLoaded returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mDataLoaded;

  protected FragmentFollowAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSearchIcon,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvAdvertAccounts,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPopularAccounts,
      android.widget.TextView tvNoRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearchIcon = ivSearchIcon;
    this.rvAdvertAccounts = rvAdvertAccounts;
    this.rvPopularAccounts = rvPopularAccounts;
    this.tvNoRecord = tvNoRecord;
  }

  /**
   * The value goes through the concrete binding so the change is flagged and rebound.
   */
  public abstract void setDataLoaded(@Nullable Boolean dataLoaded);

  @Nullable
  public Boolean getDataLoaded() {
    return mDataLoaded;
  }
}
