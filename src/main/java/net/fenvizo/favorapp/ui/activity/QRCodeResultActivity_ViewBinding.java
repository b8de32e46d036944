/*
 * Binds the QR result screen's views to fields of `QRCodeResultActivity` and clears them again on
 * unbind. Both constructors look each view up by id under one root view and fail straight away if
 * a view is missing or has another type. `unbind` nulls every field and may run only once per
 * binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class QRCodeResultActivity_ViewBinding implements Unbinder {
  private QRCodeResultActivity target;

  /**
   * Uses the window's decor view as the root, so the search covers the whole window; the
   * activity's layout must already be set.
   */
  public QRCodeResultActivity_ViewBinding(QRCodeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * `source` is the root that is searched. Each quoted string names the field in the exception
   * that `findRequiredViewAsType` throws when a lookup fails.
   */
  public QRCodeResultActivity_ViewBinding(QRCodeResultActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.urlLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.urlLayout, "field 'urlLayout'", ViewGroup.class);
    target.qrWebView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrWebView, "field 'qrWebView'", WebView.class);
    target.QrWebText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.QrWebText, "field 'QrWebText'", TextView.class);
    target.BCView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.BCView, "field 'BCView'", ViewGroup.class);
    // The business-card fields bind to the plain ids `name`, `company`, `position`, `address`,
    // `email` and `mobile` inside the layout.
    target.BC_name = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.name, "field 'BC_name'", TextView.class);
    target.BC_company = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.company, "field 'BC_company'", TextView.class);
    target.BC_position = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.position, "field 'BC_position'", TextView.class);
    target.BC_address = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.address, "field 'BC_address'", TextView.class);
    target.BC_email = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.email, "field 'BC_email'", TextView.class);
    target.BC_mobile = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.mobile, "field 'BC_mobile'", TextView.class);
    target.saveContact = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.saveContact, "field 'saveContact'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    QRCodeResultActivity target = this.target;
    // Because `target` is cleared right after this check, a second call to `unbind` always ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding is
    // released.
    target.back = null;
    target.urlLayout = null;
    target.qrWebView = null;
    target.QrWebText = null;
    target.BCView = null;
    target.BC_name = null;
    target.BC_company = null;
    target.BC_position = null;
    target.BC_address = null;
    target.BC_email = null;
    target.BC_mobile = null;
    target.saveContact = null;
  }
}
