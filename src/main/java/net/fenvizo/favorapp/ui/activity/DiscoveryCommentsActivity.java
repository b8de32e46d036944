/*
 * Runs a screen that lists the comments of one item, picked by the "id" extra, and lets the user
 * post, edit, delete and retry comments through the injected presenter. onViewReady reads the
 * extras, wires the buttons and the bottom sheet, builds the adapter over the shared eventComments
 * list, and then starts the first fetch. The presenter answers through the CommentsView callbacks,
 * which change eventComments in place and notify the adapter. Row taps come back through
 * CommentsListener. onMoreClicked records the row in position, and the sheet's delete and edit
 * actions later act on that row. Pressing back while comments exist returns the head comment, the
 * count, the id and the caller's position as the activity result.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerDiscoveryCommentsComponent;
import net.fenvizo.favorapp.di.module.DiscoveryCommentsModule;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryCommentsPresenter;
import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;
import net.fenvizo.favorapp.ui.adapter.CommentsAdapter;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Serves both as the presenter's view and as the adapter's listener, so presenter results and row
 * taps both land in this activity.
 */
public class DiscoveryCommentsActivity extends BaseActivity implements DiscoveryCommentsContract.CommentsView,
        CommentsAdapter.CommentsListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.bottomSheet)
    ViewGroup bottomSheet;
    @BindView(net.fenvizo.favorapp.R.id.commentsList)
    RecyclerView commentsList;
    @BindView(net.fenvizo.favorapp.R.id.commentEditText)
    TextInputEditText commentEditText;
    @BindView(net.fenvizo.favorapp.R.id.sendComment)
    ImageView sendComment;
    @BindView(net.fenvizo.favorapp.R.id.emptyView)
    ViewGroup emptyView;
    @Inject
    DiscoveryCommentsPresenter presenter;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @BindView(net.fenvizo.favorapp.R.id.loadingView)
    protected ViewGroup loadingView;
    @BindView(net.fenvizo.favorapp.R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * Wraps the same eventComments list object, so each change to that list must be followed by a
     * notify call for the rows to update.
     */
    private RecyclerView.Adapter adapter;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Index of the row whose "more" action was tapped last. Edit and delete in the bottom sheet
     * both read it.
     */
    private int position;
    /**
     * Caller's row index, taken from the "position" extra with -1 as the default, and sent back
     * unchanged in the result.
     */
    private int eventPosition;
    /**
     * Stays "" when the intent carries no extras, and in that case it is what gets fetched and
     * posted under.
     */
    private String id = "";
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    /**
     * The adapter keeps this exact instance, so loads use clear and addAll on it instead of
     * assigning a new list.
     */
    private List<EventCommentsData> eventComments = new ArrayList<>();

    /**
     * Starts without a result request. Because "position" is absent, eventPosition becomes -1.
     */
    public static void start(Activity activity, String id)
    {
        Intent intent = new Intent(activity, DiscoveryCommentsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Uses request code 1, so the caller's onActivityResult receives what onBackPressed sets.
     */
    public static void start(Activity activity, String id, int position)
    {
        Intent intent = new Intent(activity, DiscoveryCommentsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed()
    {
        // A result is set only when at least one comment exists. Index 0 holds either the newest
        // entry after a load or an entry inserted by onDisplayStatus.
        if (eventComments.size() > 0) {
            Intent intent = new Intent();
            // The comment travels as a Gson JSON string, so the receiver has to parse it back into
            // EventCommentsData.
            intent.putExtra("comment", gson.toJson(eventComments.get(0)));
            intent.putExtra("commentsCount", eventComments.size());
            intent.putExtra("eventId", id);
            intent.putExtra("eventPosition", eventPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Runs in both branches. With an empty list no setResult call happens, so the caller gets
        // the platform default, RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent)
    {
        super.onViewReady(savedInstanceState, intent);

        // When there are no extras, eventPosition keeps the int field default of 0, not -1.
        if (intent.getExtras() != null) {
            this.id = intent.getStringExtra("id");
            this.eventPosition = intent.getIntExtra("position", -1);
        }

        // Routes the toolbar back button through onBackPressed so that it returns the same result
        // as the system back key.
        back.setOnClickListener(view -> onBackPressed());

        emptyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);

        RecyclerViewConfiguration.configureRecyclerView(commentsList, this);

        // BottomSheetBehavior.from throws when the view's layout params do not carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The comment input is disabled while the sheet is expanded and enabled again once
                // it collapses. A hidden state is pushed straight back to collapsed, so the sheet
                // never stays hidden.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        commentEditText.setEnabled(true);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        commentEditText.setEnabled(false);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        TextView edit = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.edit);
        // Collapses the sheet first, then opens the edit dialog for the row saved by
        // onMoreClicked.
        edit.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            setEditCommentDialog(position);
        });

        // The edit action starts hidden, and nothing in this class sets it visible.
        edit.setVisibility(View.GONE);

        TextView delete = bottomSheet.findViewById(net.fenvizo.favorapp.R.id.delete);
        // Deleting needs a connection. The row is removed only in onCommentDeletedSuccessfully, at
        // the same position passed here.
        delete.setOnClickListener(view -> {
            if (NetworkUtil.isConnected(this)) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                presenter.deleteComment(id, eventComments.get(position).getCltmsgid(), position);
            }
            else {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.noConnection));
            }
        });

        // The member id comes from preferences and falls back to "" when none is stored.
        adapter = new CommentsAdapter(this, eventComments, 0,
                sharedPreferences.getString("memberId", ""), this, false, contactsDataRepository);
        commentsList.setAdapter(adapter);

        // Runs after the adapter is attached, so the load callback always has an adapter to
        // notify.
        fetchComments();

        // New comments get a random UUID as their client message id, with isNew true and position
        // 0. The check trims the text but the raw text is sent, so "  hi " goes out with its
        // spaces and "   " is not sent. The field is cleared in every case.
        sendComment.setOnClickListener(view -> {
            if (commentEditText.getText() != null && !commentEditText.getText().toString().trim().isEmpty()) {
                presenter.postComment(UUID.randomUUID().toString(), id,
                        commentEditText.getText().toString(), true, 0);
            }
            commentEditText.setText("");
        });
    }


    /**
     * Online, this hides the no-connection view and asks the presenter to load. Offline, it shows
     * that view plus a snackbar and hides the progress view, because no load callback will come to
     * hide it.
     */
    private void fetchComments()
    {
        if (NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchComments(id);
        }
        else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            hideProgress();
        }
    }

    /**
     * On each ACTION_DOWN while the sheet is expanded, a touch outside the sheet's visible bounds
     * collapses it. The event is still passed on, so the touched view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            {
                Rect outRect = new Rect();
                bottomSheet.getGlobalVisibleRect(outRect);

                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY()))
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        return super.dispatchTouchEvent( event );
    }

    /**
     * The dialog's local commentEditText shadows the field of the same name. An edit keeps the
     * row's cltmsgid with isNew false. Blank text closes the dialog without sending. Offline, the
     * dialog stays open and shows a toast.
     */
    private void setEditCommentDialog(int position)
    {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(net.fenvizo.favorapp.R.layout.dialog_edit_comment);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);

        TextInputEditText commentEditText = dialog.findViewById(net.fenvizo.favorapp.R.id.commentEditText);
        commentEditText.setText(eventComments.get(position).getComment());

        TextView ok = dialog.findViewById(net.fenvizo.favorapp.R.id.ok);
        TextView cancel = dialog.findViewById(net.fenvizo.favorapp.R.id.cancel);

        ok.setOnClickListener(view -> {
            if (NetworkUtil.isConnected(this)) {
                if (commentEditText.getText() != null && !commentEditText.getText().toString().trim().isEmpty())
                {
                    sendComment(eventComments.get(position).getCltmsgid(), id,
                            commentEditText.getText().toString(), false, position);
                }
                dialog.dismiss();
            }
            else {
                MessageUtils.showToastMessage(this, getString(net.fenvizo.favorapp.R.string.noConnection));
            }
        });
        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Thin pass-through to the presenter. The cltmsgId decides which comment is created or
     * updated.
     */
    private void sendComment(String cltmsgId, String id, String text, boolean isNew, int position)
    {
        presenter.postComment(cltmsgId, id, text, isNew, position);
    }

    /**
     * Only a non-empty response replaces the list. An empty one keeps the earlier entries and
     * shows emptyView.
     */
    @Override
    public void onCommentsSuccessfullyLoaded(List<EventCommentsData> eventComments)
    {
        if (eventComments.size() > 0) {
            this.eventComments.clear();
            this.eventComments.addAll(eventComments);
            // Sorts by last_update in descending order. For example, 100, 300, 200 becomes 300,
            // 200, 100. If a read throws, that pair is treated as equal.
            Collections.sort(this.eventComments, (o1, o2) -> {
                try {
                    return Long.compare(o2.getLast_update(), o1.getLast_update());
                }
                catch (Exception ex) {
                    //No action is needed here
                    ex.printStackTrace();
                    return 0;
                }
            });

            adapter.notifyDataSetChanged();

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            // Scrolls 100 ms later, after the adapter change is laid out, to the last index. After
            // the descending sort that index holds the oldest entry.
            new Handler().postDelayed(() -> commentsList.scrollToPosition(this.eventComments.size() - 1), 100);
        }
        else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        hideProgress();
    }

    @Override
    public void onCommentsFailure(String errMsg)
    {
        MessageUtils.showToastMessage(this, errMsg);

        hideProgress();
    }

    /**
     * A successful post reloads the whole list instead of patching a single row.
     */
    @Override
    public void onCommentPostSuccessfully(CirclesComments circlesComments, boolean isNew, int position)
    {
        fetchComments();
    }

    @Override
    public void onCommentPostFailure(String errMsg)
    {
        MessageUtils.showToastMessage(this, errMsg);
    }

    @Override
    public void onCommentDeletedSuccessfully(String clteventcmntsid, int position)
    {
        // Removes the row at the index that was passed to deleteComment when delete was tapped.
        eventComments.remove(position);

        if (eventComments.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentDeleteFailure(String errMsg)
    {
        MessageUtils.showToastMessage(this, errMsg);
    }

    /**
     * A displayStatus of 0 inserts the entry at the head. A value of -1 or 1 stores that status on
     * the row at position and redraws only that row. Any other value changes nothing in the list
     * but still hides emptyView.
     */
    @Override
    public void onDisplayStatus(EventCommentsData eventComments, int displayStatus, int position)
    {
        if (displayStatus == 0)
        {
            this.eventComments.add(0, eventComments);
            adapter.notifyDataSetChanged();
        }
        else if (displayStatus == -1 || displayStatus == 1)
        {
            this.eventComments.get(position).setStatus(displayStatus);
            adapter.notifyItemChanged(position);
        }

        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventCommentPostSuccessfully(EventCommentsData eventCommentsData, boolean isNew, int position) {

    }

    @Override
    public void showProgress()
    {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress()
    {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onMoreClicked(int position)
    {
        this.position = position;

        // Only opens the sheet. The stored position is what edit and delete act on later.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The parameter eventComments shadows the field. The row is removed first and then re-posted
     * with its original cltmsgid and text, with isNew false.
     */
    @Override
    public void onRetryCommentClicked(int position, EventCommentsData eventComments)
    {
        this.eventComments.remove(position);
        adapter.notifyItemRemoved(position);

        sendComment(eventComments.getCltmsgid(), id, eventComments.getComment(), false, position);
    }

    @Override
    protected void resolveDaggerDependency()
    {
        super.resolveDaggerDependency();

        DaggerDiscoveryCommentsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .discoveryCommentsModule(new DiscoveryCommentsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource id for this screen.
     */
    @Override
    protected int getContentView()
    {
        return net.fenvizo.favorapp.R.layout.activity_discovery_comments;
    }
}
