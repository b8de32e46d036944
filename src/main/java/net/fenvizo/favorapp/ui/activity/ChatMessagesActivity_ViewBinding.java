/*
 * Looks up the views of a ChatMessagesActivity layout by id and stores each one in a field of the
 * activity, then clears those fields again on unbind. The one-argument constructor searches from
 * the window's decor view, while the two-argument one accepts any root view. Every lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which throws if an id is missing or the view
 * has a different type. The layout and the field types listed here must therefore stay in step.
 * unbind nulls every field the constructor set and can succeed only once per binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.vanniktech.emoji.EmojiEditText;

import net.fenvizo.favorapp.R;

public class ChatMessagesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private ChatMessagesActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * on the window before this runs, or the required lookups throw.
   */
  public ChatMessagesActivity_ViewBinding(ChatMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in the order listed. The first missing or mistyped view throws, leaving the
   * fields before it assigned and those after it untouched, and no Unbinder is returned that could
   * clear them.
   */
  public ChatMessagesActivity_ViewBinding(ChatMessagesActivity target, View source) {
    this.target = target;

    // Views for the search mode: the toggle icon, input field, back and clear buttons, their
    // container, and a separate RecyclerView for results, distinct from messagesList below.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.searchBack, "field 'searchBack'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.messagesListSearchView = Utils.findRequiredViewAsType(source, R.id.messagesListSearchView, "field 'messagesListSearchView'", RecyclerView.class);
    target.cancelHint = Utils.findRequiredViewAsType(source, R.id.cancelHint, "field 'cancelHint'", TextView.class);
    // The sheet_* ids all bind as TextView. The field names use camel case without the underscore,
    // so searching the layout by field name will not find these ids.
    target.sheetSocialChatRequest = Utils.findRequiredViewAsType(source, R.id.sheet_socialChatRequest, "field 'sheetSocialChatRequest'", TextView.class);
    target.sheetGroupInfo = Utils.findRequiredViewAsType(source, R.id.sheet_groupInfo, "field 'sheetGroupInfo'", TextView.class);
    target.sheetMedia = Utils.findRequiredViewAsType(source, R.id.sheet_media, "field 'sheetMedia'", TextView.class);
    target.sheetCircles = Utils.findRequiredViewAsType(source, R.id.sheet_circles, "field 'sheetCircles'", TextView.class);
    target.sheetMute = Utils.findRequiredViewAsType(source, R.id.sheet_mute, "field 'sheetMute'", TextView.class);
    target.sheetSuspendMessages = Utils.findRequiredViewAsType(source, R.id.sheet_suspendMessages, "field 'sheetSuspendMessages'", TextView.class);
    target.sheetPreferGroup = Utils.findRequiredViewAsType(source, R.id.sheet_preferGroup, "field 'sheetPreferGroup'", TextView.class);
    target.sheetClearChat = Utils.findRequiredViewAsType(source, R.id.sheet_clearChat, "field 'sheetClearChat'", TextView.class);
    target.sheetWallpaper = Utils.findRequiredViewAsType(source, R.id.sheet_wallpaper, "field 'sheetWallpaper'", TextView.class);
    target.sheetDeleteContact = Utils.findRequiredViewAsType(source, R.id.sheet_deleteContact, "field 'sheetDeleteContact'", TextView.class);
    // This id is read from a different R class than the one imported for every other view, so the
    // inflated layout must contain a view whose id equals that class's value.
    target.back = Utils.findRequiredViewAsType(source, com.cornetresearch.crkinetic.production.R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // These containers are checked only as ViewGroup, so the layout may use any container type.
    // Turning one into a plain View would make the lookup throw.
    target.normalViewMenu = Utils.findRequiredViewAsType(source, R.id.normalViewMenu, "field 'normalViewMenu'", ViewGroup.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", ViewGroup.class);
    // Field and id names are crossed here. postMessageLayout binds the id postMessageInnerLayout,
    // while postMessageLayoutParent binds the id postMessageLayout, so edit the layout by id, not
    // by field name.
    target.postMessageLayout = Utils.findRequiredViewAsType(source, R.id.postMessageInnerLayout, "field 'postMessageLayout'", ViewGroup.class);
    target.postMessageLayoutParent = Utils.findRequiredViewAsType(source, R.id.postMessageLayout, "field 'postMessageLayoutParent'", ViewGroup.class);
    target.leftMessage = Utils.findRequiredViewAsType(source, R.id.leftMessage, "field 'leftMessage'", TextView.class);
    // The field more is found under the id threeDots.
    target.more = Utils.findRequiredViewAsType(source, R.id.threeDots, "field 'more'", ImageView.class);
    target.secretChat = Utils.findRequiredViewAsType(source, R.id.secretChat, "field 'secretChat'", ViewGroup.class);
    target.secretChatTime = Utils.findRequiredViewAsType(source, R.id.secretChatTime, "field 'secretChatTime'", TextView.class);
    target.secretChatIcon = Utils.findRequiredViewAsType(source, R.id.secretChatIcon, "field 'secretChatIcon'", ImageView.class);
    target.voiceCall = Utils.findRequiredViewAsType(source, R.id.voiceCall, "field 'voiceCall'", ImageView.class);
    target.videoCall = Utils.findRequiredViewAsType(source, R.id.videoCall, "field 'videoCall'", ImageView.class);
    target.selectedViewMenu = Utils.findRequiredViewAsType(source, R.id.selectedViewMenu, "field 'selectedViewMenu'", ViewGroup.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.modify = Utils.findRequiredViewAsType(source, R.id.modify, "field 'modify'", ImageView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.replyTo = Utils.findRequiredViewAsType(source, R.id.replyTo, "field 'replyTo'", ImageView.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ViewGroup.class);
    target.lastOnline = Utils.findRequiredViewAsType(source, R.id.lastOnline, "field 'lastOnline'", TextView.class);
    target.audioOptionsLayout = Utils.findRequiredViewAsType(source, R.id.audioOptionsLayout, "field 'audioOptionsLayout'", ViewGroup.class);
    target.timeEditText = Utils.findRequiredViewAsType(source, R.id.timeEditText, "field 'timeEditText'", EditText.class);
    target.audioMicIcon = Utils.findRequiredViewAsType(source, R.id.audioMicIcon, "field 'audioMicIcon'", ImageView.class);
    target.textOptionsLayout = Utils.findRequiredViewAsType(source, R.id.textOptionsLayout, "field 'textOptionsLayout'", ViewGroup.class);
    // The type check requires the vanniktech EmojiEditText, not a plain EditText, so swapping the
    // widget in the layout for a standard EditText throws here.
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", EmojiEditText.class);
    target.emojis = Utils.findRequiredViewAsType(source, R.id.emojis, "field 'emojis'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ImageView.class);
    // rootView must be a CoordinatorLayout specifically, unlike most containers here, which only
    // need to be a ViewGroup.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.attachmentMenuLayout = Utils.findRequiredViewAsType(source, R.id.attachmentMenuLayout, "field 'attachmentMenuLayout'", ViewGroup.class);
    // attach and camera are image buttons, while the attachment choices that follow (document
    // through location) are bound as ViewGroup containers.
    target.attach = Utils.findRequiredViewAsType(source, R.id.attach, "field 'attach'", ImageView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", ViewGroup.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ViewGroup.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ViewGroup.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", ViewGroup.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", ViewGroup.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ViewGroup.class);
    target.linkViewLayout = Utils.findRequiredViewAsType(source, R.id.linkViewLayout, "field 'linkViewLayout'", ViewGroup.class);
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.linkImage, "field 'linkImage'", ImageView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.linkTitle, "field 'linkTitle'", TextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, R.id.linkDescription, "field 'linkDescription'", TextView.class);
    target.linkHost = Utils.findRequiredViewAsType(source, R.id.linkHost, "field 'linkHost'", TextView.class);
    target.closeLinkView = Utils.findRequiredViewAsType(source, R.id.closeLinkView, "field 'closeLinkView'", ImageView.class);
    // Views for the reply preview. Each one is required, so the preview must exist in the layout
    // even when it is not shown.
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    target.replyToMore = Utils.findRequiredViewAsType(source, R.id.replyToMore, "field 'replyToMore'", TextView.class);
    target.closeReplyTo = Utils.findRequiredViewAsType(source, R.id.closeReplyTo, "field 'closeReplyTo'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    target.safeTouchLayout = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout, "field 'safeTouchLayout'", ViewGroup.class);
    // safeTouchLayout2 has its own id and is bound independently of safeTouchLayout. Both must
    // exist.
    target.safeTouchLayout2 = Utils.findRequiredViewAsType(source, R.id.safeTouchLayout2, "field 'safeTouchLayout2'", ViewGroup.class);
    target.scrollToBottomArrow = Utils.findRequiredViewAsType(source, R.id.scrollToBottomArrow, "field 'scrollToBottomArrow'", ViewGroup.class);
    target.newMessagesBadge = Utils.findRequiredViewAsType(source, R.id.newMessagesBadge, "field 'newMessagesBadge'", TextView.class);
    // The only field bound as LinearLayout. Changing that container's type in the layout breaks
    // this check.
    target.llMessageLayout = Utils.findRequiredViewAsType(source, R.id.llMessageLayout, "field 'llMessageLayout'", LinearLayout.class);
  }

  /**
   * Reads and clears target before anything else, so a second call throws IllegalStateException
   * instead of touching a released activity. Then every view field set in the constructor is
   * nulled so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    ChatMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order matches the constructor. A field added there must also be nulled here, or it keeps
    // its view after unbind.
    target.search = null;
    target.searchField = null;
    target.searchBack = null;
    target.clear = null;
    target.searchView = null;
    target.messagesListSearchView = null;
    target.cancelHint = null;
    target.sheetSocialChatRequest = null;
    target.sheetGroupInfo = null;
    target.sheetMedia = null;
    target.sheetCircles = null;
    target.sheetMute = null;
    target.sheetSuspendMessages = null;
    target.sheetPreferGroup = null;
    target.sheetClearChat = null;
    target.sheetWallpaper = null;
    target.sheetDeleteContact = null;
    target.back = null;
    target.title = null;
    target.appbar = null;
    target.progressBar = null;
    target.normalViewMenu = null;
    target.actionTitle = null;
    target.postMessageLayout = null;
    target.postMessageLayoutParent = null;
    target.leftMessage = null;
    target.more = null;
    target.secretChat = null;
    target.secretChatTime = null;
    target.secretChatIcon = null;
    target.voiceCall = null;
    target.videoCall = null;
    target.selectedViewMenu = null;
    target.delete = null;
    target.copy = null;
    target.modify = null;
    target.forward = null;
    target.share = null;
    target.replyTo = null;
    target.messagesList = null;
    target.titleLayout = null;
    target.lastOnline = null;
    target.audioOptionsLayout = null;
    target.timeEditText = null;
    target.audioMicIcon = null;
    target.textOptionsLayout = null;
    target.messageEditText = null;
    target.emojis = null;
    target.send = null;
    target.rootView = null;
    target.attachmentMenuLayout = null;
    target.attach = null;
    target.camera = null;
    target.document = null;
    target.gallery = null;
    target.video = null;
    target.audio = null;
    target.contact = null;
    target.location = null;
    target.linkViewLayout = null;
    target.linkImage = null;
    target.linkTitle = null;
    target.linkDescription = null;
    target.linkHost = null;
    target.closeLinkView = null;
    target.replyToLayout = null;
    target.replyToImage = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.replyToMore = null;
    target.closeReplyTo = null;
    target.bottomSheet = null;
    target.safeTouchLayout = null;
    target.safeTouchLayout2 = null;
    target.scrollToBottomArrow = null;
    target.newMessagesBadge = null;
    // Only the activity's references are cleared. The views themselves are not detached or
    // changed.
    target.llMessageLayout = null;
  }
}
