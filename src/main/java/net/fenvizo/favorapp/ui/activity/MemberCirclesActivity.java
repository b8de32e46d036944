/*
 * Shows one contact's circle posts in a paged, pull-to-refresh list or, when access is not
 * granted, a screen that sends a circle access request and shows when it was last sent. List and
 * bottom-sheet actions go to the injected presenter, and the CirclesView callbacks here handle the
 * results by editing circlesListData and notifying the adapter. Paging rests on shared state:
 * lastLoadedId and update_uuid are taken from the last item of each non-empty page and sent with
 * the next fetch. A null lastLoadedId marks a fresh first page, so the next result replaces the
 * list instead of appending. Edits made in CommentsActivity come back through onActivityResult
 * under request code 20.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerCirclesComponent;
import net.fenvizo.favorapp.di.module.CirclesModule;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesData;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.MetaInfoJson;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;
import net.fenvizo.favorapp.mvp.view.CirclesContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.adapter.CirclesAdapter;
import net.fenvizo.favorapp.utils.CirclesHelper;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the circles presenter and as the click listener for each row the adapter
 * draws.
 */
public class MemberCirclesActivity extends BaseActivity implements CirclesContract.CirclesView,
        CirclesAdapter.CircleClickListener {

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.swipeToRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @BindView(net.fenvizo.favorapp.R.id.circlesList)
    protected RecyclerView circlesList;
    @BindView(net.fenvizo.favorapp.R.id.emptyView)
    protected ViewGroup emptyView;
    @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(net.fenvizo.favorapp.R.id.bottomSheet)
    protected ViewGroup bottomSheet;
    @BindView(net.fenvizo.favorapp.R.id.circleRequestLayout)
    protected ViewGroup circleRequestLayout;
    @BindView(net.fenvizo.favorapp.R.id.circleRequestButton)
    protected AppCompatButton circleRequestButton;
    @BindView(net.fenvizo.favorapp.R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;
    @BindView(net.fenvizo.favorapp.R.id.requestNote)
    protected TextView requestNote;
    @BindView(net.fenvizo.favorapp.R.id.requestTimeStampMessage)
    protected TextView requestTimeStampMessage;

    /**
     * Assigned only in onMoreClicked, so collapseBottomSheetWithDuration depends on that method
     * having run first.
     */
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;

    /**
     * Recipient identifiers and display name, read from the launch extras that start() writes.
     */
    private String rcptFavorAppId;
    private String rcptId;
    private String memberName;
    /**
     * The signed-in member's id from shared preferences, used as the requester in access and hide
     * calls.
     */
    private String memberId;
    private boolean isAccessGranted;

    @Inject
    CirclesPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Gson gson;
    @Inject
    ContactsDataRepository contactsDataRepository;

    /**
     * The list given to the adapter; every change here is followed by an adapter notify call so
     * the rows match the data.
     */
    private List<CirclesData> circlesListData = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Holds the list size after each page. Java passes the int to the adapter's constructor by
     * value, so updates here after setup do not change what the adapter received.
     */
    private int loadMoreSize = 0;
    /**
     * Paging cursor: the svruuid of the last item loaded. Null means the next result is a first
     * page; it returns to null on refresh, on hide, and when a page comes back empty.
     */
    private String lastLoadedId = null;
    /**
     * Set only from the last item of a non-empty page and sent with every fetch; the refresh and
     * hide paths in this class leave it as it is.
     */
    private String update_uuid = null;

    /**
     * The extra keys written here must match the ones onViewReady reads, or that method falls back
     * to its defaults.
     */
    public static void start(Activity activity, String userAlias, String rcptId, String rcptFavorAppId, boolean isAccessGranted) {
        Intent intent = new Intent(activity, MemberCirclesActivity.class);
        intent.putExtra("memberName", userAlias);
        intent.putExtra("rcptId", rcptId);
        intent.putExtra("rcptFavorAppId", rcptFavorAppId);
        intent.putExtra("isAccessGranted", isAccessGranted);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras the fields keep their Java defaults: null strings and isAccessGranted
        // false, so the request layout is shown. If extras exist but lack the flag, the list is
        // shown, because the flag defaults to true.
        if (intent.getExtras() != null) {
            rcptFavorAppId = intent.getExtras().getString("rcptFavorAppId", "");
            rcptId = intent.getExtras().getString("rcptId", "");
            memberName = intent.getExtras().getString("memberName", "");
            isAccessGranted = intent.getExtras().getBoolean("isAccessGranted", true);
        }

        title.setText(memberName);
        memberId = sharedPreferences.getString("memberId", "");

        back.setOnClickListener(v -> finish());
        setupCirclesList();

        // A pull-to-refresh clears the cursor so the next result replaces the list rather than
        // appending to it.
        swipeRefresh.setOnRefreshListener(() -> {
            loadMoreSize = 0;
            lastLoadedId = null;
            loadCircles();
        });

        // Only one of the list or the request layout is visible. Without access, the stored
        // request time decides whether the "request sent" note and time stamp appear.
        if (isAccessGranted) {
            circleRequestLayout.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            loadCircles();
        } else {
            emptyView.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            circleRequestLayout.setVisibility(View.VISIBLE);
            requestTimeStampMessage.setVisibility(View.VISIBLE);
            handleTimeStampMessage(contactsDataRepository.getCircleRequestTime(rcptId));
        }

        // The listener is attached in both branches. It only reaches the presenter when the device
        // is online; otherwise it shows a toast.
        circleRequestButton.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(MemberCirclesActivity.this)) {
                presenter.requestCircleAccess(memberId, rcptFavorAppId);
            } else {
                MessageUtils.showToastMessage(MemberCirclesActivity.this, MemberCirclesActivity.this.getString(net.fenvizo.favorapp.R.string.noConnection));
            }
        });

        // The overlay shown behind the bottom sheet collapses the sheet when tapped.
        safeTouchLayout.setOnClickListener(v -> collapseBottomSheetWithDuration());

    }

    /**
     * Always resets the button to its enabled, primary-colour state first, so a caller that wants
     * a disabled button must change it afterwards. A stamp above 0 shows the note and a "sent on …
     * at …" message built from that time; 0 or below hides both.
     */
    private void handleTimeStampMessage(long requestTimeStamp) {
        if (circleRequestButton != null) {
            circleRequestButton.setText(getString(net.fenvizo.favorapp.R.string.request_to_view_circles));
            circleRequestButton.setEnabled(true);
            circleRequestButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.colorPrimary)));
        }
        if (requestTimeStamp > 0) {
            if (requestNote != null) {
                requestNote.setVisibility(View.VISIBLE);
            }
            String timeStamp = "Circle request sent on " + DateUtils.makeEventDate(getApplicationContext(), new Date(requestTimeStamp)) + " at " +
                    DateUtils.makeEventTime(getApplicationContext(), new Date(requestTimeStamp));
            requestTimeStampMessage.setText(timeStamp);
            requestTimeStampMessage.setVisibility(View.VISIBLE);
        } else {
            if (requestNote != null) {
                requestNote.setVisibility(View.GONE);
            }
            requestTimeStampMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A new page is requested only when the list cannot scroll further down, has come to rest, and
     * has a cursor. Once a page comes back empty the cursor is null, and scrolling loads nothing
     * more until a refresh or hide resets paging.
     */
    private void setupCirclesList() {
        RecyclerViewConfiguration.configureRecyclerView(circlesList, MemberCirclesActivity.this);
        adapter = new CirclesAdapter(this, circlesListData, loadMoreSize, this, sharedPreferences.getString("memberId", ""), contactsDataRepository);
        circlesList.setAdapter(adapter);
        circlesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastLoadedId != null) {
                        loadCircles();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Offline, the method shows the no-connection view and a snackbar and stops the refresh
     * spinner, since no result callback will run to stop it. Online, it passes the current cursor
     * and update_uuid to the presenter. onCirclesLoaded and onCirclesFailure are this class's
     * handlers for the outcome.
     */
    private void loadCircles() {
        if (NetworkUtil.isConnected(MemberCirclesActivity.this)) {
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchCircles(lastLoadedId, 1, rcptId, "", update_uuid);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, MemberCirclesActivity.this).show();
            hideProgress();
        }
    }

    @Override
    public void displayCommentToUser(CirclesComments comment, int pos, int temporaryId) {

    }

    /**
     * Status 1 records the request: it saves the current time for this recipient and then greys
     * out the button. That step must come after handleTimeStampMessage, which re-enables it.
     * Status 0 marks access as granted in the repository and switches to the list. Other values
     * change nothing.
     */
    @Override
    public void onCircleRequestSuccess(int status) {
        if (status == 1) {
            long requestTimeStamp = System.currentTimeMillis();
            handleTimeStampMessage(requestTimeStamp);
            contactsDataRepository.saveCircleRequestTime(rcptId, requestTimeStamp);
            if (circleRequestButton != null) {
                circleRequestButton.setText(getString(net.fenvizo.favorapp.R.string.requestSent));
                circleRequestButton.setEnabled(false);
                circleRequestButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.colorGray)));
            }
        } else if (status == 0) {
            contactsDataRepository.updateCircleAccess(rcptId, 1);
            circleRequestLayout.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            loadCircles();
        }
    }

    @Override
    public void onCircleRequestFailure(String message) {
        MessageUtils.showToastMessage(MemberCirclesActivity.this, message);
    }

    /**
     * Clearing on a null cursor makes a first page replace old rows. For example, with a 10-item
     * page, loadMoreSize becomes 10 and the cursor becomes the 10th item's svruuid. A following
     * 5-item page appends to give 15. An empty page then resets the cursor and loadMoreSize to 0
     * but keeps the 15 rows. The empty view appears only when the first page itself is empty.
     */
    @Override
    public void onCirclesLoaded(CirclesResponse response) {
        if (lastLoadedId == null) {
            circlesListData.clear();
        }
        if (response.getMoments() != null &&
                response.getMoments().size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            for (int i = 0; i < response.getMoments().size(); i++) {
                CirclesData data = response.getMoments().get(i);
                MetaInfoJson metaInfoJson = null;
                // Link metadata is rebuilt with every null field replaced by an empty string.
                // Items without metadata keep a null metaInfoJson.
                if (data.getMeta_info_json() != null) {
                    String metaAuthor = data.getMeta_info_json().getMeta_author() != null ? data.getMeta_info_json().getMeta_author() : "";
                    if(data.getMeta_info_json().getMeta_author() != null){
                        metaAuthor = data.getMeta_info_json().getMeta_author();
                    }
                    String metaTitle = data.getMeta_info_json().getMeta_title() != null ? data.getMeta_info_json().getMeta_title() : "";
                    String metaImage = data.getMeta_info_json().getMeta_image() != null ? data.getMeta_info_json().getMeta_image() : "";
                    String metaDescription =  "";
                    if(data.getMeta_info_json().getMeta_desc() != null){
                        metaDescription = data.getMeta_info_json().getMeta_desc();
                    }
                    metaInfoJson = new MetaInfoJson(metaTitle, metaImage, metaAuthor, metaDescription);
                }
                // When the sender has an entry in the shared alias map, that alias replaces the
                // sender name sent by the server. Every other field is copied the same way in both
                // branches.
                if (Constants.aliasList.containsKey(data.getSender())) {
                    circlesListData.add(new CirclesData(data.getSender(), data.getCltmsgid(), data.getSvruuid(), data.getMsg(),
                            data.getPlace(), data.getMoment_photos_json(), data.getSent(), data.is_link(), metaInfoJson,
                            Constants.aliasList.get(data.getSender()), data.getSender_thumbnail_url(), data.getSender_profile_id(),
                            data.getLast_update(), data.getComments(), data.getLikes(), data.getNo_of_likes(), data.getNo_of_comments(),
                            data.getDisable_comments(), data.getAllow_url_short(),null, data.getUpdate_uuid(),data.is_edited()));
                } else {
                    circlesListData.add(new CirclesData(data.getSender(), data.getCltmsgid(), data.getSvruuid(), data.getMsg(),
                            data.getPlace(), data.getMoment_photos_json(), data.getSent(), data.is_link(), metaInfoJson,
                            data.getSender_name(), data.getSender_thumbnail_url(), data.getSender_profile_id(),
                            data.getLast_update(), data.getComments(), data.getLikes(), data.getNo_of_likes(), data.getNo_of_comments(),
                            data.getDisable_comments(), data.getAllow_url_short(), null, data.getUpdate_uuid(), data.is_edited()));
                }
            }

            loadMoreSize = circlesListData.size();
            // The last item of the page supplies both paging values for the next request.
            lastLoadedId = response.getMoments().get(response.getMoments().size() - 1).getSvruuid();
            update_uuid = response.getMoments().get(response.getMoments().size() - 1).getUpdate_uuid();
        } else {
            if (lastLoadedId == null) {
                circlesListData.clear();
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            loadMoreSize = 0;
            lastLoadedId = null;
        }
        // Spinner and adapter are updated on both the data and empty paths.
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void onCircleDetailsLoaded(CirclesResponse response) {

    }

    @Override
    public void onCirclesDetailsFailure(String message) {

    }

    @Override
    public void onCirclesFailure(String message) {
        hideProgress();
    }

    @Override
    public void onCommentDeletedSuccessfully(String commentId, int position, int temporaryId) {

    }

    @Override
    public void onCommentDeleteFailure(String message) {

    }

    @Override
    public void onCommentPostSuccessfully(CirclesComments comments, boolean replaceLast, int temporaryId, int commentId) {

    }

    @Override
    public void onUpdateCommentStatus(String updateUuid, int status, int commentMode) {

    }

    @Override
    public void onRetryCommentClicked(int temporaryId, CirclesComments comment) {

    }

    @Override
    public void onCommentPostFailure(String message) {

    }

    @Override
    public void onCommentsSuccessfullyLoaded(List<CirclesComments> comments) {

    }

    @Override
    public void onCommentsFailure(String message) {

    }

    /**
     * Replaces the item with a copy whose like count is shifted by likeStatus; for example, 4
     * likes with likeStatus 1 becomes 5. Only that row is redrawn. The position must still refer
     * to the same item, since it was captured when the like was sent.
     */
    @Override
    public void onCircleLikeSuccessfully(String message, int position, int likeStatus) {
        MessageUtils.showSnackMessage(wrapperView, message);
        CirclesData circle = circlesListData.get(position);
        CirclesData updatedCircle = new CirclesData(circle.getSender(), circle.getCltmsgid(),
                circle.getSvruuid(), circle.getMsg(), circle.getPlace(),
                circle.getMoment_photos_json(), circle.getSent(), circle.is_link(),
                circle.getMeta_info_json(), circle.getSender_name(), circle.getSender_thumbnail_url(),
                circle.getSender_profile_id(), circle.getLast_update(), circle.getComments(),
                circle.getLikes(), circle.getNo_of_likes() + likeStatus, circle.getNo_of_comments(),
                circle.getDisable_comments(), circle.getAllow_url_short(), null, circle.getUpdate_uuid(), circle.is_edited());
        circlesListData.set(position, updatedCircle);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCircleLikeFailure(String message) {
        MessageUtils.showToastMessage(MemberCirclesActivity.this, message);
    }

    /**
     * Removes by the position captured when the delete was confirmed, then redraws the whole list
     * so later rows are repositioned.
     */
    @Override
    public void onCircleDeletedSuccessfully(int position) {
        circlesListData.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCircleDeleteFailure(String message) {
        MessageUtils.showToastMessage(MemberCirclesActivity.this, message);
    }

    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetailsResponse) {

    }

    @Override
    public void onProfileDetailsFailure(String message) {

    }

    @Override
    public void onRequestsStatusSuccess(int requestStatus) {

    }

    /**
     * Reloads from the first page so the refreshed list replaces the current rows.
     */
    @Override
    public void onCircleHideSuccessfully() {
        loadMoreSize = 0;
        lastLoadedId = null;
        loadCircles();
    }

    @Override
    public void onCircleHideFailure(String message) {

    }

    @Override
    public void showProgress() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The value sent is the inverse of the current state: isLike true sends 0, false sends 1. The
     * position is passed along so the success callback can update the same row.
     */
    @Override
    public void onLikeClicked(int position, boolean isLike) {
        if (NetworkUtil.isConnected(MemberCirclesActivity.this)) {
            CirclesData data = circlesListData.get(position);
            presenter.likeCircle(data.getSvruuid(), !isLike ? 1 : 0, position);
        } else {
            MessageUtils.showToastMessage(MemberCirclesActivity.this, MemberCirclesActivity.this.getString(net.fenvizo.favorapp.R.string.noConnection));
        }
    }

    @Override
    public void onCardClicked(int position) {

    }

    /**
     * Request code 20 is what onActivityResult checks to apply the returned comment data.
     */
    @Override
    public void onCommentClicked(int position) {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("id", circlesListData.get(position).getSvruuid());
        intent.putExtra("position", position);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any returned intent with code 20 and a parsable comment
        // updates the row. A missing "position" extra defaults to row 0 and a missing count to 0.
        // The item's comment list is replaced by just the returned comment.
        if ((data != null) && (requestCode == 20)) {
            CirclesComments comment = gson.fromJson(data.getStringExtra("comment"),
                    CirclesComments.class);
            if (comment != null) {
                CirclesData circle = circlesListData.get(data.getIntExtra("position", 0));
                circle.setNo_of_comments(data.getIntExtra("commentsCount", 0));

                List<CirclesComments> chatMessages = new ArrayList<>();
                chatMessages.add(comment);
                circle.setComments(chatMessages);
                circlesListData.set(data.getIntExtra("position", 0), circle);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The item is serialized to JSON with the injected Gson and handed to the share screen with
     * fixed arguments.
     */
    @Override
    public void onForwardClicked(int position) {
        CirclesData data = circlesListData.get(position);
        ShareToAppActivity.start(this, gson.toJson(data), 8, "", 0L, false);
    }

    @Override
    public void onProfileClicked(int position) {

    }

    @Override
    public void onImageClicked(ArrayList<String> imageUrls, int position) {
        PicturesViewerActivity.start(this, imageUrls, position);
    }

    /**
     * Each call fetches the behavior again and replaces the sheet callback and every click
     * listener, so the listeners always act on the latest position. The callback keeps the overlay
     * visible only while the sheet is expanded. A hidden sheet is turned back into a collapsed one
     * after the usual delay.
     */
    @Override
    public void onMoreClicked(int position, boolean isOwner) {
        safeTouchLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        collapseBottomSheetWithDuration();
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                    default:
                        break;
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        TextView editTV = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.edit);
        // Computed from the first media item only; an empty media list counts as not a video.
        boolean isVideo = circlesListData.get(position).getMoment_photos_json().size() > 0
                && circlesListData.get(position).getMoment_photos_json().get(0).getMedia_type() == 2;
        // Rebuilds the URL and photo lists from the item's media and opens the post editor with
        // its text, client message id, place, and a flag that is true when comments are not
        // disabled. The cast to ArrayList holds because photos is created as one.
        editTV.setOnClickListener(v -> {
            collapseBottomSheetWithDuration();
            ArrayList<String> images = new ArrayList<>();
            List <CirclesPhotos> photos = new ArrayList<>();
            if (circlesListData.get(position).getMoment_photos_json().size() > 0) {
                for (CirclesPhotos photo : circlesListData.get(position).getMoment_photos_json()) {
                    images.add(photo.getMedia_url());
                    photos.add(photo);
                }
            }
            CirclePostActivity.start(this, circlesListData.get(position).getMsg(),
                    circlesListData.get(position).getCltmsgid(), false,
                    circlesListData.get(position).getDisable_comments() == 0,
                    images, circlesListData.get(position).getPlace(), (ArrayList<CirclesPhotos>) photos);
        });
        TextView deleteTV = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.delete);
        deleteTV.setOnClickListener(v -> confirmDelete(circlesListData.get(position).getSvruuid(),
                position));
        TextView hideCirclesTV = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.hideCircles);
        hideCirclesTV.setText(getString(net.fenvizo.favorapp.R.string.hide_this_friend_s_circles));
        // Asks the presenter to hide this sender's circles with flag 1. A successful hide leads to
        // onCircleHideSuccessfully, which reloads from the first page.
        hideCirclesTV.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(MemberCirclesActivity.this)) {
                collapseBottomSheetWithDuration();
                presenter.hideOthersCircles(memberId, circlesListData.get(position).getSender(), 1);
            } else {
                MessageUtils.showToastMessage(MemberCirclesActivity.this, MemberCirclesActivity.this.getString(net.fenvizo.favorapp.R.string.noConnection));
            }
        });

        TextView doShareWithTV = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.doShareWith);
        // Owners get edit, unless the first media item is a video, and delete. Other viewers get
        // only the hide option. The share-with entry is always hidden here.
        if (isOwner) {
            editTV.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            hideCirclesTV.setVisibility(View.GONE);
        } else {
            editTV.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            hideCirclesTV.setVisibility(View.VISIBLE);
        }
        doShareWithTV.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Reuses the warning dialog layout with delete texts. "Yes" collapses the sheet and asks the
     * presenter to delete when online, or shows a toast when offline. Both choices dismiss the
     * dialog.
     */
    private void confirmDelete(String id, int position) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.logout_warning_confirm_layout);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);

        TextView titleTV = dialog.findViewById(net.fenvizo.favorapp.R.id.dialogTitle);
        titleTV.setText(getString(net.fenvizo.favorapp.R.string.delete_circle));

        TextView signOutCaptionTV = dialog.findViewById(net.fenvizo.favorapp.R.id.summary_1);
        signOutCaptionTV.setText(getString(net.fenvizo.favorapp.R.string.are_you_sure));

        TextView yes = dialog.findViewById(net.fenvizo.favorapp.R.id.yes);
        yes.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(MemberCirclesActivity.this)) {
                collapseBottomSheetWithDuration();
                presenter.deleteCircles(id, position);
            } else {
                MessageUtils.showToastMessage(MemberCirclesActivity.this, MemberCirclesActivity.this.getString(net.fenvizo.favorapp.R.string.noConnection));
            }
            dialog.dismiss();
        });

        TextView no = dialog.findViewById(net.fenvizo.favorapp.R.id.no);
        no.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Setting the state 300 ms later lets the tapped action start first. The delay elapses on an
     * RxJava background scheduler, and observeOn moves the completion back to the main thread
     * before the sheet state is touched.
     */
    private void collapseBottomSheetWithDuration() {
        Completable.complete()
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED))
                .subscribe();
    }

    /**
     * Plays the item's first media entry, so the item must have at least one.
     */
    @Override
    public void onVideoClicked(int position) {
        ExoPlayerActivity.start(this,
                circlesListData.get(position).getMoment_photos_json().get(0).getMedia_url(),
                circlesListData.get(position).getMoment_photos_json().get(0).getDash_url(),
                circlesListData.get(position).getMoment_photos_json().get(0).getVideo_width(),
                circlesListData.get(position).getMoment_photos_json().get(0).getVideo_height());
    }

    @Override
    public void onDownloadContentClicked(int position) {
        if (circlesListData.get(position).getMoment_photos_json() != null) {
            // Counts each item that has a media URL so that files saved in the same millisecond
            // still get distinct names, such as T_0 and T_1 for two items at time T.
            int fileIndex = 0;
            for (CirclesPhotos photo : circlesListData.get(position).getMoment_photos_json()) {
                if (photo.getMedia_url() != null) {
                    // Everything after the last occurrence of this character in the URL's last
                    // path segment becomes the file extension. A URL without one falls back to a
                    // default chosen by media type.
                    String lastSegment = Uri.parse(photo.getMedia_url()).getLastPathSegment();
                    // A null last segment, or one without that character, gives -1. The extension
                    // then stays empty and the media-type default below is used instead.
                    int getExtensionFrom = lastSegment != null ? lastSegment.lastIndexOf(46) : -1;
                    String extension = "";
                    if (getExtensionFrom > -1) {
                        extension = "." + lastSegment.substring(getExtensionFrom + 1);
                    }
                    String fileName = System.currentTimeMillis() + "_" + fileIndex++;

                    // Media type 1 is saved with a ".jpg" default. Every other type is saved with
                    // ".mp4". File names are the current time in milliseconds and the item's
                    // index, plus the extension.
                    if (photo.getMedia_type() == 1) {
                        if (extension.isEmpty()) {
                            extension = ".jpg";
                        }
                        MediaDownloader.writeToDiskAndNotify(this, photo.getMedia_url(), "Downloads/",
                                fileName + extension);
                    } else {
                        if (extension.isEmpty()) {
                            extension = ".mp4";
                        }
                        MediaDownloader.writeToDiskAndNotify(this, photo.getMedia_url(), "Downloads/",
                                fileName + extension);
                    }
                }
            }
        }
    }

    /**
     * The video id is pulled from the post's message text by the shared helper.
     */
    @Override
    public void onYoutubeVideoClicked(int position) {
        String videoId = CirclesHelper.INSTANCE.getYoutubeVideoId(circlesListData.get(position).getMsg());
        YoutubePlayerActivity.Companion.start(MemberCirclesActivity.this, videoId);
    }

    /**
     * Treats the message text as a link and opens it with an ACTION_VIEW intent. Any exception,
     * such as no app being able to handle it, is printed and the screen stays put.
     */
    @Override
    public void onLinkViewClicked(int position) {
        String url = circlesListData.get(position).getMsg();
        if (url != null && !url.isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_member_circles;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerCirclesComponent.builder().applicationComponent(getApplicationComponent())
                .circlesModule(new CirclesModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }
}
