/*
 * Renders a list of events as cards followed by a single footer row. Card, comment, rate,
 * analysis, retry and menu taps are forwarded to a DiscoveryClickListener along with the bound
 * position. getItemCount and getItemViewType together reserve the slot right after the last event
 * for the footer, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * either fills an ItemViewHolder from the event at that position or hides the footer's loading
 * layout. ItemViewHolder.bindView reads the event's integer flags to decide which venue, action,
 * comment, rating and analysis views are shown.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.utils.DateUtils;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Events in display order. A null list yields an empty adapter, and the footer sits at index
     * data.size().
     */
    private List<EventListsEvents> data;
    private DiscoveryClickListener discoveryClickListener;
    private Context context;
    private String memberId;
    /**
     * Event rows use the default type from super.getItemViewType, which is 0, so they never share
     * a type with the footer's 1.
     */
    private static final int FOOTER_VIEW = 1;

    /**
     * Each callback receives the adapter position captured when the row was bound, plus the event
     * type, category name or analysis flag that the method needs.
     */
    public interface DiscoveryClickListener {
        void onMoreClicked(int pos, int type, String eventCategoryName);

        void onCommentClicked(int pos);

        void onCardClicked(int pos, int type, String eventCategoryName);

        void onAnalysisClicked(int pos, int flag);

        void onRateClicked(int pos);

        void onRetryClicked(int pos);
    }

    public DiscoveryAdapter(Context context, List<EventListsEvents> data, String memberId, DiscoveryClickListener discoveryClickListener) {
        this.data = data;
        this.context = context;
        this.discoveryClickListener = discoveryClickListener;
        this.memberId = memberId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflate the layout that matches the view type
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(context).inflate(R.layout.footer_layout, parent, false);
            return new FooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.event_row_layout, parent, false);
            return new ItemViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // With an empty list the only row is the footer, so this guard keeps data.get from
            // running on an empty list.
            if (data.size() > 0) {
                itemViewHolder.bindView(data.get(position), position);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer's loading layout is hidden on every bind, and nothing in this adapter
            // shows it again.
            footerViewHolder.footerLoadingLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }

        // For example, three events give a count of 4 with the footer at position 3, while an
        // empty list still gives 1 so the footer alone is shown.
        return data.size() == 0 ? 1 : data.size() + 1; //Add 1 for footer
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list this matches position 0, so the single row is the footer.
        if (position == data.size()) {
            // the position after the last item is the footer
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds one event card. ButterKnife binds every annotated view in the constructor, so each
     * listed id must exist in event_row_layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.actionsLayout)
        ViewGroup actionsLayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.bookmark)
        ImageView bookmark;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.locationIcon)
        ImageView locationIcon;
        @BindView(R.id.eventVenue)
        TextView eventVenue;
        @BindView(R.id.newTag)
        TextView newTag;
        @BindView(R.id.discoveryCommentLayout)
        ViewGroup discoveryCommentLayout;
        @BindView(R.id.analysisIcon)
        ImageView analysisIcon;
        @BindView(R.id.rateValue)
        TextView rateValue;
        @BindView(R.id.discoveryComments)
        TextView discoveryComments;
        @BindView(R.id.lastCommentLayout)
        ViewGroup lastCommentLayout;
        @BindView(R.id.commenterPicture)
        CircleImageView commenterPicture;
        @BindView(R.id.commenterName)
        TextView commenterName;
        @BindView(R.id.commentText)
        TextView commentText;
        @BindView(R.id.readMore)
        TextView readMore;
        @BindView(R.id.commentDate)
        TextView commentDate;
        @BindView(R.id.llCommentStatus)
        LinearLayout llCommentStatus;
        @BindView(R.id.commentStatus)
        TextView commentStatus;
        @BindView(R.id.ivRetry)
        ImageView ivRetry;
        @BindView(R.id.clickableLayout)
        ViewGroup clickableLayout;
        @BindView(R.id.analysisLayout)
        ViewGroup analysisLayout;
        @BindView(R.id.rateLayout)
        ViewGroup rateLayout;
        @BindView(R.id.divider)
        View divider;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * The checks here set the views they govern on both branches, so a recycled holder does
         * not keep the previous event's layout.
         */
        void bindView(EventListsEvents data, int position) {
            type.setText(data.getEvent_sub_category_name());

            // A read value of 1 hides the new tag, and any other value, including 0, shows it.
            if (data.getRead() == 1) {
                newTag.setVisibility(View.GONE);
            } else {
                newTag.setVisibility(View.VISIBLE);
            }

            // Type 0 is the only event type that gets the venue, last comment, action bar, divider
            // and overflow button. The comment section below also requires type 0 before it shows
            // lastCommentLayout again, so other types keep it hidden.
            if (data.getEvent_type() == 0) {
                eventVenue.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.VISIBLE);

                eventVenue.setText(data.getEvent_venue());

                lastCommentLayout.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
            } else {
                eventVenue.setVisibility(View.GONE);
                locationIcon.setVisibility(View.GONE);

                lastCommentLayout.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
            }

            // The lambda captures this bind's position and event, and rebinding the holder
            // replaces the listener.
            more.setOnClickListener(v -> {
                discoveryClickListener.onMoreClicked(position, data.getEvent_type(), data.getEvent_category_name());
            });

            // Only the first photo is loaded. Glide shows the photo placeholder for a null model
            // or a failed load, and DiskCacheStrategy.ALL keeps both the source and the
            // transformed image on disk.
            if (data.getEvent_photos().size() > 0) {
                image.setVisibility(View.VISIBLE);

                GlideApp.with(context)
                        .load(data.getEvent_photos().get(0))
                        .fallback(R.drawable.ic_photo_24dp)
                        .error(R.drawable.ic_photo_24dp)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image);

            } else {
                image.setVisibility(View.GONE);
            }

            title.setText(data.getEvent_name());

            category.setText(data.getEvent_category_name());

            // Start and end are epoch milliseconds passed to Date, each formatted by DateUtils and
            // joined with a literal " to ".
            String eventDate = DateUtils.formatDate(new Date(data.getEvent_dt_fr()), context) +
                    " to " + DateUtils.formatDate(new Date(data.getEvent_dt_to()), context);
            date.setText(eventDate);

            // Access flag 1 enables the analysis button. The icon is the sales variant when the
            // event has no RSVP (0) and the RSVP variant otherwise, in its enabled or disabled
            // drawable.
            if (data.getRsvp_access_flag() == 1) {
                analysisIcon.setBackgroundResource(data.getEvent_has_rsvp() == 0 ? R.drawable.ic_sales_analysis_blue : R.drawable.ic_rsvp_analysis_blue);
                analysisLayout.setEnabled(true);
            } else {
                analysisIcon.setBackgroundResource(data.getEvent_has_rsvp() == 0 ? R.drawable.ic_sales_analysis_disabled : R.drawable.ic_rsvp_analysis_disabled);
                analysisLayout.setEnabled(false);
            }


            rateValue.setText(String.valueOf(data.getEvent_rate_average()));

            // if member rated
            if (data.getRate() > 0) {
                // Any rate above zero counts as rated, so 0 or a negative value gets the outline
                // star instead.
                rateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_star_blue_24dp, 0, 0, 0);
            } else {
                rateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_star_border_gray_24dp, 0, 0, 0);
            }

            // Both the count row and the last-comment preview open the comments for this position.
            discoveryCommentLayout.setOnClickListener(v -> {
                discoveryClickListener.onCommentClicked(position);
            });
            lastCommentLayout.setOnClickListener(v -> {
                discoveryClickListener.onCommentClicked(position);
            });

            String comments = "";
            // Exactly 1 uses the singular string, while 0 and every other count use
            // R.string.comments.
            if (data.getEvent_commcount() == 1) {
                comments = data.getEvent_commcount() + " " + context.getString(R.string.comment);
            } else {
                comments = data.getEvent_commcount() + " " + context.getString(R.string.comments);
            }
            discoveryComments.setText(comments);


            // Disabled comments (flag 1) hide both the count row and the preview, whatever the
            // event type.
            if (data.getEvent_disable_comments() == 1) {
                discoveryCommentLayout.setVisibility(View.GONE);
                lastCommentLayout.setVisibility(View.GONE);
            } else {

                discoveryCommentLayout.setVisibility(View.VISIBLE);
                discoveryComments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_blue_24dp, 0, 0, 0);

                // The preview needs a last comment with non-empty text and an event of type 0;
                // otherwise the else branch hides it.
                if (data.getLast_comment_info() != null
                        && !data.getLast_comment_info().getComment().isEmpty()
                        && data.getEvent_type() == 0) {

                    lastCommentLayout.setVisibility(View.VISIBLE);

                    // A null status, or any value other than 0 (sending) and -1 (failed), hides
                    // the status row. Only the failed state shows the retry icon and wires it to
                    // onRetryClicked.
                    if (data.getLast_comment_info().getStatus() != null) {
                        if (data.getLast_comment_info().getStatus() == 0) {
                            //sending
                            llCommentStatus.setVisibility(View.VISIBLE);
                            commentStatus.setText(context.getString(R.string.sending));
                            ivRetry.setVisibility(View.GONE);
                        } else if (data.getLast_comment_info().getStatus() == -1) {
                            //failed
                            llCommentStatus.setVisibility(View.VISIBLE);
                            commentStatus.setText(context.getString(R.string.retry));
                            commentStatus.setVisibility(View.VISIBLE);
                            ivRetry.setVisibility(View.VISIBLE);
                            ivRetry.setOnClickListener(v -> discoveryClickListener.onRetryClicked(position));
                        } else {
                            llCommentStatus.setVisibility(View.GONE);
                        }
                    } else {
                        llCommentStatus.setVisibility(View.GONE);
                    }

                    // A one-element array lets the anonymous Runnable store the count, because
                    // captured locals must be effectively final.
                    Integer[] linesCount = {0};

                    // The Runnable is posted so that it runs after the comment text, set further
                    // below, has been laid out. getLineCount only reports wrapped lines once a
                    // layout exists and returns 0 before that.
                    commentText.post(new Runnable() {
                        @Override
                        public void run() {
                            linesCount[0] = commentText.getLineCount();

                            // The text collapses to five lines when it has more than five
                            // separated lines or wraps to more than five. For example, six short
                            // lines split by newlines give 6 and show Read more.
                            if (countLines(data.getLast_comment_info().getComment()) > 5
                                    || linesCount[0] > 5) {
                                readMore.setVisibility(View.VISIBLE);
                                readMore.setText(context.getString(R.string.read_more));
                                commentText.setMaxLines(5);
                            } else {
                                readMore.setVisibility(View.GONE);
                                commentText.setMaxLines(Integer.MAX_VALUE);
                            }
                        }
                    });

                    // Toggles by comparing the label with the read_more string: a match expands to
                    // unlimited lines, and any other label collapses back to five.
                    readMore.setOnClickListener(v -> {
                        if (readMore.getText().equals(context.getString(R.string.read_more))) {
                            readMore.setText("Read Less");
                            commentText.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            readMore.setText(context.getString(R.string.read_more));
                            commentText.setMaxLines(5);
                        }
                    });


                    GlideApp.with(context)
                            .load(data.getLast_comment_info().getSender_thumbnail_url())
                            .into(commenterPicture);

                    commenterName.setText(data.getLast_comment_info().getSender_name());

                    commentText.setText(data.getLast_comment_info().getComment());

                    // created_on holds epoch milliseconds as a string; a non-numeric value makes
                    // Long.parseLong throw NumberFormatException during bind.
                    commentDate.setText(DateUtils.formatDate(new Date(Long.parseLong(data.getLast_comment_info().getCreated_on())), context));
                } else {
                    lastCommentLayout.setVisibility(View.GONE);
                }
            }

            clickableLayout.setOnClickListener(v -> {
                discoveryClickListener.onCardClicked(position, data.getEvent_type(), data.getEvent_category_name());
            });
            analysisLayout.setOnClickListener(v -> {
                // Taps report only when the access flag is 1, with flag 1 for events that have
                // RSVP and 2 for any other has_rsvp value.
                if (data.getRsvp_access_flag() == 1) {
                    if (data.getEvent_has_rsvp() == 1) {
                        discoveryClickListener.onAnalysisClicked(position, 1);
                    } else {
                        discoveryClickListener.onAnalysisClicked(position, 2);
                    }
                }
            });
            rateLayout.setOnClickListener(v -> {
                discoveryClickListener.onRateClicked(position);
            });
        }
    }

    /**
     * Splits on CRLF, CR or LF, and split drops trailing empty strings. So "a\nb\n" counts 2,
     * "a\n\nb" counts 3, and an empty string counts 1.
     */
    private int countLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

    /**
     * Footer row whose loading layout is looked up directly with findViewById instead of through
     * ButterKnife.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ViewGroup footerLoadingLayout;

        FooterViewHolder(View view) {
            super(view);
            footerLoadingLayout = view.findViewById(R.id.footerLoadingLayout);
        }
    }
}
