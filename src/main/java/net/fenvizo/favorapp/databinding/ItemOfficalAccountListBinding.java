/*
 * Holds the views of one official account row together with the OfficialAccount it shows. The
 * constructor receives each view already found in the inflated row and passes the root and the
 * observed-field count on to ViewDataBinding. A concrete subclass implements setItem to supply the
 * row's data.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import net.fenvizo.favorapp.mvp.model.OfficialAccount;

/**
 * One official account row (item_offical_account_list).
 */
public abstract class ItemOfficalAccountListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout accountDisplayDetails;

  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView image;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView nameOtherLang;

  /**
   * The row's account; it stays null until setItem is called, and setItem also accepts null.
   */
  @Bindable
  protected OfficialAccount mItem;

  protected ItemOfficalAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout accountDisplayDetails,
      de.hdodenhof.circleimageview.CircleImageView image,
      android.widget.TextView name,
      android.widget.TextView nameOtherLang) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisplayDetails = accountDisplayDetails;
    this.image = image;
    this.name = name;
    this.nameOtherLang = nameOtherLang;
  }

  public abstract void setItem(@Nullable OfficialAccount item);
}
