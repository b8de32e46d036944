/*
 * Connects a CircleDetailsActivity to the views of its layout through Butter Knife's Utils
 * helpers. The constructor looks up each id under a root view and stores the found view in a field
 * of the activity. unbind later sets those same fields back to null. The one-argument constructor
 * uses the activity window's decor view as that root, so the content view must already be set when
 * it runs. Every lookup is required, so the layout must hold each id with a view of a compatible
 * type. A binding object supports one bind and one unbind.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object and later release its
 * views by calling unbind.
 */
public class CircleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It stays set until unbind clears it, and that null is how
     * a repeated unbind is detected.
     */
    private CircleDetailsActivity target;

    /**
     * Binds against the whole window through getWindow().getDecorView(). If this runs before the
     * activity sets its content view, the decor view has none of these ids and the first required
     * lookup throws.
     */
    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills the fields in the order written. Each findRequiredViewAsType searches source for the
     * id and throws IllegalStateException if the id is absent or its view cannot be cast to the
     * given class. The message names the quoted field. Nothing is rolled back: if circleVideo
     * fails, the fields above it stay set and the ones below stay untouched.
     */
    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target, View source) {
        this.target = target;

        // back and wrapperView resolve their ids through the imported R class, while the other
        // lines name net.fenvizo.favorapp.R explicitly. The layout under source must carry ids
        // matching whichever class each line uses.
        target.wrapperView = Utils.findRequiredViewAsType(source, R.id.wrapperView, "field 'wrapperView'", ViewGroup.class);
        target.contentView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.contentView, "field 'contentView'", ViewGroup.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // profilePicture must be a CircleImageView from the circleimageview library. A plain
        // ImageView with this id fails the cast.
        target.profilePicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.profilePicture, "field 'profilePicture'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.userName, "field 'userName'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.date, "field 'date'", TextView.class);
        // circleTitle must be an EmojiTextView from the emoji library, so a plain TextView under
        // this id makes the lookup throw.
        target.circleTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleTitle, "field 'circleTitle'", EmojiTextView.class);
        target.circleBigImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage, "field 'circleBigImage'", ImageView.class);
        target.circleBigImage2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleBigImage2, "field 'circleBigImage2'", ImageView.class);
        target.bigImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bigImagesLayout, "field 'bigImagesLayout'", ViewGroup.class);
        target.circleVideo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleVideo, "field 'circleVideo'", ViewGroup.class);
        target.videoImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoImageView, "field 'videoImageView'", ImageView.class);
        target.playPause = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.playPause, "field 'playPause'", ImageView.class);
        target.videoMediaType = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.videoMediaType, "field 'videoMediaType'", ImageView.class);
        target.circleLocation = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLocation, "field 'circleLocation'", TextView.class);
        target.circleLikeLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikeLayout, "field 'circleLikeLayout'", ViewGroup.class);
        target.circleLikes = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleLikes, "field 'circleLikes'", TextView.class);
        target.circleCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleCommentLayout, "field 'circleCommentLayout'", ViewGroup.class);
        target.circleComments = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.circleComments, "field 'circleComments'", TextView.class);
        target.actionsLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.actionsLayout, "field 'actionsLayout'", ViewGroup.class);
        target.forwardLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.forwardLayout, "field 'forwardLayout'", ViewGroup.class);
        // commenterPicture needs the same CircleImageView type as profilePicture.
        target.commenterPicture = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterPicture, "field 'commenterPicture'", CircleImageView.class);
        target.commenterName = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commenterName, "field 'commenterName'", TextView.class);
        target.commentText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentText, "field 'commentText'", TextView.class);
        target.commentDate = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentDate, "field 'commentDate'", TextView.class);
        target.lastCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.lastCommentLayout, "field 'lastCommentLayout'", ViewGroup.class);
        target.moreImagesLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.moreImagesLayout, "field 'moreImagesLayout'", ViewGroup.class);
        target.image1 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.image2, "field 'image2'", ImageView.class);
        target.downloadCircleContents = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.downloadCircleContents, "field 'downloadCircleContents'", ImageView.class);
        target.imagesNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.imagesNumber, "field 'imagesNumber'", TextView.class);
        target.shade = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.shade, "field 'shade'", ViewGroup.class);
        target.linkView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkView, "field 'linkView'", ViewGroup.class);
        target.linkImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkImage, "field 'linkImage'", ImageView.class);
        target.linkTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkTitle, "field 'linkTitle'", TextView.class);
        target.linkDescription = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkDescription, "field 'linkDescription'", TextView.class);
        target.linkAuthor = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.linkAuthor, "field 'linkAuthor'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.more, "field 'more'", ImageView.class);
        // divider uses findRequiredView with no class, so a view of any type carrying this id is
        // accepted, as long as it exists.
        target.divider = Utils.findRequiredView(source, net.fenvizo.favorapp.R.id.divider, "field 'divider'");
        target.emptyView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emptyView, "field 'emptyView'", ViewGroup.class);
        target.textView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.textView, "field 'textView'", TextView.class);
        target.youtubeView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeView, "field 'youtubeView'", ViewGroup.class);
        target.youtubeThumbnail = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.youtubeThumbnail, "field 'youtubeThumbnail'", ImageView.class);
        // The lookup requires clprogressBar to be a ConstraintLayout, not a ProgressBar. The
        // layout element with this id must be a ConstraintLayout or a subclass of it.
        target.clprogressBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.clprogressBar, "field 'clprogressBar'", ConstraintLayout.class);
        // rvCommentsList must be an AndroidX RecyclerView. The framework list views do not pass
        // this cast.
        target.rvCommentsList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rvCommentsList, "field 'rvCommentsList'", RecyclerView.class);
        target.sendComment = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sendComment, "field 'sendComment'", ImageView.class);
        // commentEditText must be a TextInputEditText from the Material components library. A
        // plain EditText with this id fails the cast.
        target.commentEditText = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.commentEditText, "field 'commentEditText'", TextInputEditText.class);
        // postCommentLayout is checked against RelativeLayout specifically, unlike the other
        // containers, which only need to be a ViewGroup.
        target.postCommentLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.postCommentLayout, "field 'postCommentLayout'", RelativeLayout.class);
        // This is the last lookup. Only when it succeeds has every field of the activity been
        // assigned.
        target.bottomSheet = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.bottomSheet, "field 'bottomSheet'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field. The nulling below still reaches
        // the activity, while the binding itself already counts as cleared.
        CircleDetailsActivity target = this.target;
        // A second call finds target null and throws IllegalStateException, so each binding object
        // can be unbound once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity drops its
        // references to the view tree. A field added to the constructor needs a matching line
        // here.
        target.wrapperView = null;
        target.contentView = null;
        target.back = null;
        target.profilePicture = null;
        target.userName = null;
        target.date = null;
        target.circleTitle = null;
        target.circleBigImage = null;
        target.circleBigImage2 = null;
        target.bigImagesLayout = null;
        target.circleVideo = null;
        target.videoImageView = null;
        target.playPause = null;
        target.videoMediaType = null;
        target.circleLocation = null;
        target.circleLikeLayout = null;
        target.circleLikes = null;
        target.circleCommentLayout = null;
        target.circleComments = null;
        target.actionsLayout = null;
        target.forwardLayout = null;
        target.commenterPicture = null;
        target.commenterName = null;
        target.commentText = null;
        target.commentDate = null;
        target.lastCommentLayout = null;
        target.moreImagesLayout = null;
        target.image1 = null;
        target.image2 = null;
        target.downloadCircleContents = null;
        target.imagesNumber = null;
        target.shade = null;
        target.linkView = null;
        target.linkImage = null;
        target.linkTitle = null;
        target.linkDescription = null;
        target.linkAuthor = null;
        target.more = null;
        target.divider = null;
        target.emptyView = null;
        target.textView = null;
        target.youtubeView = null;
        target.youtubeThumbnail = null;
        target.clprogressBar = null;
        target.rvCommentsList = null;
        target.sendComment = null;
        target.commentEditText = null;
        target.postCommentLayout = null;
        target.bottomSheet = null;
    }
}
