/*
 * Binds the view fields of ShareToAppActivity to views found by id under a root view, and clears
 * them again later. One constructor takes the window's decor view as that root; the other looks up
 * and casts each of the eleven views in turn. unbind nulls the same eleven fields. The ids come
 * from two resource classes: back and wrapperView use one R, and the rest use the other.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class ShareToAppActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the binding as cleared.
   */
  private ShareToAppActivity target;

  public ShareToAppActivity_ViewBinding(ShareToAppActivity target) {
    // Passes the whole window content as the search root, so every id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShareToAppActivity_ViewBinding(ShareToAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field when a view is missing or
    // has the wrong type, so a layout change surfaces here and not later as a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.sendToChats = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sendToChats, "field 'sendToChats'", TextView.class);
    target.sendToCircles = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sendToCircles, "field 'sendToCircles'", TextView.class);
    target.circlesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circlesLayout, "field 'circlesLayout'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.secretTimeOutLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.secretTimeOutLayout, "field 'secretTimeOutLayout'", ViewGroup.class);
    target.secretChatTimeout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.secretChatTimeout, "field 'secretChatTimeout'", RelativeLayout.class);
    target.secretTimeOutLabel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.secretTimeOutLabel, "field 'secretTimeOutLabel'", TextView.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ShareToAppActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.sendToChats = null;
    target.sendToCircles = null;
    target.circlesLayout = null;
    target.progressBar = null;
    target.secretTimeOutLayout = null;
    target.secretChatTimeout = null;
    target.secretTimeOutLabel = null;
    target.safeTouchLayout = null;
    target.bottomSheet = null;
    target.wrapperView = null;
  }
}
