/*
 * Finds the twenty-three views of a map message row under source and stores each in the matching
 * MapViewHolder field. unbind nulls the same fields and marks the binding cleared, so it works
 * once per binding.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of MapViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$MapViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null means the bindings were already cleared.
   */
  private ChatMessagesAdapter.MapViewHolder target;

  /**
   * Every id must exist under source with the stated view class; a lookup that fails throws before
   * the later fields are set.
   */
  public ChatMessagesAdapter$MapViewHolder_ViewBinding(ChatMessagesAdapter.MapViewHolder target, View source) {
    this.target = target;

    // row is required to be a RelativeLayout and wrapperRow a FrameLayout, so changing those
    // layout types means changing the classes here too.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.locationAddress, "field 'locationAddress'", TextView.class);
    // The id here is mapPreview while the field is mapPreviewImage; the quoted text names the
    // field, so a failure message shows mapPreviewImage rather than the id.
    target.mapPreviewImage = Utils.findRequiredViewAsType(source, R.id.mapPreview, "field 'mapPreviewImage'", ImageView.class);
    // mapView is taken only as a ViewGroup, so any layout container at that id passes the lookup.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", ViewGroup.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // forwardedLabel and the reply views are typed loosely as ViewGroup, except replyToImage,
    // which must be an ImageView.
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.MapViewHolder target = this.target;
    // Throws on a second call, since the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twenty-three fields the constructor set; a field added to the constructor
    // needs a matching line here, or the holder keeps that view.
    target.row = null;
    target.locationName = null;
    target.locationAddress = null;
    target.mapPreviewImage = null;
    target.mapView = null;
    target.secretTimeOut = null;
    target.wrapperRow = null;
    target.clock = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.date = null;
    target.timeStamp = null;
    target.name = null;
    target.fileSize = null;
    target.sendingMedia = null;
    target.recalledMessage = null;
    target.modified = null;
    target.tvStatus = null;
    target.forwardedLabel = null;
    target.replyToImage = null;
    target.replyToLayout = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
  }
}
