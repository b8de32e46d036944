/*
 * Binds the sponsor details screen's views onto the fields of SponsorDetailsActivity and later
 * clears them. Each field is looked up under a root view with Utils.findRequiredViewAsType, so a
 * missing view fails the constructor. The imported R is the production resource class, and the
 * app's own ids are written out as net.fenvizo.favorapp.R. unbind() nulls every field once, and a
 * second unbind() throws.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class SponsorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind(), which marks the bindings as cleared.
   */
  private SponsorDetailsActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this constructor
   * runs.
   */
  public SponsorDetailsActivity_ViewBinding(SponsorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source; any required id missing from that tree makes the
   * constructor fail.
   */
  public SponsorDetailsActivity_ViewBinding(SponsorDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.sponsorLogo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorLogo, "field 'sponsorLogo'", ImageView.class);
    target.sponsorName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorName, "field 'sponsorName'", TextView.class);
    target.sponsorRole = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorRole, "field 'sponsorRole'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.details, "field 'details'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.summary, "field 'summary'", TextView.class);
    target.hyperlink = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.hyperlink, "field 'hyperlink'", TextView.class);
    target.fileImage = Utils.findRequiredViewAsType(source, R.id.fileImage, "field 'fileImage'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    target.fileType = Utils.findRequiredViewAsType(source, R.id.fileType, "field 'fileType'", TextView.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.downloadFile = Utils.findRequiredViewAsType(source, R.id.downloadFile, "field 'downloadFile'", FrameLayout.class);
    target.uploadMyFile = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.uploadMyFile, "field 'uploadMyFile'", FrameLayout.class);
    target.filesProgressbar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.filesProgressbar, "field 'filesProgressbar'", CircularProgressBar.class);
    target.actions = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.actions, "field 'actions'", FrameLayout.class);
    target.filesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.filesLayout, "field 'filesLayout'", RelativeLayout.class);
    // The field actuallink is bound to the view whose id is link, so the field name and the id do
    // not match.
    target.actuallink = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.link, "field 'actuallink'", TextView.class);
  }

  @Override
  public void unbind() {
    SponsorDetailsActivity target = this.target;
    // target is cleared before the fields are nulled, so each instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the views from being held by the activity after teardown.
    target.back = null;
    target.sponsorLogo = null;
    target.sponsorName = null;
    target.sponsorRole = null;
    target.details = null;
    target.summary = null;
    target.hyperlink = null;
    target.fileImage = null;
    target.fileName = null;
    target.fileType = null;
    target.downloadSize = null;
    target.downloadFile = null;
    target.uploadMyFile = null;
    target.filesProgressbar = null;
    target.actions = null;
    target.filesLayout = null;
    target.actuallink = null;
  }
}
