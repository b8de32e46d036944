/*
 * Declares the view handles of the account search screen, which a concrete binding fills in once
 * when it is built. Every field is final, so the views stay fixed for the life of the binding. The
 * included no-connection layout is held as its own binding rather than as a plain view. The layout
 * declares no variables, so nothing here changes after construction.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;

/**
 * The account search screen: search field with back and clear icons, the result list, its empty text and the included no-connection view.
 */
public abstract class ActivitySearchPersonalAccountsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearchField;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final LayoutNoConnectionBinding noConnectionView;

  @NonNull
  public final net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPersonalAccounts;

  @NonNull
  public final android.widget.ImageView searchBack;

  @NonNull
  public final android.widget.TextView tvNoRecord;

  protected ActivitySearchPersonalAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSearchField,
      android.widget.ImageView ivClear,
      LayoutNoConnectionBinding noConnectionView,
      net.fenvizo.favorapp.utils.widget.CompleteRecyclerView rvPersonalAccounts,
      android.widget.ImageView searchBack,
      android.widget.TextView tvNoRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchField = etSearchField;
    this.ivClear = ivClear;
    this.noConnectionView = noConnectionView;
    // Registers the included binding as contained in this one. It has to come after the field is
    // assigned because it takes the stored reference.
    setContainedBinding(this.noConnectionView);
    this.rvPersonalAccounts = rvPersonalAccounts;
    this.searchBack = searchBack;
    this.tvNoRecord = tvNoRecord;
  }
}
