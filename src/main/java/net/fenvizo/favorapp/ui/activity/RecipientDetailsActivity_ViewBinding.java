/*
 * Looks up each view field of RecipientDetailsActivity by id under one root view and assigns it,
 * then clears those fields again on unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

public class RecipientDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check turns a second unbind into an error.
   */
  private RecipientDetailsActivity target;

  public RecipientDetailsActivity_ViewBinding(RecipientDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. The quoted
   * field name appears in that error, so every bound view must exist in the inflated layout.
   */
  public RecipientDetailsActivity_ViewBinding(RecipientDetailsActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", ViewGroup.class);
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", ViewGroup.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.alias = Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.favorAppID = Utils.findRequiredViewAsType(source, R.id.favorAppID, "field 'favorAppID'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.businessCardPicture = Utils.findRequiredViewAsType(source, R.id.businessCardPicture, "field 'businessCardPicture'", CircleImageView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ViewGroup.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ViewGroup.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the assignments below still
    // reach the activity.
    RecipientDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views. A click handler that runs
    // after this point would find these fields null.
    target.coordinatorLayout = null;
    target.back = null;
    target.pictureLayout = null;
    target.picture = null;
    target.name = null;
    target.alias = null;
    target.favorAppID = null;
    target.gender = null;
    target.country = null;
    target.about = null;
    target.businessCardPicture = null;
    target.company = null;
    target.position = null;
    target.address = null;
    target.email = null;
    target.mobile = null;
    target.download = null;
    target.share = null;
    target.forward = null;
  }
}
