package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;

/**
 * The no-connection view that screens include with id noConnectionView; its root is that view.
 */
public abstract class LayoutNoConnectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout noConnectionView;

  protected LayoutNoConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout noConnectionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noConnectionView = noConnectionView;
  }
}
