/*
 * The constructor looks up eight camera views by id in the source view and stores each one in a
 * field of the recording activity, and unbind sets the same fields back to null. Both lists must
 * name the same fields, so a field added to one has to be added to the other.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.fenvizo.favorapp.R;

/**
 * Binds the views of VideoRecordingActivity; a missing view or one of the wrong type throws at bind time.
 */
public class VideoRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fields; it is null after the first unbind.
   */
  private VideoRecordingActivity target;

  public VideoRecordingActivity_ViewBinding(VideoRecordingActivity target, View source) {
    this.target = target;

    // Some ids and field names differ, for example camera_preview fills mPreview and button_flash
    // fills startFlash. The quoted label names the field in the exception when a view is missing
    // or of the wrong class.
    target.cameraZoomLevel = Utils.findRequiredViewAsType(source, R.id.camera_zoom_level, "field 'cameraZoomLevel'", TextView.class);
    target.recordingTime = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'recordingTime'", TextView.class);
    target.recordingTimeLayout = Utils.findRequiredViewAsType(source, R.id.recording_time_panel, "field 'recordingTimeLayout'", ViewGroup.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mPreview'", SurfaceView.class);
    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", AppCompatButton.class);
    target.switchCamera = Utils.findRequiredViewAsType(source, R.id.button_switch, "field 'switchCamera'", ImageView.class);
    target.startFlash = Utils.findRequiredViewAsType(source, R.id.button_flash, "field 'startFlash'", ImageView.class);
    target.cameraHint = Utils.findRequiredViewAsType(source, R.id.camera_hint, "field 'cameraHint'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRecordingActivity target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer refers to the activity.
    this.target = null;

    target.cameraZoomLevel = null;
    target.recordingTime = null;
    target.recordingTimeLayout = null;
    target.mPreview = null;
    target.buttonCapture = null;
    target.switchCamera = null;
    target.startFlash = null;
    target.cameraHint = null;
  }
}
