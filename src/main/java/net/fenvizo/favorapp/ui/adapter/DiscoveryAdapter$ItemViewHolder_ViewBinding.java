/*
 * Fills the view fields of DiscoveryAdapter.ItemViewHolder from a row view and later clears them
 * again. The constructor looks up each id in source and writes the view straight into the holder's
 * fields, so those fields cannot be private. unbind sets the same fields back to null. This object
 * holds the holder only between the constructor and unbind, and unbind may run only once.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns DiscoveryAdapter.ItemViewHolder's bound fields from its views. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding.
 */
public class DiscoveryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a second unbind is detected.
   */
  private DiscoveryAdapter.ItemViewHolder target;

  /**
   * source is the row view that is searched; each string names the field in the error raised when
   * its lookup fails.
   */
  public DiscoveryAdapter$ItemViewHolder_ViewBinding(DiscoveryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing or mistyped view stops binding and leaves
    // the fields after it unassigned.
    target.actionsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.actionsLayout, "field 'actionsLayout'", ViewGroup.class);
    target.image = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image, "field 'image'", ImageView.class);
    target.bookmark = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bookmark, "field 'bookmark'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.date, "field 'date'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.more, "field 'more'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.category, "field 'category'", TextView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.eventVenue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventVenue, "field 'eventVenue'", TextView.class);
    target.newTag = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.newTag, "field 'newTag'", TextView.class);
    target.discoveryCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.discoveryCommentLayout, "field 'discoveryCommentLayout'", ViewGroup.class);
    // Each class argument is the type the found view is checked against, so changing a view's type
    // in the layout means changing it here and in the holder.
    target.analysisIcon = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.analysisIcon, "field 'analysisIcon'", ImageView.class);
    target.rateValue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rateValue, "field 'rateValue'", TextView.class);
    target.discoveryComments = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.discoveryComments, "field 'discoveryComments'", TextView.class);
    target.lastCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastCommentLayout, "field 'lastCommentLayout'", ViewGroup.class);
    // Checked as CircleImageView, so the commenter picture must be that class or a subclass in the
    // layout, not a plain ImageView.
    target.commenterPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterPicture, "field 'commenterPicture'", CircleImageView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterName, "field 'commenterName'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentText, "field 'commentText'", TextView.class);
    target.readMore = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.readMore, "field 'readMore'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentDate, "field 'commentDate'", TextView.class);
    // Checked as LinearLayout, a narrower type than the ViewGroup used for the other layouts.
    target.llCommentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.llCommentStatus, "field 'llCommentStatus'", LinearLayout.class);
    target.commentStatus = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentStatus, "field 'commentStatus'", TextView.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ivRetry, "field 'ivRetry'", ImageView.class);
    target.clickableLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clickableLayout, "field 'clickableLayout'", ViewGroup.class);
    target.analysisLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.analysisLayout, "field 'analysisLayout'", ViewGroup.class);
    target.rateLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rateLayout, "field 'rateLayout'", ViewGroup.class);
    // Looked up without a type check, so the divider may be any kind of View.
    target.divider = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Read into a local so that the fields can still be cleared after the reference is dropped.
    DiscoveryAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this object stops holding the holder.
    this.target = null;

    // Every view field is nulled so the holder no longer refers to the row's views; using them
    // afterwards finds null.
    target.actionsLayout = null;
    target.image = null;
    target.bookmark = null;
    target.date = null;
    target.more = null;
    target.type = null;
    target.title = null;
    target.category = null;
    target.locationIcon = null;
    target.eventVenue = null;
    target.newTag = null;
    target.discoveryCommentLayout = null;
    target.analysisIcon = null;
    target.rateValue = null;
    target.discoveryComments = null;
    target.lastCommentLayout = null;
    target.commenterPicture = null;
    target.commenterName = null;
    target.commentText = null;
    target.readMore = null;
    target.commentDate = null;
    target.llCommentStatus = null;
    target.commentStatus = null;
    target.ivRetry = null;
    target.clickableLayout = null;
    target.analysisLayout = null;
    target.rateLayout = null;
    target.divider = null;
  }
}
