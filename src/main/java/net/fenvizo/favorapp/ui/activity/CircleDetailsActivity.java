/*
 * Shows one circle post with its comment thread, and lets the member like and forward the post and
 * add, edit, delete and retry comments. onViewReady reads the intent extras and draws the post
 * from the decoded CirclesData when there is one. It then wires the click handlers and asks the
 * presenter for fresh details and the comments. The presenter answers through the
 * CirclesContract.CirclesView callbacks below. Every callback edits the comments list, either by
 * client id or by index, and then calls rebuildRows, which flattens it into rows for the adapter.
 * A comment's status is 0 while it is being sent, 1 once sent and -1 after a failed post.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerCirclesComponent;
import net.fenvizo.favorapp.di.module.CirclesModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesData;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;
import net.fenvizo.favorapp.mvp.view.CirclesContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.adapter.CircleCommentsAdapter;
import net.fenvizo.favorapp.utils.CirclesHelper;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * One circle with all its comments, opened from the feed (request code 20). The post comes as
 * Gson JSON in "circlesData" and is fetched again when "fetchDetails" is set; its comments are
 * loaded by "circleId". Back returns the newest comment, the number of comments and the feed
 * position ("position") so the feed row can show them. Opened from the notification list
 * ("fromNotification"), it marks that circle's notifications read.
 */
public class CircleDetailsActivity extends BaseActivity implements CirclesContract.CirclesView,
        CircleCommentsAdapter.CommentClickListener {

    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    ViewGroup wrapperView;
    @BindView(R.id.contentView)
    ViewGroup contentView;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    ImageView back;
    @BindView(R.id.profilePicture)
    CircleImageView profilePicture;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.circleTitle)
    EmojiTextView circleTitle;
    @BindView(R.id.circleBigImage)
    ImageView circleBigImage;
    @BindView(R.id.circleBigImage2)
    ImageView circleBigImage2;
    @BindView(R.id.bigImagesLayout)
    ViewGroup bigImagesLayout;
    @BindView(R.id.circleVideo)
    ViewGroup circleVideo;
    @BindView(R.id.videoImageView)
    ImageView videoImageView;
    @BindView(R.id.playPause)
    ImageView playPause;
    @BindView(R.id.videoMediaType)
    ImageView videoMediaType;
    @BindView(R.id.circleLocation)
    TextView circleLocation;
    @BindView(R.id.circleLikeLayout)
    ViewGroup circleLikeLayout;
    @BindView(R.id.circleLikes)
    TextView circleLikes;
    @BindView(R.id.circleCommentLayout)
    ViewGroup circleCommentLayout;
    @BindView(R.id.circleComments)
    TextView circleComments;
    @BindView(R.id.actionsLayout)
    ViewGroup actionsLayout;
    @BindView(R.id.forwardLayout)
    ViewGroup forwardLayout;
    @BindView(R.id.commenterPicture)
    CircleImageView commenterPicture;
    @BindView(R.id.commenterName)
    TextView commenterName;
    @BindView(R.id.commentText)
    TextView commentText;
    @BindView(R.id.commentDate)
    TextView commentDate;
    @BindView(R.id.lastCommentLayout)
    ViewGroup lastCommentLayout;
    @BindView(R.id.moreImagesLayout)
    ViewGroup moreImagesLayout;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.downloadCircleContents)
    ImageView downloadCircleContents;
    @BindView(R.id.imagesNumber)
    TextView imagesNumber;
    @BindView(R.id.shade)
    ViewGroup shade;
    @BindView(R.id.linkView)
    ViewGroup linkView;
    @BindView(R.id.linkImage)
    ImageView linkImage;
    @BindView(R.id.linkTitle)
    TextView linkTitle;
    @BindView(R.id.linkDescription)
    TextView linkDescription;
    @BindView(R.id.linkAuthor)
    TextView linkAuthor;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.emptyView)
    ViewGroup emptyView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.youtubeView)
    ViewGroup youtubeView;
    @BindView(R.id.youtubeThumbnail)
    ImageView youtubeThumbnail;
    @BindView(R.id.clprogressBar)
    ConstraintLayout clprogressBar;
    @BindView(R.id.rvCommentsList)
    RecyclerView rvCommentsList;
    @BindView(R.id.sendComment)
    ImageView sendComment;
    @BindView(R.id.commentEditText)
    TextInputEditText commentEditText;
    @BindView(R.id.postCommentLayout)
    RelativeLayout postCommentLayout;
    /**
     * Holds the edit and delete actions for a single comment. It starts hidden and is expanded by
     * onCommentMoreClicked.
     */
    @BindView(R.id.bottomSheet)
    ViewGroup bottomSheet;

    @Inject
    CirclesPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Gson gson;
    @Inject
    ContactsDataRepository contactsDataRepository;

    /**
     * The post on screen. It is null until it arrives through the extra or from
     * fetchCircleDetails, and several click handlers return early while it is still null.
     */
    private CirclesData data;
    /**
     * Taken from the "circleId" extra, or else from the post's svruuid. The details, comments,
     * like, delete and post calls all use it.
     */
    private String circleId;
    /**
     * The row in the feed that opened this screen. It is passed to likeCircle and handed back as
     * "position" on back.
     */
    private int circlePosition;
    /**
     * The member id from preferences, or empty when it is unset. It tells whether the post is
     * liked by this member and is given to the adapter.
     */
    private String memberId;
    /**
     * The circle's comments, newest first, and the rows shown: each comment followed by its
     * replies.
     */
    private final List<CirclesComments> comments = new ArrayList<>();
    /**
     * Set by the first successful comment fetch. It lets back report an empty list as a real
     * result rather than as "not loaded".
     */
    private boolean commentsLoaded;
    private final List<CirclesComments> rows = new ArrayList<>();
    private CircleCommentsAdapter adapter;
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * The comment the bottom sheet was opened for, and the one whose text is being edited (its
     * client id is sent again with the new text).
     */
    private CirclesComments selected;
    private CirclesComments editing;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_details;
    }

    /**
     * The injected fields below are read in onViewReady, so this must have filled them before that
     * runs. Passing this activity to the module is what routes presenter callbacks here.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerCirclesComponent.builder()
                .applicationComponent(getApplicationComponent())
                .circlesModule(new CirclesModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // With no stored id this is empty, and no entry in the likes list will match it.
        memberId = sharedPreferences.getString("memberId", "");
        boolean fetchDetails = false;
        if (intent.getExtras() != null) {
            String circleData = intent.getStringExtra("circlesData");
            if (circleData != null) {
                data = gson.fromJson(circleData, CirclesData.class);
            }
            // Read under the key "circlePosition", with 0 when the extra is absent.
            circlePosition = intent.getIntExtra("circlePosition", 0);
            fetchDetails = intent.getBooleanExtra("fetchDetails", false);
            circleId = intent.getStringExtra("circleId");
        }
        // A missing "circleId" extra falls back to the post's server uuid. With neither, circleId
        // stays null and is handed to the presenter as null.
        if (circleId == null && data != null) {
            circleId = data.getSvruuid();
        }
        back.setOnClickListener(v -> onBackPressed());
        // The empty view, progress, last-comment row and more button start hidden. rebuildRows and
        // showProgress show them later as needed.
        emptyView.setVisibility(View.GONE);
        clprogressBar.setVisibility(View.GONE);
        lastCommentLayout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        // Draws the post straight from the extra so it is visible while fresh details load.
        if (data != null) {
            setupUI();
        }

        RecyclerViewConfiguration.configureRecyclerView(rvCommentsList, this);
        // The adapter is given the rows and comments lists that rebuildRows refills, plus this
        // activity as its click listener.
        adapter = new CircleCommentsAdapter(this, rows, comments, memberId, this);
        rvCommentsList.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        TextView edit = bottomSheet.findViewById(R.id.edit);
        edit.setOnClickListener(v -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Marks the comment for editing. The next send then reuses its client id instead of
            // creating a new comment.
            editing = selected;
            commentEditText.setText(selected.getMsg());
            commentEditText.requestFocus();
        });
        TextView delete = bottomSheet.findViewById(R.id.delete);
        delete.setOnClickListener(v -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (NetworkUtil.isConnected(this)) {
                // The delete is addressed by index. parent is the top comment's index in comments.
                // child is the reply's index in that comment's replies, or -1 when the selected
                // comment is itself top level. For example, the second reply of the third comment
                // gives parent 2 and child 1. onCommentDeletedSuccessfully applies these same
                // indices, so comments must not be reordered while the delete is pending.
                int parent = indexOfParent(selected);
                int child = parent >= 0 && comments.get(parent) != selected ? comments.get(parent).getReplies().indexOf(selected) : -1;
                presenter.deleteComment(circleId, selected.getSvruuid(), parent, child);
            } else {
                MessageUtils.showToastMessage(this, getString(R.string.noConnection));
            }
        });

        circleLikeLayout.setOnClickListener(v -> {
            if (data == null) return;
            if (NetworkUtil.isConnected(this)) {
                // Liked means the member id is in the post's likes list. The request sends 0 to
                // unlike and 1 to like.
                boolean isLiked = data.getLikes() != null && data.getLikes().contains(memberId);
                presenter.likeCircle(circleId, isLiked ? 0 : 1, circlePosition);
            } else {
                MessageUtils.showToastMessage(this, getString(R.string.noConnection));
            }
        });
        forwardLayout.setOnClickListener(v -> {
            // Forwards the whole post as Gson JSON.
            if (data != null) ShareToAppActivity.start(this, gson.toJson(data), 8, "", 0L, false);
        });
        profilePicture.setOnClickListener(v -> {
            // The profile screen opens only when the presenter returns details, in
            // onProfileDetailsFetchedSuccessfully.
            if (data != null) presenter.fetchProfileDetails(data.getSender());
        });
        // These indices follow setupUI's layout. The first big image is media 0. The second big
        // image, or else the first small image, is media 1. The second small image is media 2.
        circleBigImage.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(), 0));
        circleBigImage2.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(), 1));
        image1.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(), 1));
        image2.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(), 2));
        videoImageView.setOnClickListener(v -> {
            // The video view is shown only when the post has exactly one item that is not an
            // image, so item 0 is that video.
            CirclesPhotos video = data.getMoment_photos_json().get(0);
            ExoPlayerActivity.start(this, video.getMedia_url(), video.getDash_url(), video.getVideo_width(), video.getVideo_height());
        });
        // The video id is extracted from the post text again on tap. setupUI shows this card only
        // when an id was found.
        youtubeView.setOnClickListener(v -> YoutubePlayerActivity.Companion.start(this, CirclesHelper.INSTANCE.getYoutubeVideoId(data.getMsg())));
        linkView.setOnClickListener(v -> {
            // If no app can open the post text as a URL, startActivity throws and the error is
            // only logged.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getMsg())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        downloadCircleContents.setOnClickListener(v -> downloadContents());

        sendComment.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored, but the text that is sent keeps its
            // surrounding spaces.
            if (commentEditText.getText() == null || commentEditText.getText().toString().trim().isEmpty()) return;
            String text = commentEditText.getText().toString();
            if (editing != null) {
                // An edit resends the comment's own client id and its parent's index, and passes
                // false where a new comment passes true.
                presenter.postComment(editing.getCltmsgid(), circleId, text, "", "", indexOfParent(editing), 0, false);
                // Cleared here so the next send is a new comment again.
                editing = null;
            } else {
                // A fresh random client id lets findByClientId later match the server's answer to
                // this local entry.
                presenter.postComment(UUID.randomUUID().toString(), circleId, text, "", "", 0, 0, true);
            }
            commentEditText.setText("");
        });

        // Offline, nothing is fetched. The post from the extra, if any, stays on screen and the
        // comment list stays empty.
        if (NetworkUtil.isConnected(this)) {
            // Details are fetched again when the extra asks for it, or when no post came with the
            // intent.
            if (fetchDetails || data == null) {
                presenter.fetchCircleDetails(circleId);
            }
            if (intent.getBooleanExtra("fromNotification", false)) {
                presenter.updateNotificationStatus(circleId);
            }
            // Progress covers the comment fetch, and both of its callbacks hide it.
            showProgress();
            presenter.fetchComments(circleId);
        } else {
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    /**
     * Shows the post: author, date, text, place, media (1 image or video, 2 big images, or 1 big
     * and 2 small with a "+n" counter), link preview or YouTube card, likes and comment counts.
     */
    private void setupUI() {
        GlideApp.with(this).load(data.getSender_thumbnail_url()).placeholder(R.drawable.ic_person_gray_24dp).into(profilePicture);
        userName.setText(data.getSender_name());
        // last_update is read as epoch milliseconds by new Date. With no value, the date view
        // keeps whatever text it had.
        if (data.getLast_update() != null) {
            String formattedDate = DateUtils.formatDateForCircle(this, new Date(data.getLast_update()));
            // An is_edited value of exactly 1 adds the "Edited on" prefix.
            date.setText(data.is_edited() != null && data.is_edited() == 1 ? "Edited on " + formattedDate : formattedDate);
        }
        String msg = data.getMsg() == null ? "" : data.getMsg();
        circleTitle.setVisibility(msg.isEmpty() ? View.GONE : View.VISIBLE);
        circleTitle.setText(msg);
        circleLocation.setVisibility(data.getPlace() == null || data.getPlace().isEmpty() ? View.GONE : View.VISIBLE);
        circleLocation.setText(data.getPlace());

        List<CirclesPhotos> media = data.getMoment_photos_json() == null ? new ArrayList<>() : data.getMoment_photos_json();
        // Every media view is reset to hidden first. setupUI runs again after fresh details or a
        // like, and the earlier layout's views must not stay visible.
        circleVideo.setVisibility(View.GONE);
        videoImageView.setVisibility(View.GONE);
        playPause.setVisibility(View.GONE);
        videoMediaType.setVisibility(View.GONE);
        bigImagesLayout.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
        circleBigImage.setVisibility(View.GONE);
        circleBigImage2.setVisibility(View.GONE);
        moreImagesLayout.setVisibility(View.GONE);
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        imagesNumber.setVisibility(View.GONE);
        shade.setVisibility(View.GONE);
        downloadCircleContents.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
        // A single item whose media_type isn't 1 is shown as a video thumbnail. Type 1 is treated
        // as an image, as in downloadContents.
        if (media.size() == 1 && media.get(0).getMedia_type() != 1) {
            bigImagesLayout.setVisibility(View.GONE);
            GlideApp.with(this).load(media.get(0).getMedia_thumb_url()).into(videoImageView);
            circleVideo.setVisibility(View.VISIBLE);
            videoImageView.setVisibility(View.VISIBLE);
            playPause.setVisibility(View.VISIBLE);
            videoMediaType.setVisibility(View.VISIBLE);
        } else if (!media.isEmpty()) {
            GlideApp.with(this).load(media.get(0).getMedia_url()).into(circleBigImage);
            circleBigImage.setVisibility(View.VISIBLE);
            if (media.size() == 2) {
                GlideApp.with(this).load(media.get(1).getMedia_url()).into(circleBigImage2);
                circleBigImage2.setVisibility(View.VISIBLE);
            } else if (media.size() >= 3) {
                GlideApp.with(this).load(media.get(1).getMedia_url()).into(image1);
                GlideApp.with(this).load(media.get(2).getMedia_url()).into(image2);
                moreImagesLayout.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                // With more than 3 items, the counter shows how many lie beyond the first two,
                // including the one under the shade. For 5 items it reads "+3".
                if (media.size() > 3) {
                    imagesNumber.setVisibility(View.VISIBLE);
                    imagesNumber.setText("+" + (media.size() - 2));
                    shade.setVisibility(View.VISIBLE);
                }
            }
        }

        linkView.setVisibility(View.GONE);
        youtubeView.setVisibility(View.GONE);
        // A YouTube link in the text takes priority over a link preview. An empty id means no such
        // link was found.
        String youtubeId = CirclesHelper.INSTANCE.getYoutubeVideoId(msg);
        if (!youtubeId.isEmpty()) {
            youtubeView.setVisibility(View.VISIBLE);
            // The thumbnail comes from YouTube's public image host, keyed by the video id.
            GlideApp.with(this).load("https://img.youtube.com/vi/" + youtubeId + "/0.jpg").into(youtubeThumbnail);
        } else if (data.getMeta_info_json() != null && data.getMeta_info_json().getMeta_title() != null
                && !data.getMeta_info_json().getMeta_title().isEmpty()) {
            linkView.setVisibility(View.VISIBLE);
            linkTitle.setText(data.getMeta_info_json().getMeta_title());
            linkDescription.setText(data.getMeta_info_json().getMeta_desc());
            linkAuthor.setText(data.getMeta_info_json().getMeta_author());
            GlideApp.with(this).load(data.getMeta_info_json().getMeta_image()).into(linkImage);
        }

        int likes = data.getNo_of_likes() == null ? 0 : data.getNo_of_likes();
        // Picks the singular only for exactly 1, so 0 reads as "0 likes".
        circleLikes.setText(likes + " " + getString(likes == 1 ? R.string.like : R.string.likes));
        showCommentsCount();
        // The comment box shows only when disable_comments is exactly 0. A null value hides it
        // too.
        postCommentLayout.setVisibility(data.getDisable_comments() != null && data.getDisable_comments() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the post's stored count, not comments.size(). The post and delete callbacks keep it in
     * step by adding or subtracting 1.
     */
    private void showCommentsCount() {
        int count = data.getNo_of_comments() == null ? 0 : data.getNo_of_comments();
        circleComments.setText(count + " " + getString(count == 1 ? R.string.comment : R.string.comments));
    }

    /**
     * Returns the URLs in post order, so the index given to PicturesViewerActivity picks the
     * tapped image. It is only reached from images that setupUI shows for a non-empty media list.
     */
    private ArrayList<String> buildPicturesList() {
        ArrayList<String> urls = new ArrayList<>();
        for (CirclesPhotos photo : data.getMoment_photos_json()) {
            urls.add(photo.getMedia_url());
        }
        return urls;
    }

    /**
     * Saves every photo and video of the post under Downloads, named by the current time and its
     * place in the post, with the extension of the URL path (".jpg" or ".mp4" when it has none).
     */
    private void downloadContents() {
        if (data == null || data.getMoment_photos_json() == null) return;
        // One timestamp is shared by every file, and the running count after it keeps the names
        // distinct within one download.
        long time = System.currentTimeMillis();
        int count = 0;
        for (CirclesPhotos photo : data.getMoment_photos_json()) {
            // Items without a URL are skipped and do not use up a number.
            if (photo.getMedia_url() == null) continue;
            // The extension comes from the last path segment. "clip.mov" gives ".mov". "photo."
            // gives "." alone, which is dropped. A name with no dot falls back by media_type:
            // ".jpg" for 1 and ".mp4" for any other.
            String segment = Uri.parse(photo.getMedia_url()).getLastPathSegment();
            if (segment == null) segment = "";
            int lastIndex = segment.lastIndexOf('.');
            String extension = lastIndex > -1 ? "." + segment.substring(lastIndex + 1) : "";
            if (extension.length() == 1) extension = "";
            if (extension.isEmpty()) extension = photo.getMedia_type() == 1 ? ".jpg" : ".mp4";
            MediaDownloader.writeToDiskAndNotify(this, photo.getMedia_url(), "Downloads/", time + "_" + count++ + extension);
        }
    }

    /**
     * Lays out the rows again from the comments: each comment followed by its replies.
     */
    private void rebuildRows() {
        // rows is rebuilt from scratch each time, so its order always follows comments and their
        // reply lists.
        rows.clear();
        for (CirclesComments comment : comments) {
            rows.add(comment);
            if (comment.getReplies() != null) {
                rows.addAll(comment.getReplies());
            }
        }
        adapter.notifyDataSetChanged();
        // Only top-level comments decide whether the empty view shows.
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The index in comments of the comment itself, or of the comment it replies to; -1 if none.
     */
    private int indexOfParent(CirclesComments comment) {
        for (int i = 0; i < comments.size(); i++) {
            CirclesComments c = comments.get(i);
            // Top-level comments are matched by reference, while the reply check uses
            // List.contains, which compares with equals.
            if (c == comment || (c.getReplies() != null && c.getReplies().contains(comment))) return i;
        }
        return -1;
    }

    /**
     * Searches each top-level comment and then its replies, and returns the first entry with this
     * client id. A null id finds nothing.
     */
    private CirclesComments findByClientId(String cltmsgid) {
        for (CirclesComments c : comments) {
            if (cltmsgid != null && cltmsgid.equals(c.getCltmsgid())) return c;
            if (c.getReplies() != null) {
                for (CirclesComments r : c.getReplies()) {
                    if (cltmsgid != null && cltmsgid.equals(r.getCltmsgid())) return r;
                }
            }
        }
        return null;
    }

    @Override
    public void onCommentMoreClicked(CirclesComments comment) {
        // Remembered for the sheet's edit and delete actions.
        selected = comment;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCommentRetryClicked(CirclesComments comment) {
        // The failed entry is removed so that findByClientId won't match it when the same client
        // id is resent. The rows are not rebuilt here.
        comments.remove(comment);
        presenter.postComment(comment.getCltmsgid(), circleId, comment.getMsg(), "", "", 0, 0, true);
    }

    @Override
    public void onBackPressed() {
        // An empty list is returned only once the comments have loaded.
        if (commentsLoaded || !comments.isEmpty()) {
            Intent intent = new Intent();
            if (!comments.isEmpty()) {
                // This is the newest comment, because loading sorts newest first and new comments
                // go to index 0.
                intent.putExtra("comment", gson.toJson(comments.get(0)));
            }
            // Counts top-level comments only, not replies, so it can differ from the post's
            // no_of_comments.
            intent.putExtra("commentsCount", comments.size());
            intent.putExtra("position", circlePosition);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the activity is torn down.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onCircleDetailsLoaded(CirclesResponse response) {
        // Only the first returned moment is used. An empty answer keeps the post already shown.
        if (response.getMoments() != null && !response.getMoments().isEmpty()) {
            data = response.getMoments().get(0);
            setupUI();
        }
    }

    @Override
    public void onCirclesDetailsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onCommentsSuccessfullyLoaded(List<CirclesComments> list) {
        hideProgress();
        commentsLoaded = true;
        // The list is replaced, not appended to, so a local entry missing from the server list is
        // dropped.
        comments.clear();
        comments.addAll(list);
        // Sorts by sent time, newest first, and a null sent counts as 0. For example, sent values
        // 300, null and 500 become 500, 300, null.
        Collections.sort(comments, (a, b) -> Long.compare(b.getSent() == null ? 0 : b.getSent(), a.getSent() == null ? 0 : a.getSent()));
        rebuildRows();
    }

    @Override
    public void onCommentsFailure(String message) {
        hideProgress();
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * A new comment goes on top while it is sent; an edited one shows its new text.
     */
    @Override
    public void displayCommentToUser(CirclesComments comment, int position, int childPosition) {
        // A match on client id means an edit: the entry takes the new text and status 0. Otherwise
        // the comment is added on top. position and childPosition are not read here.
        CirclesComments existing = findByClientId(comment.getCltmsgid());
        if (existing != null) {
            existing.setMsg(comment.getMsg());
            existing.setStatus(0);
        } else {
            comments.add(0, comment);
        }
        rebuildRows();
    }

    @Override
    public void onCommentPostSuccessfully(CirclesComments comment, boolean isNew, int position, int childPosition) {
        if (comment != null) {
            // The server's copy is marked sent before it replaces the local entry.
            comment.setStatus(1);
            CirclesComments placeholder = findByClientId(comment.getCltmsgid());
            if (placeholder != null) {
                // A placeholder that is a reply is not in the top-level list, so indexOf gives -1.
                // In that case only its text and status are updated in place.
                int index = comments.indexOf(placeholder);
                if (index >= 0) {
                    comments.set(index, comment);
                } else {
                    placeholder.setMsg(comment.getMsg());
                    placeholder.setStatus(1);
                }
            } else {
                comments.add(0, comment);
            }
        } else {
            // Without a returned comment, every top-level entry still at status 0 is marked sent.
            // Replies are not visited.
            for (CirclesComments c : comments) {
                if (c.getStatus() != null && c.getStatus() == 0) c.setStatus(1);
            }
        }
        // Only a new comment raises the post's count; an edit leaves it as it is.
        if (isNew && data != null) {
            data.setNo_of_comments((data.getNo_of_comments() == null ? 0 : data.getNo_of_comments()) + 1);
            showCommentsCount();
        }
        rebuildRows();
    }

    @Override
    public void onCommentPostFailure(String message) {
        // Top-level entries still sending become failed (-1). Replies are not visited.
        for (CirclesComments c : comments) {
            if (c.getStatus() != null && c.getStatus() == 0) c.setStatus(-1);
        }
        rebuildRows();
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onUpdateCommentStatus(String commentUuid, int position, int status) {
        for (CirclesComments c : comments) {
            // Matches top-level comments by either server uuid or client id. Replies aren't
            // searched and position is not used.
            if (commentUuid != null && (commentUuid.equals(c.getSvruuid()) || commentUuid.equals(c.getCltmsgid()))) {
                c.setStatus(status);
            }
        }
        rebuildRows();
    }

    @Override
    public void onCommentDeletedSuccessfully(String message, int position, int childPosition) {
        // Indices out of range for the current list are ignored, and nothing is redrawn.
        if (position < 0 || position >= comments.size()) return;
        if (childPosition >= 0) {
            // The replies are copied before removal, and setReplies installs the shortened copy.
            List<CirclesComments> replies = new ArrayList<>(comments.get(position).getReplies());
            // childPosition is an int, so this removes by index, not by object.
            replies.remove(childPosition);
            comments.get(position).setReplies(replies);
        } else {
            comments.remove(position);
        }
        // The count drops by one but is never taken below 0.
        if (data != null && data.getNo_of_comments() != null && data.getNo_of_comments() > 0) {
            data.setNo_of_comments(data.getNo_of_comments() - 1);
            showCommentsCount();
        }
        rebuildRows();
    }

    @Override
    public void onCommentDeleteFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * The post is rebuilt with the member added to or taken from its likes.
     */
    @Override
    public void onCircleLikeSuccessfully(String message, int position, int delta) {
        MessageUtils.showSnackMessage(wrapperView, message);
        // Works on a copy of the likes, and a null list is treated as empty.
        List<String> likes = data.getLikes() == null ? new ArrayList<>() : new ArrayList<>(data.getLikes());
        // remove(Object) drops one occurrence of the member id.
        if (delta > 0) likes.add(memberId); else likes.remove(memberId);
        // Builds a new CirclesData with the updated likes list and no_of_likes plus delta, copying
        // the other fields as they are. The argument between allow_url_short and update_uuid is
        // passed as null.
        data = new CirclesData(data.getSender(), data.getCltmsgid(), data.getSvruuid(), data.getMsg(), data.getPlace(),
                data.getMoment_photos_json(), data.getSent(), data.is_link(), data.getMeta_info_json(), data.getSender_name(),
                data.getSender_thumbnail_url(), data.getSender_profile_id(), data.getLast_update(), data.getComments(), likes,
                (data.getNo_of_likes() == null ? 0 : data.getNo_of_likes()) + delta, data.getNo_of_comments(),
                data.getDisable_comments(), data.getAllow_url_short(), null, data.getUpdate_uuid(), data.is_edited());
        // Redraws the whole post so the like count and label show the new numbers.
        setupUI();
    }

    @Override
    public void onCircleLikeFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetailsResponse) {
        // The fetched profile is handed on as Gson JSON with an empty second argument.
        RecipientDetailsActivity.start(this, gson.toJson(profileDetailsResponse), "");
    }

    @Override
    public void onProfileDetailsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    // This screen lists no circles and neither deletes, hides nor requests any, so the presenter
    // never reports these here.
    @Override
    public void onCirclesLoaded(CirclesResponse response) {
    }

    @Override
    public void onCirclesFailure(String message) {
    }

    @Override
    public void onCircleDeletedSuccessfully(int position) {
    }

    @Override
    public void onCircleDeleteFailure(String message) {
    }

    @Override
    public void onCircleRequestSuccess(int stat) {
    }

    @Override
    public void onCircleRequestFailure(String message) {
    }

    @Override
    public void onRequestsStatusSuccess(int requestStatus) {
    }

    @Override
    public void onCircleHideSuccessfully() {
    }

    @Override
    public void onCircleHideFailure(String message) {
    }

    @Override
    public void showProgress() {
        // onViewReady hides this same view at start, and the comment callbacks hide it again.
        clprogressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        clprogressBar.setVisibility(View.GONE);
    }
}
