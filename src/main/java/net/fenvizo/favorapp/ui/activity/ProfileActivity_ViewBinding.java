/*
 * Butter Knife binder for ProfileActivity. The constructor finds thirty-six views by id, assigns
 * each to an activity field, and attaches a click handler to one further view that calls the
 * activity's onViewClicked. unbind reverses both steps: it nulls every field and removes that
 * listener. Binding must happen after the layout is inflated, and unbind may run only once per
 * binder.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View editBusinessPictureView;

  /**
   * Searches the window's decor view, so the activity's content must already be inflated when this
   * constructor runs; the lookups then cover the whole view tree.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener below can capture it; that listener keeps its
   * own reference to the activity, which is why unbind detaches it separately.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException if the id is missing from the
    // inflated layout or the view is not of the given class, so a layout edit that drops or
    // retypes one of these views fails here at bind time instead of later in the activity.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", ViewGroup.class);
    // This id comes from the com.cornetresearch R class, while the others come from
    // net.fenvizo.favorapp.R. The id must exist in that class.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.countryEdit, "field 'countryEdit'", ImageView.class);
    target.genderEdit = Utils.findRequiredViewAsType(source, R.id.genderEdit, "field 'genderEdit'", ImageView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", ViewGroup.class);
    // The class passed here must match the widget in the layout; picture and businessCardPicture
    // are both expected to be CircleImageView, and editPicture an ExtendedFloatingActionButton.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.editPicture = Utils.findRequiredViewAsType(source, R.id.editPicture, "field 'editPicture'", ExtendedFloatingActionButton.class);
    target.aliasLayout = Utils.findRequiredViewAsType(source, R.id.aliasLayout, "field 'aliasLayout'", ViewGroup.class);
    target.alias = Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", AppCompatEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatEditText.class);
    target.favorAppID = Utils.findRequiredViewAsType(source, R.id.favorAppID, "field 'favorAppID'", AppCompatEditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", AppCompatEditText.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    target.countryLayout = Utils.findRequiredViewAsType(source, R.id.countryLayout, "field 'countryLayout'", ViewGroup.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.genderLayout, "field 'genderLayout'", ViewGroup.class);
    target.businessCardPicture = Utils.findRequiredViewAsType(source, R.id.businessCardPicture, "field 'businessCardPicture'", CircleImageView.class);
    target.editBusinessCard = Utils.findRequiredViewAsType(source, R.id.editBusinessCard, "field 'editBusinessCard'", ImageView.class);
    target.doneBusinessCard = Utils.findRequiredViewAsType(source, R.id.doneBusinessCard, "field 'doneBusinessCard'", ImageView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", AppCompatEditText.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", AppCompatEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", AppCompatEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", AppCompatEditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", AppCompatEditText.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ViewGroup.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ViewGroup.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ViewGroup.class);
    // The two progress bars are bound as separate fields, so each can be shown or hidden on its
    // own.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    // This view is bound only for its click and not to any activity field, so the binder keeps it
    // in editBusinessPictureView to remove the listener later.
    View view = Utils.findRequiredView(source, R.id.editBuinessPicture, "method 'onViewClicked'");
    editBusinessPictureView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and calling it again
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views; any use of them after unbind fails
    // with a NullPointerException.
    target.coordinatorLayout = null;
    target.back = null;
    target.edit = null;
    target.done = null;
    target.countryEdit = null;
    target.genderEdit = null;
    target.pictureLayout = null;
    target.picture = null;
    target.editPicture = null;
    target.aliasLayout = null;
    target.alias = null;
    target.name = null;
    target.favorAppID = null;
    target.gender = null;
    target.country = null;
    target.tvEmail = null;
    target.tvMobileNo = null;
    target.about = null;
    target.bottomSheet = null;
    target.safeTouchLayout = null;
    target.countryLayout = null;
    target.genderLayout = null;
    target.businessCardPicture = null;
    target.editBusinessCard = null;
    target.doneBusinessCard = null;
    target.company = null;
    target.position = null;
    target.address = null;
    target.email = null;
    target.code = null;
    target.mobile = null;
    target.download = null;
    target.share = null;
    target.forward = null;
    target.progressBar1 = null;
    target.progressBar2 = null;

    // Removing the listener drops the activity reference captured by the anonymous class, so the
    // view no longer calls onViewClicked.
    editBusinessPictureView.setOnClickListener(null);
    editBusinessPictureView = null;
  }
}
