/*
 * Binds the view fields of ChatMessagesAdapter.AudioViewHolder by id under a row view and nulls
 * them in unbind, which may run only once. The lookups cover the status and reply views common to
 * the message holders. They also cover the audio controls: play button, seek bar, elapsed time,
 * circular progress, download and upload areas, and two profile pictures. Any id missing from the
 * layout, or bound to a view of another class, fails the constructor with an IllegalStateException
 * naming the field.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;

/**
 * Looks up the bound views of AudioViewHolder under source and clears them in unbind.
 */
public class ChatMessagesAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ChatMessagesAdapter.AudioViewHolder target;

  /**
   * Lookups run in this order, so a failure leaves the fields before it set and the rest unset.
   */
  public ChatMessagesAdapter$AudioViewHolder_ViewBinding(ChatMessagesAdapter.AudioViewHolder target, View source) {
    this.target = target;

    // Each quoted string is used only in the exception message, to name the field whose lookup
    // failed.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.wrapperRow = Utils.findRequiredViewAsType(source, R.id.wrapperRow, "field 'wrapperRow'", FrameLayout.class);
    target.checkMark1 = Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMark1'", ImageView.class);
    target.checkMark2 = Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMark2'", ImageView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.recalledMessage = Utils.findRequiredViewAsType(source, R.id.recalledMessage, "field 'recalledMessage'", TextView.class);
    target.modified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'modified'", ImageView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'timeStamp'", TextView.class);
    target.forwardedLabel = Utils.findRequiredViewAsType(source, R.id.forwardedLabel, "field 'forwardedLabel'", ViewGroup.class);
    target.sendingMedia = Utils.findRequiredViewAsType(source, R.id.sendingMedia, "field 'sendingMedia'", TextView.class);
    target.secretTimeOut = Utils.findRequiredViewAsType(source, R.id.secretTimeOut, "field 'secretTimeOut'", TextView.class);
    target.replyToLayout = Utils.findRequiredViewAsType(source, R.id.replyToLayout, "field 'replyToLayout'", ViewGroup.class);
    target.replyToImage = Utils.findRequiredViewAsType(source, R.id.replyToImage, "field 'replyToImage'", ImageView.class);
    target.replyToTitle = Utils.findRequiredViewAsType(source, R.id.replyToTitle, "field 'replyToTitle'", TextView.class);
    target.replyToDescription = Utils.findRequiredViewAsType(source, R.id.replyToDescription, "field 'replyToDescription'", TextView.class);
    // From here on the lookups are the audio controls. The exception is fileSize, which the other
    // message holders bind too.
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", ViewGroup.class);
    target.audioPlaybackPlay = Utils.findRequiredViewAsType(source, R.id.audioPlaybackPlay, "field 'audioPlaybackPlay'", ImageView.class);
    // The view must be an AppCompatSeekBar or a subclass, not just any SeekBar.
    target.audioPlaybackSeek = Utils.findRequiredViewAsType(source, R.id.audioPlaybackSeek, "field 'audioPlaybackSeek'", AppCompatSeekBar.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audioTime, "field 'audioTime'", TextView.class);
    // The progress view must be the CircularProgressBar library class; the cast fails for a
    // standard ProgressBar.
    target.audioProgressbar = Utils.findRequiredViewAsType(source, R.id.audioProgressbar, "field 'audioProgressbar'", CircularProgressBar.class);
    // downloadAudio and uploadMyAudio only need to be some ViewGroup, so their layout class can
    // change without touching this code.
    target.downloadAudio = Utils.findRequiredViewAsType(source, R.id.downloadAudio, "field 'downloadAudio'", ViewGroup.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.uploadMyAudio = Utils.findRequiredViewAsType(source, R.id.uploadMyAudio, "field 'uploadMyAudio'", ViewGroup.class);
    target.audioProfilePick1 = Utils.findRequiredViewAsType(source, R.id.audioProfilePick1, "field 'audioProfilePick1'", CircleImageView.class);
    target.audioProfilePick2 = Utils.findRequiredViewAsType(source, R.id.audioProfilePick2, "field 'audioProfilePick2'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessagesAdapter.AudioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's list, and the two must stay in step when a view is added or
    // removed. A field missed here still holds its view after unbind.
    target.date = null;
    target.name = null;
    target.row = null;
    target.wrapperRow = null;
    target.checkMark1 = null;
    target.checkMark2 = null;
    target.clock = null;
    target.tvStatus = null;
    target.recalledMessage = null;
    target.modified = null;
    target.timeStamp = null;
    target.forwardedLabel = null;
    target.sendingMedia = null;
    target.secretTimeOut = null;
    target.replyToLayout = null;
    target.replyToImage = null;
    target.replyToTitle = null;
    target.replyToDescription = null;
    target.audioLayout = null;
    target.audioPlaybackPlay = null;
    target.audioPlaybackSeek = null;
    target.audioTime = null;
    target.audioProgressbar = null;
    target.downloadAudio = null;
    target.downloadSize = null;
    target.fileSize = null;
    target.uploadMyAudio = null;
    target.audioProfilePick1 = null;
    target.audioProfilePick2 = null;
  }
}
