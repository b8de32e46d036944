/*
 * Butter Knife binder that fills QRCodeActivity's four view fields from the window's decor view
 * and clears them again in unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this constructor
   * runs.
   */
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // This id comes from the com.cornetresearch R class, while the others come from
    // net.fenvizo.favorapp.R.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.qrProfilePic = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrProfilePic, "field 'qrProfilePic'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
    target.qrCodePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.qrCodePicture, "field 'qrCodePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.qrProfilePic = null;
    target.userName = null;
    target.qrCodePicture = null;
  }
}
