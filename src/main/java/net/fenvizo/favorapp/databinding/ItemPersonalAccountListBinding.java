/*
 * Holds the views of one personal account row and the PersonalAccount shown in it. The views are
 * those of the official account row plus llTemp and tvAction. A concrete subclass implements
 * setItem, and the fields give callers direct access to each view without a lookup by id.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import net.fenvizo.favorapp.mvp.model.PersonalAccount;

/**
 * One personal account row (item_personal_account_list).
 */
public abstract class ItemPersonalAccountListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout accountDisplayDetails;

  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView image;

  @NonNull
  public final android.widget.LinearLayout llTemp;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView nameOtherLang;

  @NonNull
  public final android.widget.TextView tvAction;

  /**
   * The row's account; it is null until setItem stores one, and null remains a legal value.
   */
  @Bindable
  protected PersonalAccount mItem;

  /**
   * Views arrive in the same order as the fields, which is alphabetical by id, after the root and
   * the observed-field count; passing them in another order would assign views to the wrong
   * fields.
   */
  protected ItemPersonalAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout accountDisplayDetails,
      de.hdodenhof.circleimageview.CircleImageView image,
      android.widget.LinearLayout llTemp,
      android.widget.TextView name,
      android.widget.TextView nameOtherLang,
      android.widget.TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisplayDetails = accountDisplayDetails;
    this.image = image;
    this.llTemp = llTemp;
    this.name = name;
    this.nameOtherLang = nameOtherLang;
    this.tvAction = tvAction;
  }

  public abstract void setItem(@Nullable PersonalAccount item);
}
