/*
 * Holds the accounts ExpandableListView and the dataLoaded value for the my-accounts screen.
 * Subclasses implement setDataLoaded, and getDataLoaded returns whatever was last stored, or null
 * if nothing was.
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
 * The expandable list of my accounts. The layout declares dataLoaded but binds no view to it.
 */
public abstract class MyAccountsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ExpandableListView accountsList;

  /**
   * Boxed, so a value that was never set reads as null rather than false.
   */
  @Bindable
  protected Boolean mDataLoaded;

  protected MyAccountsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ExpandableListView accountsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsList = accountsList;
  }

  public abstract void setDataLoaded(@Nullable Boolean dataLoaded);

  @Nullable
  public Boolean getDataLoaded() {
    return mDataLoaded;
  }
}
