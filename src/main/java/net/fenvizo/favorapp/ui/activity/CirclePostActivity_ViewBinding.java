/*
 * Binds the fields of a CirclePostActivity to views found by id under a root view, and clears them
 * again in unbind. The constructor runs required lookups in order and throws IllegalStateException
 * at the first id that is missing or whose view has the wrong type. unbind nulls the same fields
 * and can run only once per binding. The one-argument form searches the activity window's decor
 * view, so the layout must be set before binding.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CirclePostActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, and that null makes any later unbind call
     * throw.
     */
    private CirclePostActivity target;

    /**
     * Uses the window's decor view as the search root. Binding before the content view is set
     * makes the first lookup, back, fail.
     */
    public CirclePostActivity_ViewBinding(CirclePostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns fields one by one with no rollback. A failure partway through leaves the earlier
     * fields set and the later ones unassigned.
     */
    public CirclePostActivity_ViewBinding(CirclePostActivity target, View source) {
        this.target = target;

        // back and wrapperView take their ids from the imported R class. The other lines use
        // net.fenvizo.favorapp.R.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", ImageView.class);
        // profilePicture must be a CircleImageView. A plain ImageView with this id fails the cast.
        target.profilePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.profilePicture, "field 'profilePicture'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
        // postTitle is checked as an EditText. A TextView that is not editable does not satisfy
        // this lookup.
        target.postTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.postTitle, "field 'postTitle'", EditText.class);
        target.mediaPicker = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.mediaPicker, "field 'mediaPicker'", TextView.class);
        target.videoPicker = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoPicker, "field 'videoPicker'", TextView.class);
        target.camera = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.camera, "field 'camera'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.video, "field 'video'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.location, "field 'location'", TextView.class);
        target.circleBigImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage, "field 'circleBigImage'", ImageView.class);
        target.circleBigImageRemove = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImageRemove, "field 'circleBigImageRemove'", ImageView.class);
        target.circleBigImage2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage2, "field 'circleBigImage2'", ImageView.class);
        target.circleBigImage2Remove = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage2Remove, "field 'circleBigImage2Remove'", ImageView.class);
        target.bigImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bigImagesLayout, "field 'bigImagesLayout'", ViewGroup.class);
        target.image1 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image1, "field 'image1'", ImageView.class);
        target.image1Remove = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image1Remove, "field 'image1Remove'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image2, "field 'image2'", ImageView.class);
        target.image2Remove = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image2Remove, "field 'image2Remove'", ImageView.class);
        target.moreImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.moreImagesLayout, "field 'moreImagesLayout'", ViewGroup.class);
        target.imagesNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.imagesNumber, "field 'imagesNumber'", TextView.class);
        target.shade = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.shade, "field 'shade'", ViewGroup.class);
        // The field videoView is looked up by the id circleVideo. The layout id and the name shown
        // in the error message therefore differ, and renaming either side must keep this pairing
        // intact.
        target.videoView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleVideo, "field 'videoView'", ViewGroup.class);
        target.videoImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoImageView, "field 'videoImageView'", ImageView.class);
        target.linkViewLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkViewLayout, "field 'linkViewLayout'", ViewGroup.class);
        target.videoImageViewRemove = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoImageViewRemove, "field 'videoImageViewRemove'", ImageView.class);
        // linkViewProgress must be a ProgressBar or a subclass of it.
        target.linkViewProgress = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkViewProgress, "field 'linkViewProgress'", ProgressBar.class);
        target.linkImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkImage, "field 'linkImage'", ImageView.class);
        target.ivClearLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.ivClearLocation, "field 'ivClearLocation'", ImageView.class);
        target.linkTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkTitle, "field 'linkTitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.title, "field 'title'", TextView.class);
        target.linkDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkDescription, "field 'linkDescription'", TextView.class);
        target.doneText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.doneText, "field 'doneText'", TextView.class);
        target.linkHost = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkHost, "field 'linkHost'", TextView.class);
        target.locationName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.locationName, "field 'locationName'", TextView.class);
        target.enableCommentsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.enableCommentsLayout, "field 'enableCommentsLayout'", ViewGroup.class);
        // commentsSwitch must be an AndroidX SwitchCompat. The framework Switch is not a subclass
        // of it and would fail the cast.
        target.commentsSwitch = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentsSwitch, "field 'commentsSwitch'", SwitchCompat.class);
        // wrapperView is looked up last here. A missing wrapperView is reported only after all the
        // other lookups have succeeded.
        target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field. The lines below still reach the
        // activity, while this binding is already marked as cleared.
        CirclePostActivity target = this.target;
        // A second unbind finds target null and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor set, in the same order. Any field added to the
        // constructor needs a matching null assignment here.
        target.back = null;
        target.done = null;
        target.profilePicture = null;
        target.userName = null;
        target.postTitle = null;
        target.mediaPicker = null;
        target.videoPicker = null;
        target.camera = null;
        target.video = null;
        target.location = null;
        target.circleBigImage = null;
        target.circleBigImageRemove = null;
        target.circleBigImage2 = null;
        target.circleBigImage2Remove = null;
        target.bigImagesLayout = null;
        target.image1 = null;
        target.image1Remove = null;
        target.image2 = null;
        target.image2Remove = null;
        target.moreImagesLayout = null;
        target.imagesNumber = null;
        target.shade = null;
        target.videoView = null;
        target.videoImageView = null;
        target.linkViewLayout = null;
        target.videoImageViewRemove = null;
        target.linkViewProgress = null;
        target.linkImage = null;
        target.ivClearLocation = null;
        target.linkTitle = null;
        target.title = null;
        target.linkDescription = null;
        target.doneText = null;
        target.linkHost = null;
        target.locationName = null;
        target.enableCommentsLayout = null;
        target.commentsSwitch = null;
        target.wrapperView = null;
    }
}
