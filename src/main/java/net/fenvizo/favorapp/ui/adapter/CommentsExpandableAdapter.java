/*
 * Feeds an ExpandableListView with comments as group rows and their replies as child rows, all
 * read from the list given to the constructor. getGroupView and getChildView reuse a recycled row
 * when given one and fill it from a CirclesComments item. They also attach click listeners that
 * report positions and the comment through ItemsClickedListener. Group rows additionally show a
 * sending or retry status, expand themselves as they bind, and refresh the commenter name from
 * ContactsDataRepository off the main thread. memberId decides per row whether the more button or
 * the reply link is shown.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks for row controls. adapter_position is -1 when a group (top-level comment) row
     * raised the event, and the child index when a reply row did.
     */
    public interface ItemsClickedListener {
        void onHideChildClicked(int groupPosition, TextView tvhidereply);

        void onHeaderReplyClicked(int groupPosition, int adapter_position, CirclesComments comments);

        void onChildReplyClicked(int groupPosition, int adapter_position, CirclesComments comments);

        void onHeaderChileMoreClicked(int groupPosition, CirclesComments comments);

        void onChileMoreClicked(int groupPosition, int childPosition, CirclesComments comments);

        void onCommentRetryClicked(int groupPosition, int adapter_position, CirclesComments comments);

    }

    private Context context;
    private ItemsClickedListener itemsClickedListener;
    private String memberId;
    private ContactsDataRepository contactsDataRepository;
    private List<CirclesComments> commentsRepliesList;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are seen on the next
     * bind.
     */
    private List<CirclesComments> commentsList;

    /**
     * memberId must be non-null, since every bind calls memberId.equals. contactsDataRepository
     * may be null, in which case group rows end up showing getSender_name.
     */
    public CommentsExpandableAdapter(List<CirclesComments> list,
                                     final Context context, ItemsClickedListener itemsClickedListener, String memberId, ContactsDataRepository contactsDataRepository) {
        this.context = context;
        this.itemsClickedListener = itemsClickedListener;
        commentsList = list;
        this.memberId = memberId;
        this.contactsDataRepository = contactsDataRepository;
    }

    @Override
    public int getGroupCount() {
        return commentsList.size();
    }

    /**
     * The count comes from getNo_of_replies, with null read as 0. The replies list itself is only
     * touched in getChild and getChildView, which index it by child position.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (commentsList.get(groupPosition).getNo_of_replies() != null) {
            return commentsList.get(groupPosition).getNo_of_replies();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentsList.get(groupPosition);
    }

    @Override
    public Object getChild(int parentPosition, int childPosition) {
        return commentsList.get(parentPosition).getReplies().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so an id is only valid until the
     * list changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates layout_comment_row only when no recycled view is passed in; otherwise it overwrites
     * the old view's contents. That is why each visibility below is set in both branches.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_comment_row,
                    parent, false);
        }
        // Any exception while binding, such as a ClassCastException when parent is not an
        // ExpandableListView, is logged, and the row is returned as far as it got.
        try {
            CirclesComments comments = commentsList.get(groupPosition);

            if (comments != null) {
                CircleImageView commenterPicture = convertView.findViewById(R.id.commenterPicture);
                TextView commenterName = convertView.findViewById(R.id.commenterName);
                TextView commentText = convertView.findViewById(R.id.commentText);
                TextView commentDate = convertView.findViewById(R.id.commentDate);
                TextView tvReply = convertView.findViewById(R.id.tvReply);
                ImageView more = convertView.findViewById(R.id.more);
                View divider = convertView.findViewById(R.id.divider);
                LinearLayout llCommentStatus = convertView.findViewById(R.id.llCommentStatus);
                TextView commentStatus = convertView.findViewById(R.id.commentStatus);
                ImageView ivRetry = convertView.findViewById(R.id.ivRetry);

                // Status 0 = still sending, -1 = sending failed
                if (comments.getStatus() != null) {
                    // Example: status 0 shows the sending text without the retry icon, -1 shows
                    // the retry text and icon, and 1 or null hides the whole status strip.
                    if (comments.getStatus() == 0) {
                        llCommentStatus.setVisibility(View.VISIBLE);
                        commentStatus.setText(context.getString(R.string.sending));
                        ivRetry.setVisibility(View.GONE);
                    } else if (comments.getStatus() == -1) {
                        llCommentStatus.setVisibility(View.VISIBLE);
                        commentStatus.setText(context.getString(R.string.retry));
                        ivRetry.setVisibility(View.VISIBLE);
                    } else {
                        llCommentStatus.setVisibility(View.GONE);
                    }
                } else {
                    llCommentStatus.setVisibility(View.GONE);
                }


                ((ExpandableListView) parent).expandGroup(groupPosition);

                // Only the last group hides its divider: with 3 groups, positions 0 and 1 show it
                // and position 2 does not. This runs after the expandGroup call above, which
                // expands each group as it is bound.
                if (groupPosition != getGroupCount() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                GlideApp.with(context)
                        .load(comments.getSender_thumbnail_url())
                        .error(R.drawable.ic_person_gray_24dp)
                        .fallback(R.drawable.ic_person_gray_24dp)
                        .into(commenterPicture);

                commenterName.setText(comments.getSender_name());
                // An alias from Constants.aliasList, keyed by sender id, replaces the sent name
                // until the lookup or fallback below sets the name again.
                if (Constants.aliasList.containsKey(comments.getSender())) {
                    commenterName.setText(Constants.aliasList.get(comments.getSender()));
                }
                // The tag records which comment this recycled TextView currently shows, so the
                // asynchronous result below can tell whether it still belongs here.
                commenterName.setTag(comments);
                if (contactsDataRepository != null) {
                    // The repository is read on an io thread and the result is applied on the main
                    // thread. If the view has been rebound to another comment in the meantime, the
                    // tag check drops the stale name. A found contact gives Helper.getUserName,
                    // otherwise the sender name is used, and either way any alias is replaced.
                    Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(comments.getSender())).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).subscribe( contactsEntity -> {
                                        if (commenterName.getTag() != comments) {
                                            return;
                                        }
                                        if (contactsEntity != null) {
                                            commenterName.setText(Helper.getUserName(contactsEntity));
                                        } else {
                                            commenterName.setText(comments.getSender_name());
                                        }
                            });

                } else {
                    commenterName.setText(comments.getSender_name());
                }
                // Own comments get the more menu and no reply link; other people's comments get
                // the reply link only.
                if (memberId.equals(comments.getSender())) {
                    more.setVisibility(View.VISIBLE);
                    tvReply.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.GONE);
                    tvReply.setVisibility(View.VISIBLE);
                }
                commentText.setText(comments.getMsg());
                // getLast_update is turned into a Date through its epoch-millisecond constructor
                // before DateUtils formats it.
                commentDate.setText(DateUtils.formatDate(new Date(comments.getLast_update()), context));
                // Listeners are replaced on every bind, so a recycled row reports the current
                // groupPosition and comment, not those of its previous use.
                more.setOnClickListener(v -> {
                    itemsClickedListener.onHeaderChileMoreClicked(groupPosition, comments);
                });
                tvReply.setOnClickListener(v -> {
                    // -1 marks the reply as aimed at the top-level comment.
                    itemsClickedListener.onHeaderReplyClicked(groupPosition, -1, comments);
                });
                ivRetry.setOnClickListener(v -> {
                    itemsClickedListener.onCommentRetryClicked(groupPosition, -1, comments);
                });
            }
        } catch (Exception e) {
            Log.d(CommentsExpandableAdapter.class.getName(), "Failed to bind comment row", e);
        }

        // Returned even after a caught exception, so a failed bind still yields a row.
        return convertView;
    }

    /**
     * Inflates layout_comment_row_child only when nothing is recycled and binds the reply at
     * getReplies().get(childPosition). It has no status strip and no repository lookup, so any
     * alias set here stays.
     */
    @Override
    public View getChildView(int parentPos, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_comment_row_child,
                    parent, false);
        }
        try {
            CirclesComments comments = commentsList.get(parentPos).getReplies().get(childPosition);
            if (comments != null) {
                CircleImageView commenterPicture = convertView.findViewById(R.id.commenterPicture);
                TextView commenterName = convertView.findViewById(R.id.commenterName);
                TextView commentText = convertView.findViewById(R.id.commentText);
                TextView commentDate = convertView.findViewById(R.id.commentDate);
                TextView tvReply = convertView.findViewById(R.id.tvReply);
                ImageView more = convertView.findViewById(R.id.more);
                View divider = convertView.findViewById(R.id.divider);

                // The last reply of a group hides its divider; for example, with 3 replies only
                // child 2 has none.
                if (!isLastChild) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                GlideApp.with(context)
                        .load(comments.getSender_thumbnail_url())
                        .error(R.drawable.ic_person_gray_24dp)
                        .fallback(R.drawable.ic_person_gray_24dp)
                        .into(commenterPicture);
                commenterName.setText(comments.getSender_name());
                if (Constants.aliasList.containsKey(comments.getSender())) {
                    commenterName.setText(Constants.aliasList.get(comments.getSender()));
                }
                commentText.setText(comments.getMsg());
                commentDate.setText(DateUtils.formatDate(new Date(comments.getLast_update()), context));
                more.setOnClickListener(v -> {
                    itemsClickedListener.onChileMoreClicked(parentPos, childPosition, comments);
                });
                tvReply.setOnClickListener(v -> {
                    // Reply rows also report through onHeaderReplyClicked, passing childPosition
                    // where group rows pass -1.
                    itemsClickedListener.onHeaderReplyClicked(parentPos, childPosition, comments);
                });
                if (memberId.equals(comments.getSender())) {
                    more.setVisibility(View.VISIBLE);
                    tvReply.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.GONE);
                    tvReply.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // As in getGroupView, an out-of-range reply index or any other failure is logged and
            // the recycled or fresh view is still returned.
            Log.d(CommentsExpandableAdapter.class.getName(), "Failed to bind reply row", e);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
