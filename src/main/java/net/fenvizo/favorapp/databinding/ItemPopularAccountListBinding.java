/*
 * Holds the views of one followed account row and the PopularAccountModel shown in it. Unlike the
 * other two account rows, it has no CircleImageView and carries a CardView, roundCardView, in its
 * place. A concrete subclass implements setItem.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import net.fenvizo.favorapp.mvp.model.PopularAccountModel;

/**
 * One followed account row (item_popular_account_list).
 */
public abstract class ItemPopularAccountListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout accountDisplayDetails;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView nameOtherLang;

  @NonNull
  public final androidx.cardview.widget.CardView roundCardView;

  @NonNull
  public final android.widget.TextView tvAction;

  /**
   * The row's model; it is null until setItem stores one, and null is accepted.
   */
  @Bindable
  protected PopularAccountModel mItem;

  /**
   * Views come in field order, alphabetical by id, after the root and the observed-field count; a
   * change to this order must match the call that builds the binding.
   */
  protected ItemPopularAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout accountDisplayDetails,
      android.widget.TextView name,
      android.widget.TextView nameOtherLang,
      androidx.cardview.widget.CardView roundCardView,
      android.widget.TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisplayDetails = accountDisplayDetails;
    this.name = name;
    this.nameOtherLang = nameOtherLang;
    this.roundCardView = roundCardView;
    this.tvAction = tvAction;
  }

  public abstract void setItem(@Nullable PopularAccountModel item);
}
