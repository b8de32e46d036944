/*
 * Connects MemberCirclesActivity's thirteen view fields to views found under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so it has to run after the activity's content view is set. Otherwise none of the ids are
 * found and the first lookup throws. One binding instance can be unbound only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns MemberCirclesActivity's bound fields from its views. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding.
 */
public class MemberCirclesActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. The constructor sets it and unbind sets it back to null. A
   * null value is how unbind recognises a second call.
   */
  private MemberCirclesActivity target;

  /**
   * Searches the whole window, so any id inside the activity's layout can be found, not only ids
   * under one child view.
   */
  public MemberCirclesActivity_ViewBinding(MemberCirclesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned top to bottom. If one lookup throws, the fields bound before it keep their
   * views and the later ones stay null.
   */
  public MemberCirclesActivity_ViewBinding(MemberCirclesActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.swipeToRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.circlesList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circlesList, "field 'circlesList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.circleRequestLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleRequestLayout, "field 'circleRequestLayout'", ViewGroup.class);
    // The view under this id has to be an AppCompatButton or a subclass of it. Any other type
    // makes the binding throw.
    target.circleRequestButton = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleRequestButton, "field 'circleRequestButton'", AppCompatButton.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    target.requestNote = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.requestNote, "field 'requestNote'", TextView.class);
    target.requestTimeStampMessage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.requestTimeStampMessage, "field 'requestTimeStampMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberCirclesActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views. Any later use of a
    // field then fails at once with a NullPointerException.
    target.back = null;
    target.title = null;
    target.swipeRefresh = null;
    target.circlesList = null;
    target.emptyView = null;
    target.noConnectionView = null;
    target.wrapperView = null;
    target.bottomSheet = null;
    target.circleRequestLayout = null;
    target.circleRequestButton = null;
    target.safeTouchLayout = null;
    target.requestNote = null;
    target.requestTimeStampMessage = null;
  }
}
