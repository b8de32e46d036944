/*
 * Binds event comments from a caller-owned list into layout_comment_row holders, optionally
 * capping the row count. Each bind first shows the sender's server name, then starts a background
 * lookup in the local contacts repository. If that lookup finds a contact, its name replaces the
 * server name on the main thread. The holder keeps the Subscription so the next bind can cancel
 * it. Status drives the sending and retry row, and the more and retry buttons report the holder's
 * current adapter position to the listener.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of one event, in list order. A sender saved in the local contacts is shown under
 * the contact's name. Status 0 shows "sending", -1 a retry button; only the member's own sent
 * comments offer the more button.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ItemViewHolder> {

    /**
     * onMoreClicked gets only a position, which indexes data; onRetryCommentClicked also gets the
     * comment object bound to the row.
     */
    public interface CommentsListener {
        void onMoreClicked(int position);

        void onRetryCommentClicked(int position, EventCommentsData comment);
    }

    private final Context context;
    private final List<EventCommentsData> data;
    private final int maxRows;
    private final String memberId;
    private final CommentsListener listener;
    private final boolean showReply;
    /**
     * May be null, which turns the contact-name lookup off.
     */
    private final ContactsDataRepository contactsDataRepository;

    /**
     * data is kept by reference. maxRows 0 shows every comment, a positive value only the first
     * ones; showReply shows the reply line under each comment.
     */
    public CommentsAdapter(Context context, List<EventCommentsData> data, int maxRows, String memberId,
                           CommentsListener listener, boolean showReply, ContactsDataRepository contactsDataRepository) {
        this.context = context;
        this.data = data;
        this.maxRows = maxRows;
        this.memberId = memberId;
        this.listener = listener;
        this.showReply = showReply;
        this.contactsDataRepository = contactsDataRepository;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        EventCommentsData comment = data.get(position);
        GlideApp.with(context).load(comment.getProfile_img_thumbnail_url()).placeholder(R.drawable.ic_person_gray_24dp).into(holder.commenterPicture);
        // The server name is written first so the row shows a name while the contact lookup runs
        // or when it finds nothing.
        holder.commenterName.setText(comment.getName());
        // A recycled holder may still have a lookup running for its previous comment; cancelling
        // it stops that late result from overwriting this comment's name.
        if (holder.contactSubscription != null) {
            holder.contactSubscription.unsubscribe();
            holder.contactSubscription = null;
        }
        if (contactsDataRepository != null) {
            // getUserDetailsById runs on the io scheduler and the result is delivered on the main
            // thread, where views may be touched. A null result keeps the server name.
            holder.contactSubscription = Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(comment.getSender()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contact -> {
                        if (contact != null) {
                            holder.commenterName.setText(Helper.getUserName(contact));
                        }
                    });
        }
        holder.commentText.setText(comment.getComment());
        // Unlike the circle comments, the date is written on every bind, with sent read as epoch
        // milliseconds.
        holder.commentDate.setText(DateUtils.formatDateForCircle(context, new Date(comment.getSent())));
        holder.tvReply.setVisibility(showReply ? View.VISIBLE : View.GONE);
        // A missing status becomes -2 and falls to the last branch, which hides the status row,
        // its text and the retry icon.
        int status = comment.getStatus() == null ? -2 : comment.getStatus();
        if (status == 0) {
            holder.llCommentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setText(context.getString(R.string.sending));
            holder.ivRetry.setVisibility(View.GONE);
        } else if (status == -1) {
            holder.llCommentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setText(context.getString(R.string.retry));
            holder.ivRetry.setVisibility(View.VISIBLE);
        } else {
            holder.llCommentStatus.setVisibility(View.GONE);
            holder.commentStatus.setVisibility(View.GONE);
            holder.ivRetry.setVisibility(View.GONE);
        }
        // Own comments show more only when neither sending (0) nor failed (-1); -2 or any other
        // value counts as settled. memberId must be non-null because equals is called on it.
        holder.more.setVisibility(memberId.equals(comment.getSender()) && status != 0 && status != -1 ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read at click time and is passed on even when it is
        // RecyclerView.NO_POSITION (-1).
        holder.more.setOnClickListener(v -> listener.onMoreClicked(holder.getAdapterPosition()));
        holder.ivRetry.setOnClickListener(v -> listener.onRetryCommentClicked(holder.getAdapterPosition(), comment));
    }

    @Override
    public int getItemCount() {
        // A positive maxRows caps the count: with maxRows 3, five comments give 3 rows and two
        // comments give 2. Zero or a negative value shows all of data.
        return maxRows > 0 ? Math.min(maxRows, data.size()) : data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView commenterPicture;
        final TextView commenterName;
        final TextView commentText;
        final TextView commentDate;
        final TextView tvReply;
        final TextView commentStatus;
        final ImageView more;
        final ImageView ivRetry;
        final LinearLayout llCommentStatus;
        /**
         * The pending contact lookup for the bound comment, or null; it is replaced on every bind
         * and cancelled only at the start of the next one.
         */
        Subscription contactSubscription;

        ItemViewHolder(View itemView) {
            super(itemView);
            commenterPicture = itemView.findViewById(R.id.commenterPicture);
            commenterName = itemView.findViewById(R.id.commenterName);
            commentText = itemView.findViewById(R.id.commentText);
            commentDate = itemView.findViewById(R.id.commentDate);
            tvReply = itemView.findViewById(R.id.tvReply);
            commentStatus = itemView.findViewById(R.id.commentStatus);
            more = itemView.findViewById(R.id.more);
            ivRetry = itemView.findViewById(R.id.ivRetry);
            llCommentStatus = itemView.findViewById(R.id.llCommentStatus);
        }
    }
}
