/*
 * Shows one circle post and its threaded comments, and lets the user post, reply to, edit and
 * delete comments through CircleCommentsPresenter. onViewReady parses the post from the "data"
 * extra and wires the header, download, bottom sheet and input listeners, then fetches comments
 * when online. Adapter callbacks record the targeted comment in _groupPosition, _childPosition,
 * replyTo, parentUUID and clientMessadeId. The send button, edit dialog and delete action read
 * that state, and the presenter callbacks apply results to circlesComments before notifying
 * expandableAdapter. On back, the first comment, the comment count and the caller's position are
 * returned as the result.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerCommentsComponent;
import net.fenvizo.favorapp.di.module.CircleCommentsModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;
import net.fenvizo.favorapp.mvp.presenter.CircleCommentsPresenter;
import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.adapter.CommentsAdapter;
import net.fenvizo.favorapp.ui.adapter.CommentsExpandableAdapter;
import net.fenvizo.favorapp.ui.model.CircleData;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Serves as the view for the comments presenter and as the listener for both comment adapters.
 * Adapter callbacks only record which comment is targeted, while presenter callbacks change
 * circlesComments and refresh the expandable list.
 */
public class CommentsActivity extends BaseActivity implements CommentsAdapter.CommentsListener, CircleCommentsContract.CommentsView, CommentsExpandableAdapter.ItemsClickedListener {
    private RecyclerView.Adapter adapter;
    @Inject
    CircleCommentsPresenter     presenter;
    @Inject
    ContactsDataRepository      contactsDataRepository;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.rvCommentsList)
    protected ExpandableListView rvCommentsList;
    @BindView(R.id.noConnectionView)
    protected ViewGroup          noConnectionView;
    @BindView(R.id.bottomSheet)
    ViewGroup         bottomSheet;
    @BindView(R.id.postCommentLayout)
    RelativeLayout    postCommentLayout;
    @BindView(R.id.commentEditText)
    TextInputEditText commentEditText;
    @BindView(R.id.sendComment)
    ImageView         sendComment;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.appbar)
    AppBarLayout      appbar;
    @BindView(R.id.cardView)
    MaterialCardView  cardView;
    @BindView(R.id.divider)
    View              divider;
    @BindView(R.id.profilePicture)
    CircleImageView   profilePicture;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.date)
    TextView  date;
    @BindView(R.id.title)
    TextView  title;
    @BindView(R.id.textView)
    TextView  textView;
    @BindView(R.id.circleTitle)
    EmojiTextView      circleTitle;
    @BindView(R.id.circleVideo)
    FrameLayout        circleVideo;
    @BindView(R.id.circleContentsLayout)
    RelativeLayout     circleContentsLayout;
    @BindView(R.id.circleLocation)
    TextView        circleLocation;
    @BindView(R.id.circleComments)
    TextView        circleComments;
    @BindView(R.id.circleLikes)
    TextView       circleLikes;
    @BindView(R.id.divider2)
    View           divider2;
    @BindView(R.id.linkView)
    RelativeLayout linkView;
    @BindView(R.id.rlCircleLayout)
    RelativeLayout rlCircleLayout;
    @BindView(R.id.circleBigImage)
    ImageView      circleBigImage;
    @BindView(R.id.circleBigImage2)
    ImageView      circleBigImage2;
    @BindView(R.id.bigImagesLayout)
    LinearLayout   bigImagesLayout;
    @BindView(R.id.videoMediaType)
    ImageView            videoMediaType;
    @BindView(R.id.image1)
    ImageView            image1;
    @BindView(R.id.image2)
    ImageView            image2;
    @BindView(R.id.moreImagesLayout)
    LinearLayout         moreImagesLayout;
    @BindView(R.id.imagesNumber)
    TextView             imagesNumber;
    @BindView(R.id.videoImageView)
    ImageView       videoImageView;
    @BindView(R.id.youtubeThumbnail)
    ImageView       youtubeThumbnail;
    @BindView(R.id.playPause)
    ImageView            playPause;
    @BindView(R.id.linkImage)
    ImageView            linkImage;
    @BindView(R.id.linkTitle)
    TextView             linkTitle;
    @BindView(R.id.linkDescription)
    TextView             linkDescription;
    @BindView(R.id.linkAuthor)
    TextView             linkAuthor;
    @BindView(R.id.shade)
    FrameLayout          shade;
    @BindView(R.id.youtubeView)
    FrameLayout          youtubeView;
    @BindView(R.id.commentsList)
    RecyclerView         commentsList;
    @BindView(R.id.lastCommentLayout)
    RelativeLayout       lastCommentLayout;
    @BindView(R.id.actionsLayout)
    LinearLayout         actionsLayout;
    @BindView(R.id.circleLikeLayout)
    LinearLayout         circleLikeLayout;
    @BindView(R.id.circleCommentLayout)
    LinearLayout         circleCommentLayout;
    @BindView(R.id.forwardLayout)
    LinearLayout         forwardLayout;
    @BindView(R.id.emptyView)
    ViewGroup            emptyView;
    @Inject
    Gson                gson;
    /**
     * The post shown in the header, parsed with Gson from the "data" extra in onViewReady; it
     * stays null when the intent carries no extras.
     */
    private CircleData data;
    /**
     * The circle id from the "id" extra, passed to every presenter call for fetching, posting,
     * editing and deleting; it stays "" without extras.
     */
    private String     id       = "";
    /**
     * The last position reported by onMoreClicked, handed to setEditCommentDialog by the edit
     * action.
     */
    private int        position;
    /**
     * Target of a pending reply, edit or delete: _groupPosition indexes circlesComments and
     * _childPosition indexes that comment's replies. -1 means none, so a child of -1 with a set
     * group means the top-level comment itself.
     */
    private int _groupPosition = -1, _childPosition = -1;
    /**
     * Drives the sheet holding the edit and delete actions; its state also decides whether touches
     * outside collapse it.
     */
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * Holds the comments, sorted newest first on load. This same list object is given to
     * expandableAdapter, and each change made here is followed by notifyDataSetChanged.
     */
    private List<CirclesComments> circlesComments = new ArrayList<>();
    /**
     * The bottom sheet's edit action; onHeaderChileMoreClicked hides it once the comment's last
     * update is FIVE_MINUTES or more away from now.
     */
    TextView                      edit;
    /**
     * tvToReplying is the sender name shown in the reply banner. clientMessadeId is the client
     * message id of the comment picked from the sheet, reused as the id when an edit is posted.
     */
    private String tvToReplying  = "", clientMessadeId = "";
    /**
     * The caller's "position" extra, -1 when absent, echoed back in the result from onBackPressed.
     */
    private int circlePosition;
    /**
     * Sets only the "id" extra, so a launch through here has no "data", "position" or
     * "enableComments" extras and circlePosition ends up -1.
     */
    public static void start(Activity context, String circleID) {
        Intent starter = new Intent(context, CommentsActivity.class);
        starter.putExtra("id", circleID);
        context.startActivity(starter);
    }
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Without extras, id stays "" and data stays null, and the layouts below keep their
        // inflated visibility.
        if (intent.getExtras() != null) {
            id = intent.getStringExtra("id");
            circlePosition = intent.getIntExtra("position", -1);
            String circleData = intent.getExtras().getString("data");
            // Only the presence of the key matters; its value is never read.
            if (intent.getExtras().containsKey("enableComments"))
                postCommentLayout.setVisibility(View.VISIBLE);
            data = gson.fromJson(circleData, CircleData.class);
            lastCommentLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.GONE);
            rlCircleLayout.setVisibility(View.GONE);
        }
        back.setOnClickListener(view -> onBackPressed());
        hideEmptyView();
        noConnectionView.setVisibility(View.GONE);
        // Each tap opens the viewer at the index that the view shows in setupUI's layout. With two
        // items circleBigImage2 is index 1; with three or more, image1 and image2 are indexes 1
        // and 2.
        circleBigImage.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(data), 0));
        circleBigImage2.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(data), 1));
        image1.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(data), 1));
        image2.setOnClickListener(v -> PicturesViewerActivity.start(this, buildPicturesList(data), 2));
        // Plays the first media item using its dash URL and video size; this needs data and a
        // non-empty photo list at tap time.
        videoImageView.setOnClickListener(v -> ExoPlayerActivity.start(this, data.getMoment_photos_json().get(0).getMedia_url(), data.getMoment_photos_json().get(0).getDash_url(), data.getMoment_photos_json().get(0).getVideo_width(), data.getMoment_photos_json().get(0).getVideo_height()));
        // Any exception here, such as data or its photo list being null, is caught and printed,
        // and downloadCircleContents keeps its inflated visibility.
        try {
            if (data.getMoment_photos_json().size() > 0)
                downloadCircleContents.setVisibility(View.VISIBLE);
            else
                downloadCircleContents.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadCircleContents.setOnClickListener(v -> {
            if (data.getMoment_photos_json() != null) {
                // The index is added to each name because items written in the same millisecond
                // would otherwise share the timestamp part of the name.
                int fileIndex = 0;
                for (CirclesPhotos circlePhoto : data.getMoment_photos_json()) {
                    if (circlePhoto.getMedia_url() != null) {
                        // The extension is taken from the last '.' in the URL's last path segment,
                        // e.g. ".../clip.mov" gives ".mov". With no dot it falls back to ".jpg" for
                        // media type 1 and ".mp4" for anything else.
                        String lastSegment   = Uri.parse(circlePhoto.getMedia_url()).getLastPathSegment();
                        int    lastIndex     = lastSegment != null ? lastSegment.lastIndexOf('.') : -1;
                        String fileExtension = lastIndex > -1 ? "." + lastSegment.substring(lastIndex + 1) : "";
                        String fileName      = System.currentTimeMillis() + "_" + fileIndex++;
                        if (circlePhoto.getMedia_type() == 1) {
                            // The file name is the current epoch milliseconds and the item's
                            // index, followed by the extension.
                            MediaDownloader.writeToDiskAndNotify(this, circlePhoto.getMedia_url(), "Downloads/", fileName + (fileExtension.isEmpty() ? ".jpg" : fileExtension));
                        } else {
                            MediaDownloader.writeToDiskAndNotify(this, circlePhoto.getMedia_url(), "Downloads/", fileName + (fileExtension.isEmpty() ? ".mp4" : fileExtension));
                        }
                    }
                }
            }
        });
        RecyclerViewConfiguration.configureRecyclerView(commentsList, this);
        // The callback turns a hidden sheet back into a collapsed one. It disables commentEditText
        // while the menu is expanded and enables it again once the sheet collapses.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        commentEditText.setEnabled(false);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        commentEditText.setEnabled(true);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }
            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        edit = bottomSheet.findViewById(R.id.edit);
        // Collapses the sheet before opening the edit dialog for the comment recorded in
        // _groupPosition and _childPosition.
        edit.setOnClickListener(v -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setEditCommentDialog(position);
        });
        edit.setVisibility(View.GONE);
        TextView delete = bottomSheet.findViewById(R.id.delete);
        delete.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(this)) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A non-negative _childPosition deletes that reply; otherwise the top-level
                // comment at _groupPosition is deleted. Both indexes go to the presenter along
                // with the server uuid. This relies on _groupPosition having been set, as
                // onHeaderChileMoreClicked does.
                if (_childPosition >= 0)
                    presenter.deleteComment(id, circlesComments.get(_groupPosition).getReplies().get(_childPosition).getSvruuid(), _groupPosition, _childPosition);
                else
                    presenter.deleteComment(id, circlesComments.get(_groupPosition).getSvruuid(), _groupPosition, _childPosition);
            } else
                MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        });
        // The member id read from preferences, or "" when it is absent, goes to the adapter
        // together with the contacts repository.
        expandableAdapter = new CommentsExpandableAdapter(circlesComments, this, this, sharedPreferences.getString("memberId", ""), contactsDataRepository);
        // Passing null removes the default expand arrow from group rows.
        rvCommentsList.setGroupIndicator(null);
        rvCommentsList.setAdapter(expandableAdapter);
        // Comments are fetched only when connected. Otherwise the no-connection view and a
        // snackbar are shown, and nothing here fetches again later.
        if (NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchComments(id);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
        sendComment.setOnClickListener(view -> {
            // Blank or whitespace-only text is not sent. A fresh random UUID becomes the client
            // message id that searchByCltMsgId later matches, and the current reply targets and
            // indexes go along with it.
            if (commentEditText.getText() != null && !commentEditText.getText().toString().trim().isEmpty())
                sendComment(UUID.randomUUID().toString(), id, commentEditText.getText().toString(), replyTo, parentUUID, _groupPosition, _childPosition, true);
        });
        // Cancel drops every reply target and both indexes, then hides the banner and the
        // keyboard.
        tvCancel.setOnClickListener(view -> {
            tvToReplying = "";
            parentUUID = "";
            replyTo = "";
            _childPosition = -1;
            _groupPosition = -1;
            llReplyTo.setVisibility(View.GONE);
            Helper.hideKeyboard(this, commentEditText);
        });
        commentEditText.setFocusable(true);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The banner shows only while the field has text and a parent uuid is set;
                // clearing the text always hides it.
                if (s.toString().length() > 0) {
                    if (parentUUID.equals("")) {
                        tvReplyTo.setText("Replying ");
                        llReplyTo.setVisibility(View.GONE);
                    } else {
                        tvReplyTo.setText("Replying to " + tvToReplying);
                        llReplyTo.setVisibility(View.VISIBLE);
                    }
                } else {
                    llReplyTo.setVisibility(View.GONE);
                }
            }
        });
        // A focus change caused by pressing the field directly counts as starting a fresh
        // top-level comment, so the reply target is dropped. Focus given through requestFocus in
        // the reply handlers is not a press, so it keeps the target.
        commentEditText.setOnFocusChangeListener((view, b) -> {
            if (view.isPressed()) {
                replyTo = "";
                parentUUID = "";
                _groupPosition = -1;
                _childPosition = -1;
            }
        });
    }
    /**
     * Collects the media URLs in list order, so each index matches the one in data's photo list
     * that the viewer is opened at.
     */
    private ArrayList<String> buildPicturesList(CircleData data) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < data.getMoment_photos_json().size(); i++) {
            urls.add(data.getMoment_photos_json().get(i).getMedia_url());
        }
        return urls;
    }
    /**
     * Fills the header from data and lays out the media by count. None hides both image areas. One
     * shows circleBigImage for type 1 or the video thumbnail otherwise. Two shows both big images,
     * three shows the big image plus image1 and image2, and four or more adds a "+N" badge where N
     * = count - 2, so 5 items show "+3".
     */
    private void setupUI() {
        circleLocation.setVisibility(View.GONE);
        GlideApp.with(this).load(data.getProfile_img_thumbnail_url()).placeholder(R.drawable.ic_person_gray_24dp).into(profilePicture);
        userName.setText(data.getUsername());
        // last_update is read as epoch milliseconds by the Date constructor.
        date.setText(DateUtils.formatDate(new Date(data.getLast_update()), this));
        circleVideo.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        if (data == null || data.getMoment_photos_json() == null || data.getMoment_photos_json().size() <= 0) {
            moreImagesLayout.setVisibility(View.GONE);
            bigImagesLayout.setVisibility(View.GONE);
        } else if (data.getMoment_photos_json().size() == 1) {
            if (data.getMoment_photos_json().get(0).getMedia_type() == 1) {
                GlideApp.with(this).load(data.getMoment_photos_json().get(0).getMedia_url()).into(circleBigImage);
                circleBigImage.setVisibility(View.VISIBLE);
                circleBigImage2.setVisibility(View.GONE);
                moreImagesLayout.setVisibility(View.GONE);
                bigImagesLayout.setVisibility(View.VISIBLE);
                circleVideo.setVisibility(View.GONE);
                videoImageView.setVisibility(View.GONE);
                playPause.setVisibility(View.GONE);
                videoMediaType.setVisibility(View.GONE);
            } else {
                GlideApp.with(this).load(data.getMoment_photos_json().get(0).getMedia_thumb_url()).into(videoImageView);
                circleBigImage.setVisibility(View.GONE);
                circleBigImage2.setVisibility(View.GONE);
                moreImagesLayout.setVisibility(View.GONE);
                bigImagesLayout.setVisibility(View.GONE);
                circleVideo.setVisibility(View.VISIBLE);
                videoImageView.setVisibility(View.VISIBLE);
                playPause.setVisibility(View.VISIBLE);
                videoMediaType.setVisibility(View.VISIBLE);
            }
        } else if (data.getMoment_photos_json().size() == 2) {
            GlideApp.with(this).load(data.getMoment_photos_json().get(0).getMedia_url()).into(circleBigImage);
            GlideApp.with(this).load(data.getMoment_photos_json().get(1).getMedia_url()).into(circleBigImage2);
            circleBigImage.setVisibility(View.VISIBLE);
            circleBigImage2.setVisibility(View.VISIBLE);
            moreImagesLayout.setVisibility(View.GONE);
            bigImagesLayout.setVisibility(View.VISIBLE);
        } else if (data.getMoment_photos_json().size() == 3) {
            GlideApp.with(this).load(data.getMoment_photos_json().get(0).getMedia_url()).into(circleBigImage);
            GlideApp.with(this).load(data.getMoment_photos_json().get(1).getMedia_url()).into(image1);
            GlideApp.with(this).load(data.getMoment_photos_json().get(2).getMedia_url()).into(image2);
            circleBigImage.setVisibility(View.VISIBLE);
            circleBigImage2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            moreImagesLayout.setVisibility(View.VISIBLE);
            bigImagesLayout.setVisibility(View.VISIBLE);
            imagesNumber.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(data.getMoment_photos_json().get(0).getMedia_url()).into(circleBigImage);
            GlideApp.with(this).load(data.getMoment_photos_json().get(1).getMedia_url()).into(image1);
            GlideApp.with(this).load(data.getMoment_photos_json().get(2).getMedia_url()).into(image2);
            circleBigImage.setVisibility(View.VISIBLE);
            circleBigImage2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            moreImagesLayout.setVisibility(View.VISIBLE);
            bigImagesLayout.setVisibility(View.VISIBLE);
            imagesNumber.setVisibility(View.VISIBLE);
            imagesNumber.setText("+" + (data.getMoment_photos_json().size() - 2));
            shade.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Callers pass _groupPosition as parentPosition and _childPosition as groupPosition. After
     * handing off to the presenter, the target indexes and the input are cleared, while replyTo
     * and parentUUID stay set until onCommentPostSuccessfully clears them.
     */
    private void sendComment(String clientMessageId, String id, String comment, String replyTo, String parentMessageId, int parentPosition, int groupPosition, boolean isNew) {
        presenter.postComment(clientMessageId, id, comment, replyTo, parentMessageId, parentPosition, groupPosition, isNew);
        _childPosition = -1;
        _groupPosition = -1;
        // Emptying the text fires afterTextChanged, which hides the reply banner.
        commentEditText.setText("");
    }
    @Override
    public void onBackPressed() {
        // With at least one comment, sends back as JSON the first entry of circlesComments, the
        // number of top-level comments and circlePosition. Replies are not counted.
        if (circlesComments.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("comment", gson.toJson(circlesComments.get(0)));
            intent.putExtra("commentsCount", circlesComments.size());
            intent.putExtra("position", circlePosition);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the comments component from the application component, a module bound to this
        // view and the room module, then fills the @Inject fields.
        DaggerCommentsComponent.builder()
                .applicationComponent((getApplicationComponent()))
                .circleCommentsModule(new CircleCommentsModule((this)))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }
    @Override
    public void onMoreClicked(int position) {
        // Remembers the position for the edit action and opens the action sheet.
        this.position = position;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger-down outside the expanded sheet's on-screen bounds collapses it. The event is
        // still dispatched normally, so the tap also reaches the view underneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            bottomSheet.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Prefills the field with the reply at _childPosition or with the top-level comment at
     * _groupPosition, and leaves it empty when no group is set. OK re-posts with isNew false,
     * reusing clientMessadeId and the current reply targets. It dismisses only when connected, so
     * when offline the dialog stays open after the toast.
     */
    private void setEditCommentDialog(int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_comment);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        // This local variable shadows the activity's commentEditText, and the OK handler reads the
        // dialog's copy.
        TextInputEditText commentEditText = dialog.findViewById(R.id.commentEditText);
        if (_groupPosition != -1) {
            if (_childPosition != -1) {
                commentEditText.setText(circlesComments.get(_groupPosition).getReplies().get(_childPosition).getMsg());
            } else {
                commentEditText.setText(circlesComments.get(_groupPosition).getMsg());
            }
        }
        TextView ok     = dialog.findViewById(R.id.ok);
        TextView cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(this)) {
                if (commentEditText.getText() != null && !commentEditText.getText().toString().trim().isEmpty())
                    presenter.postComment(clientMessadeId, id, commentEditText.getText().toString(), CommentsActivity.this.replyTo, parentUUID, _groupPosition, _childPosition, false);
                dialog.dismiss();
            } else {
                MessageUtils.showToastMessage(this, getString(R.string.noConnection));
            }
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }
    @Override
    public void onCommentsSuccessfullyLoaded(List<CirclesComments> circlesComments) {
        // An empty result shows the empty view and leaves any earlier comments in place.
        if (circlesComments.size() > 0) {
            this.circlesComments.clear();
            this.circlesComments.addAll(circlesComments);
            // Sorts newest first by last_update. If a comparison throws, for example when a null
            // last_update is unboxed, that pair counts as equal.
            Collections.sort(this.circlesComments, (o1, o2) -> {
                try {
                    return Long.compare(o2.getLast_update(),o1.getLast_update());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            });
            this.expandableAdapter.notifyDataSetChanged();
            if (commentsList != null && this.circlesComments.size() > 0) {
                // After 100 ms, scrolls commentsList to index size - 1 of circlesComments.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    commentsList.scrollToPosition(this.circlesComments.size() - 1);
                }, 100);
            }
            hideEmptyView();
        } else
            showEmptyView();
    }
    /**
     * Linear scan that returns the first top-level comment with this client message id, or null;
     * replies are not searched. cltMsgId must be non-null.
     */
    CirclesComments searchByCltMsgId(String cltMsgId) {
        for (int i = 0; i < circlesComments.size(); i++) {
            if (cltMsgId.equals(circlesComments.get(i).getCltmsgid()))
                return circlesComments.get(i);
        }
        return null;
    }
    @Override
    public void onCommentPostSuccessfully(CirclesComments circlesComments, boolean isNew, int parentPosition, int groupPosition) {
        // For a new post, the entry with the same client message id gets status 1 and the server
        // uuid. For an edit, the new text is copied into the reply or top-level comment at the
        // given indexes, and a parentPosition of -1 changes nothing.
        if (isNew) {
            CirclesComments comment = searchByCltMsgId(circlesComments.getCltmsgid());
            if (comment != null) {
                comment.setStatus(1);
                comment.setCltmsgid(circlesComments.getCltmsgid());
                comment.setSvruuid(circlesComments.getSvruuid());
                this.expandableAdapter.notifyDataSetChanged();
            }
        } else {
            if (parentPosition != -1) {
                if (groupPosition != -1)
                    this.circlesComments.get(parentPosition).getReplies().get(groupPosition).setMsg(circlesComments.getMsg());
                else
                    this.circlesComments.get(parentPosition).setMsg(circlesComments.getMsg());
                this.expandableAdapter.notifyDataSetChanged();
            }
        }
        // Every success, new or edited, clears all reply and target state.
        _childPosition = -1;
        _groupPosition = -1;
        parentUUID = "";
        replyTo = "";
        hideEmptyView();
    }
    @Override
    public void displayCommentToUser(CirclesComments circlesComments, int parentPosition, int groupPosition) {
        // Inserted at index 0 so it appears first, in line with the newest-first order.
        this.circlesComments.add(0, circlesComments);
        this.expandableAdapter.notifyDataSetChanged();
    }
    @Override
    public void onCommentPostFailure(String message, CirclesComments circlesComments, int parentPosition, int groupPosition) {
        // Marks the matching top-level entry with status -1; if there is no match, nothing
        // changes.
        CirclesComments comment = searchByCltMsgId(circlesComments.getCltmsgid());
        if (comment != null) {
            comment.setStatus(-1);
            this.expandableAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCommentDeletedSuccessfully(String commentID, int parentPosition, int groupPosition) {
        // A negative parentPosition is ignored. Removing a reply also lowers no_of_replies by one.
        // Removing a top-level comment that empties the list also clears the reply state and shows
        // the empty view.
        if (parentPosition >= 0) {
            if (groupPosition >= 0) {
                circlesComments.get(parentPosition).getReplies().remove(groupPosition);
                circlesComments.get(parentPosition).setNo_of_replies(circlesComments.get(parentPosition).getNo_of_replies() - 1);
                if (circlesComments.size() == 0)
                    showEmptyView();
            } else {
                circlesComments.remove(parentPosition);
                if (circlesComments.size() == 0) {
                    _groupPosition = -1;
                    _childPosition = -1;
                    parentUUID = "";
                    replyTo = "";
                    showEmptyView();
                }
            }
            this.expandableAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCommentDeleteFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }
    private void showEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }
    private void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }
    private CommentsExpandableAdapter expandableAdapter;
    /**
     * replyTo holds a sender id or a reply uuid set by the reply handlers, and parentUUID holds
     * the top-level comment's server uuid; both "" mean a top-level comment.
     */
    private String                    replyTo       = "";
    private String                    parentUUID    = "";
    @BindView(R.id.tvCancel)
    TextView             tvCancel;
    @BindView(R.id.replyTo)
    TextView             tvReplyTo;
    @BindView(R.id.commenterPicture)
    CircleImageView      commenterPicture;
    @BindView(R.id.commenterName)
    TextView             commenterName;
    @BindView(R.id.llCommentStatus)
    LinearLayout         llCommentStatus;
    @BindView(R.id.commentStatus)
    TextView             commentStatus;
    @BindView(R.id.commentText)
    TextView             commentText;
    @BindView(R.id.playYoutube)
    ImageView playYoutube;
    @BindView(R.id.commentDate)
    TextView  commentDate;
    @BindView(R.id.llReplyTo)
    LinearLayout         llReplyTo;
    @BindView(R.id.downloadCircleContents)
    ImageView            downloadCircleContents;
    @BindView(R.id.tvdownloadStatus)
    TextView             tvdownloadStatus;
    @BindView(R.id.delete)
    TextView             delete;
    @BindView(R.id.more)
    ImageView            more;
    @BindView(R.id.loading)
    ProgressBar          loading;
    @BindView(R.id.ivRetry)
    ImageView            ivRetry;
    @Inject
    SharedPreferences          sharedPreferences;
    /**
     * 300000 ms is 5 × 60 × 1000, the window after a comment's last update during which the edit
     * action is offered.
     */
    private static final int FIVE_MINUTES = 300000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's layout after the superclass has created
        // it.
        ButterKnife.bind(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_comments;
    }
    @Override
    public void showProgress() {
    }
    @Override
    public void hideProgress() {
    }
    @Override
    public void onCommentsFailure(String message) {
    }
    @Override
    public void onRetryCommentClicked(int position, EventCommentsData comment) {
    }
    @Override
    public void onChildReplyClicked(int position, int groupPosition, CirclesComments comment) {
        Log.d("done", "done");
        if (groupPosition == -1) {
            CommentsActivity.this.replyTo = "";
            CommentsActivity.this.parentUUID = "";
        } else {
            CommentsActivity.this.replyTo = comment.getSvruuid();
            CommentsActivity.this.parentUUID = circlesComments.get(position).getSvruuid();
        }
        commentEditText.requestFocus();
    }
    @Override
    public void onHeaderReplyClicked(int position, int groupPosition, CirclesComments comment) {
        // Here replyTo is the sender id, not a uuid. _groupPosition records the parent so that
        // sendComment passes it on as parentPosition.
        CommentsActivity.this.replyTo = comment.getSender();
        CommentsActivity.this.parentUUID = circlesComments.get(position).getSvruuid();
        tvToReplying = comment.getSender_name();
        commentEditText.requestFocus();
        Helper.showKeyboard(this, commentEditText);
        _groupPosition = position;
        _childPosition = -1;
        if (parentUUID.equals("")) {
            llReplyTo.setVisibility(View.GONE);
        } else {
            tvReplyTo.setText("Replying to " + tvToReplying);
            llReplyTo.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onHideChildClicked(int position, TextView showHide) {
    }
    @Override
    public void onHeaderChileMoreClicked(int position, CirclesComments comment) {
        // Selects a top-level comment for the action sheet: it clears the reply targets and keeps
        // the comment's client message id for edits. For example, a last update 4 minutes ago
        // gives 240000 < 300000, so edit shows, and at 6 minutes it hides. A null last_update
        // leaves the edit action as it was.
        _groupPosition = position;
        CommentsActivity.this.parentUUID = "";
        CommentsActivity.this.replyTo = "";
        clientMessadeId = circlesComments.get(position).getCltmsgid();
        _childPosition = -1;
        if (comment.getLast_update() != null) {
            if (Math.abs((System.currentTimeMillis() - comment.getLast_update())) >= FIVE_MINUTES)
                edit.setVisibility(View.GONE);
            else
                edit.setVisibility(View.VISIBLE);
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    @Override
    public void onChileMoreClicked(int position, int groupPosition, CirclesComments comment) {
    }
    @Override
    public void onCommentRetryClicked(int position, int groupPosition, CirclesComments comment) {
        // Removes the failed entry and sends its text again as new under its original client
        // message id, with the current reply targets and the passed positions.
        circlesComments.remove(position);
        expandableAdapter.notifyDataSetChanged();
        sendComment(comment.getCltmsgid(), id, comment.getMsg(), replyTo, parentUUID, position, groupPosition, true);
    }
}
