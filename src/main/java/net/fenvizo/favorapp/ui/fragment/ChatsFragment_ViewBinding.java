/*
 * Connects the view fields of ChatsFragment to the views of its inflated layout and releases them
 * again. The constructor looks up each of the 27 fields in source by id and expected type; unbind
 * nulls the same 27 fields and may run only once, a second call throwing IllegalStateException. A
 * bound field added to or removed from the fragment must change both methods together.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import net.fenvizo.favorapp.R;

public class ChatsFragment_ViewBinding implements Unbinder {
  private ChatsFragment target;

  /**
   * Each lookup throws if source has no view with that id or the view is not of the given type; a
   * failure stops the constructor with the fields before it already set.
   */
  public ChatsFragment_ViewBinding(ChatsFragment target, View source) {
    this.target = target;

    // The quoted string names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'chatList'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.normalViewMenu = Utils.findRequiredViewAsType(source, R.id.normalViewMenu, "field 'normalViewMenu'", ViewGroup.class);
    target.selectedViewMenu = Utils.findRequiredViewAsType(source, R.id.selectedViewMenu, "field 'selectedViewMenu'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ViewGroup.class);
    target.threeDots = Utils.findRequiredViewAsType(source, R.id.threeDots, "field 'threeDots'", ImageView.class);
    // The field is membership_badge while its id is membershipBadge; the message string follows
    // the field name.
    target.membership_badge = Utils.findRequiredViewAsType(source, R.id.membershipBadge, "field 'membership_badge'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    // back and wrapperView resolve their ids through the com.cornetresearch.crkinetic.production R
    // class. All other ids come from net.fenvizo.favorapp.R.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.membersOnly = Utils.findRequiredViewAsType(source, R.id.membersOnly, "field 'membersOnly'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", ImageView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", ImageView.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.messagesListSearchView = Utils.findRequiredViewAsType(source, R.id.messagesListSearchView, "field 'messagesListSearchView'", RecyclerView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    // chatFab is typed as the FabSpeedDial library view, so the layout element with this id must
    // be that class or a subclass.
    target.chatFab = Utils.findRequiredViewAsType(source, R.id.chatFab, "field 'chatFab'", FabSpeedDial.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    // emptyView, like bottomSheet and safeTouchLayout, only needs to be some ViewGroup in the
    // layout.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.wrapperView = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    target.customLogo = Utils.findRequiredViewAsType(source, R.id.customLogo, "field 'customLogo'", ImageView.class);
    target.accountSettings = Utils.findRequiredViewAsType(source, R.id.accountSettings, "field 'accountSettings'", ImageView.class);
  }

  /**
   * Releases the view references so the fragment holds none after its view is gone.
   */
  @Override
  public void unbind() {
    ChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeat call hit the check above instead of
    // running twice.
    this.target = null;

    target.title = null;
    target.chatList = null;
    target.nestedScrollView = null;
    target.progressBar = null;
    target.normalViewMenu = null;
    target.selectedViewMenu = null;
    target.searchView = null;
    target.threeDots = null;
    target.membership_badge = null;
    target.search = null;
    target.back = null;
    target.membersOnly = null;
    target.delete = null;
    target.star = null;
    target.block = null;
    target.mute = null;
    target.searchField = null;
    target.searchBack = null;
    target.messagesListSearchView = null;
    target.clear = null;
    target.chatFab = null;
    target.bottomSheet = null;
    target.safeTouchLayout = null;
    target.emptyView = null;
    target.wrapperView = null;
    target.customLogo = null;
    target.accountSettings = null;
  }
}
