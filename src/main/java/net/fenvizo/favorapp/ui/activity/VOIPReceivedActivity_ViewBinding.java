/*
 * The constructor looks up ten views by id in the source view and stores each one in a field of
 * the activity, and unbind later sets the same fields back to null. The constructor and unbind
 * must list the same fields, so a field added to one has to be added to the other.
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

/**
 * Binds the views of VOIPReceivedActivity; a missing view or one of the wrong type throws at bind time.
 */
public class VOIPReceivedActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is set to null on the first unbind.
   */
  private VOIPReceivedActivity target;

  public VOIPReceivedActivity_ViewBinding(VOIPReceivedActivity target, View source) {
    this.target = target;

    // The quoted label names the field in the exception message when the id is missing or the view
    // is of another class. The lookups run in order, so a failure leaves the fields before it
    // already set.
    target.fullScreenProfilePicture = Utils.findRequiredViewAsType(source, R.id.fullScreenProfilePicture, "field 'fullScreenProfilePicture'", ImageView.class);
    target.smallProfilePicture = Utils.findRequiredViewAsType(source, R.id.smallProfilePicture, "field 'smallProfilePicture'", CircleImageView.class);
    target.acceptCall = Utils.findRequiredViewAsType(source, R.id.acceptCall, "field 'acceptCall'", ViewGroup.class);
    target.rejectCall = Utils.findRequiredViewAsType(source, R.id.rejectCall, "field 'rejectCall'", ViewGroup.class);
    target.callAcceptIcon = Utils.findRequiredViewAsType(source, R.id.callAcceptIcon, "field 'callAcceptIcon'", ImageView.class);
    target.voiceCallShadow = Utils.findRequiredViewAsType(source, R.id.voiceCallShadow, "field 'voiceCallShadow'", ViewGroup.class);
    target.videoCallShadow = Utils.findRequiredViewAsType(source, R.id.videoCallShadow, "field 'videoCallShadow'", ViewGroup.class);
    target.callStatus = Utils.findRequiredViewAsType(source, R.id.callStatus, "field 'callStatus'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", ViewGroup.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
  }

  @Override
  public void unbind() {
    VOIPReceivedActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even if a later line
    // threw.
    this.target = null;

    target.fullScreenProfilePicture = null;
    target.smallProfilePicture = null;
    target.acceptCall = null;
    target.rejectCall = null;
    target.callAcceptIcon = null;
    target.voiceCallShadow = null;
    target.videoCallShadow = null;
    target.callStatus = null;
    target.infoLayout = null;
    target.contactName = null;
  }
}
