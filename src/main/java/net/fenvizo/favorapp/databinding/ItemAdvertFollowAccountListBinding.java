/*
 * Declares the view handles of one advertising-account row on the follow tab, together with its
 * item variable. The protected constructor stores each of the eight views once, among them a card
 * view and two linear layouts. The account changes only through the abstract setItem, so the
 * concrete binding can flag and rebind it.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import net.fenvizo.favorapp.mvp.model.AdvertisingAccount;

/**
 * One advertising account row of the follow tab (item_advert_follow_account_list).
 */
public abstract class ItemAdvertFollowAccountListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout accountDisplayDetails;

  @NonNull
  public final android.widget.LinearLayout llTemp;

  @NonNull
  public final android.widget.LinearLayout llTemp2;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView nameOtherLang;

  @NonNull
  public final androidx.cardview.widget.CardView roundCardView;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.TextView tvIsMember;

  /**
   * The account currently shown by the row, possibly null. It has no getter here, so only
   * subclasses and this package read it.
   */
  @Bindable
  protected AdvertisingAccount mItem;

  protected ItemAdvertFollowAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout accountDisplayDetails,
      android.widget.LinearLayout llTemp,
      android.widget.LinearLayout llTemp2,
      android.widget.TextView name,
      android.widget.TextView nameOtherLang,
      androidx.cardview.widget.CardView roundCardView,
      android.widget.TextView tvAction,
      android.widget.TextView tvIsMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisplayDetails = accountDisplayDetails;
    this.llTemp = llTemp;
    this.llTemp2 = llTemp2;
    this.name = name;
    this.nameOtherLang = nameOtherLang;
    this.roundCardView = roundCardView;
    this.tvAction = tvAction;
    this.tvIsMember = tvIsMember;
  }

  /**
   * Implementations raise their dirty flag and request a rebind, since storing mItem alone would
   * leave the views stale.
   */
  public abstract void setItem(@Nullable AdvertisingAccount item);
}
