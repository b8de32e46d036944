/*
 * Binds the activity's view fields to views in its layout and clears them again. The constructor
 * looks up each id under the source view and assigns the view to the matching field, and unbind
 * nulls the same fields. Unbinding can happen only once.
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

public class UserProfileDetailsActivity_ViewBinding implements Unbinder {
  private UserProfileDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public UserProfileDetailsActivity_ViewBinding(UserProfileDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileDetailsActivity_ViewBinding(UserProfileDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name is used in that error message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", ViewGroup.class);
    // The back id comes from a different R class than the other ids, matching the annotation on
    // the field.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", ViewGroup.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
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
  }

  /**
   * Nulling the fields drops the activity's references to its views. Code in the activity that
   * runs later has to null-check any bound field it uses.
   */
  @Override
  public void unbind() {
    UserProfileDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call finds null and throws.
    this.target = null;

    target.coordinatorLayout = null;
    target.back = null;
    target.message = null;
    target.pictureLayout = null;
    target.picture = null;
    target.name = null;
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
  }
}
