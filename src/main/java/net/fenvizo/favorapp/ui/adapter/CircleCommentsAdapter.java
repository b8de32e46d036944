/*
 * Turns two caller lists into comment rows. rows gives the order and content, and membership in
 * topLevel decides whether a row is indented as a reply. Each bind fills one recycled
 * layout_comment_row holder from a CirclesComments item and resets every view whose state depends
 * on that item. It then wires the more and retry buttons to the listener with that item. Neither
 * list is copied, so the caller must notify the adapter after changing either one.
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
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * The comments of one circle as a flat list: each comment, then its replies (indented). Status 0
 * shows "sending", -1 a retry button; only the member's own comments offer the more button.
 */
public class CircleCommentsAdapter extends RecyclerView.Adapter<CircleCommentsAdapter.ItemViewHolder> {

    /**
     * Both callbacks receive the bound comment object itself rather than a position, so they stay
     * valid if rows shift after binding.
     */
    public interface CommentClickListener {
        void onCommentMoreClicked(CirclesComments comment);

        void onCommentRetryClicked(CirclesComments comment);
    }

    private final Context context;
    private final List<CirclesComments> rows;
    private final List<CirclesComments> topLevel;
    private final String memberId;
    private final CommentClickListener listener;

    /**
     * rows is what is shown; topLevel tells comments from replies. Both are kept by reference.
     */
    public CircleCommentsAdapter(Context context, List<CirclesComments> rows, List<CirclesComments> topLevel,
                                 String memberId, CommentClickListener listener) {
        this.context = context;
        this.rows = rows;
        this.topLevel = topLevel;
        this.memberId = memberId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CirclesComments comment = rows.get(position);
        // topLevel.contains uses equals and scans the list on every bind. The 40 dp reply indent
        // is converted to pixels and truncated: at density 2.0 it is 80 px, at 1.5 it is 60 px,
        // and a top-level comment gets 0.
        int indent = topLevel.contains(comment) ? 0 : (int) (40 * context.getResources().getDisplayMetrics().density);
        // Only the left padding changes; the other three are read back so the layout's own padding
        // survives rebinding.
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        GlideApp.with(context).load(comment.getSender_thumbnail_url()).placeholder(R.drawable.ic_person_gray_24dp).into(holder.commenterPicture);
        holder.commenterName.setText(comment.getSender_name());
        holder.commentText.setText(comment.getMsg());
        // sent is read as epoch milliseconds, as java.util.Date expects; with no sent time the
        // date view is not written.
        if (comment.getSent() != null) {
            holder.commentDate.setText(DateUtils.formatDateForCircle(context, new Date(comment.getSent())));
        }
        // Circle comments never show the reply line, whatever the layout's default is.
        holder.tvReply.setVisibility(View.GONE);
        // A missing status becomes -2, which matches neither case below and so hides the status
        // row.
        int status = comment.getStatus() == null ? -2 : comment.getStatus();
        if (status == 0) {
            holder.llCommentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setText(context.getString(R.string.sending));
            holder.ivRetry.setVisibility(View.GONE);
        } else if (status == -1) {
            holder.llCommentStatus.setVisibility(View.VISIBLE);
            holder.commentStatus.setText(context.getString(R.string.retry));
            holder.ivRetry.setVisibility(View.VISIBLE);
        } else {
            holder.llCommentStatus.setVisibility(View.GONE);
        }
        // memberId must be non-null, since equals is called on it. A comment still sending (status
        // 0) has no more button, while a failed one (-1) of the member's own shows both more and
        // retry.
        holder.more.setVisibility(memberId.equals(comment.getSender()) && status != 0 ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(v -> listener.onCommentMoreClicked(comment));
        holder.ivRetry.setOnClickListener(v -> listener.onCommentRetryClicked(comment));
    }

    @Override
    public int getItemCount() {
        // The count follows rows alone; topLevel only affects indentation.
        return rows.size();
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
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
