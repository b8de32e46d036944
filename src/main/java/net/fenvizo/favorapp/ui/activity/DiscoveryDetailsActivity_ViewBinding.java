/*
 * Looks up the event detail screen's views by id, under the decor view or under a given root, and
 * assigns them to the fields of DiscoveryDetailsActivity. unbind is the reverse step. It nulls the
 * same fields and drops the activity reference, so the binding can be released only once. The
 * fields span the header buttons, the image pager and its dot tabs, the summary web view, the
 * date, location, pricing and attendee sections, the action buttons and the status views. The
 * binding fails at construction if a listed id is missing or holds a view of an unexpected type.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

import net.fenvizo.favorapp.ui.widget.HeightWrappingViewPager;

/**
 * Keeps the target only between construction and unbind.
 */
public class DiscoveryDetailsActivity_ViewBinding implements Unbinder {
  private DiscoveryDetailsActivity target;

  @UiThread
  public DiscoveryDetailsActivity_ViewBinding(DiscoveryDetailsActivity target) {
    // Defaults the lookup root to the activity window's decor view, so the content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryDetailsActivity_ViewBinding(DiscoveryDetailsActivity target, View source) {
    this.target = target;

    // back and wrapperView resolve through the imported com.cornetresearch R class, and every
    // other view through net.fenvizo.favorapp.R. The ids must exist under those classes.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Each findRequiredViewAsType call fails at once, naming the field in its message, when the id
    // is absent or the view cannot be cast to the requested class.
    target.eBooklet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eBooklet, "field 'eBooklet'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.share, "field 'share'", ImageView.class);
    target.sponsorsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorsList, "field 'sponsorsList'", RecyclerView.class);
    target.eventDetails = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventDetails, "field 'eventDetails'", TextView.class);
    target.eventImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventImagesLayout, "field 'eventImagesLayout'", ViewGroup.class);
    // The imagesPager field is bound to the id viewPager, so the field name and the layout id
    // differ here.
    target.imagesPager = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.viewPager, "field 'imagesPager'", HeightWrappingViewPager.class);
    // tabDots is a TabLayout bound next to the pager, looked up on its own id.
    target.tabDots = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
    // The summaryWebView field maps to the id summary_webView, whose spelling differs from the
    // field name.
    target.summaryWebView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.summary_webView, "field 'summaryWebView'", WebView.class);
    target.eventStart = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventStart, "field 'eventStart'", TextView.class);
    target.eventEnd = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventEnd, "field 'eventEnd'", TextView.class);
    target.eventLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventLocation, "field 'eventLocation'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.map, "field 'map'", ImageView.class);
    target.eventMaxParticipants = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventMaxParticipants, "field 'eventMaxParticipants'", TextView.class);
    target.pricingList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.pricingList, "field 'pricingList'", RecyclerView.class);
    target.pricingLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.pricingLayout, "field 'pricingLayout'", ViewGroup.class);
    target.titleHeadline = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.titleHeadline, "field 'titleHeadline'", TextView.class);
    target.titleResponseTimestamp = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.titleResponseTimestamp, "field 'titleResponseTimestamp'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.deadline, "field 'deadline'", TextView.class);
    target.responseTime = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.responseTime, "field 'responseTime'", TextView.class);
    // more, rsvp and memberEventBar are all typed as AppCompatButton, so these ids must point to
    // views of that class.
    target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.more, "field 'more'", AppCompatButton.class);
    target.rsvp = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rsvp, "field 'rsvp'", AppCompatButton.class);
    target.attendeesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.attendeesLayout, "field 'attendeesLayout'", ViewGroup.class);
    target.publicEventBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.publicEventBar, "field 'publicEventBar'", ViewGroup.class);
    target.memberEventBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.memberEventBar, "field 'memberEventBar'", AppCompatButton.class);
    target.number = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.number, "field 'number'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.eventModeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.eventModeLayout, "field 'eventModeLayout'", ViewGroup.class);
    // wrapperView is typed here only as a ViewGroup, and it comes from the imported R class rather
    // than the app package's R.
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    // coordinatorLayout is a separate id and field from wrapperView, with the CoordinatorLayout
    // type checked on lookup.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.noConnectionView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.noConnectionView, "field 'noConnectionView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryDetailsActivity target = this.target;
    // Throws on a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all the fields assigned in the constructor, so the activity stops holding these views
    // once unbound.
    target.back = null;
    target.eBooklet = null;
    target.share = null;
    target.sponsorsList = null;
    target.eventDetails = null;
    target.eventImagesLayout = null;
    target.imagesPager = null;
    target.tabDots = null;
    target.title = null;
    target.summaryWebView = null;
    target.eventStart = null;
    target.eventEnd = null;
    target.eventLocation = null;
    target.map = null;
    target.eventMaxParticipants = null;
    target.pricingList = null;
    target.pricingLayout = null;
    target.titleHeadline = null;
    target.titleResponseTimestamp = null;
    target.deadline = null;
    target.responseTime = null;
    target.more = null;
    target.rsvp = null;
    target.attendeesLayout = null;
    target.publicEventBar = null;
    target.memberEventBar = null;
    target.number = null;
    target.progressBar = null;
    target.eventModeLayout = null;
    target.wrapperView = null;
    target.coordinatorLayout = null;
    target.noConnectionView = null;
  }
}
