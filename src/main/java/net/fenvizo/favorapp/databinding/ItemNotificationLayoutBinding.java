/*
 * Declares the view handles of one notification row and its NotificationDataGrouped item variable.
 * The protected constructor stores the five views once. The item is replaced only through the
 * abstract setItem, which lets a concrete binding schedule a rebind of the row.
 */
package net.fenvizo.favorapp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;
import net.fenvizo.favorapp.mvp.model.NotificationDataGrouped;

/**
 * One row of the notification list (item_notification_layout).
 */
public abstract class ItemNotificationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView commentDate;

  @NonNull
  public final android.widget.TextView commenterName;

  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView commenterPicture;

  @NonNull
  public final android.widget.TextView count;

  @NonNull
  public final android.widget.RelativeLayout lastCommentLayout;

  /**
   * The group shown by this row. It may be null and has no getter in this class.
   */
  @Bindable
  protected NotificationDataGrouped mItem;

  protected ItemNotificationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView commentDate,
      android.widget.TextView commenterName,
      de.hdodenhof.circleimageview.CircleImageView commenterPicture,
      android.widget.TextView count,
      android.widget.RelativeLayout lastCommentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentDate = commentDate;
    this.commenterName = commenterName;
    this.commenterPicture = commenterPicture;
    this.count = count;
    this.lastCommentLayout = lastCommentLayout;
  }

  /**
   * Setting the group through this method rather than on mItem lets the concrete binding mark and
   * rebind the row.
   */
  public abstract void setItem(@Nullable NotificationDataGrouped item);
}
