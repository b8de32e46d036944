/*
 * Finds the six ShareContactActivity views under a root view, by default the window's decor view,
 * and stores them in the activity's fields; unbind nulls them. findRequiredViewAsType throws when
 * a view is missing or of another type, so contactImage must be a CircleImageView. back resolves
 * through the R class imported here, the other five through the app's R.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareContactActivity_ViewBinding implements Unbinder {
  private ShareContactActivity target;

  public ShareContactActivity_ViewBinding(ShareContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareContactActivity_ViewBinding(ShareContactActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.send, "field 'send'", ImageView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.contactImage, "field 'contactImage'", CircleImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.contactName, "field 'contactName'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.contactNumber, "field 'contactNumber'", TextView.class);
    target.contactNumberType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.contactNumberType, "field 'contactNumberType'", TextView.class);
  }

  /**
   * A second call throws because target is already null; afterwards all six view fields are null.
   */
  @Override
  public void unbind() {
    ShareContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.send = null;
    target.contactImage = null;
    target.contactName = null;
    target.contactNumber = null;
    target.contactNumberType = null;
  }
}
