/*
 * Looks up every view that AccountDetailsActivity's @BindView fields need inside a root view and
 * assigns it to the matching field, failing fast if a view is missing or has the wrong type.
 * unbind later nulls the same fields so the activity no longer holds its views. The binding keeps
 * the activity only until unbind runs, and it can be unbound once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
  private AccountDetailsActivity target;

  /**
   * With only the activity given, the window's decor view is searched, so the content view must
   * already be set when this runs.
   */
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent from source or the view is not of the given
   * class; the quoted field name appears in that error.
   */
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
    this.target = target;

    // The back id comes from the R class imported here; all the other ids come from
    // net.fenvizo.favorapp.R.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.share, "field 'share'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.name, "field 'name'", TextView.class);
    target.nameOtherLang = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.name_other_lang, "field 'nameOtherLang'", TextView.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrCodeLayout, "field 'qrCodeLayout'", ViewGroup.class);
    target.qrCode = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.accountIntro = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountIntro, "field 'accountIntro'", ViewGroup.class);
    target.accountIntroText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountIntroText, "field 'accountIntroText'", TextView.class);
    target.accountDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountDescription, "field 'accountDescription'", ViewGroup.class);
    target.accountDescriptionText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountDescriptionText, "field 'accountDescriptionText'", TextView.class);
    target.accountWebSite = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountWebSite, "field 'accountWebSite'", ViewGroup.class);
    target.accountWebSiteText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountWebSiteText, "field 'accountWebSiteText'", TextView.class);
    target.accountAction = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.accountAction, "field 'accountAction'", ExtendedFloatingActionButton.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a new bound field needs a line in
    // both places.
    target.back = null;
    target.share = null;
    target.image = null;
    target.name = null;
    target.nameOtherLang = null;
    target.qrCodeLayout = null;
    target.qrCode = null;
    target.accountIntro = null;
    target.accountIntroText = null;
    target.accountDescription = null;
    target.accountDescriptionText = null;
    target.accountWebSite = null;
    target.accountWebSiteText = null;
    target.accountAction = null;
    target.coordinatorLayout = null;
  }
}
