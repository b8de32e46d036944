/*
 * Shows a list of pending requests, each either a circle request or a chat request, with a footer
 * row after the last item. getItemCount and getItemViewType together put the footer at index
 * data.size(), so onCreateViewHolder inflates the footer layout there and a request row everywhere
 * else. Each request row fills its views from one RequestsListData. Taps on ignore or accept go to
 * one of four ItemClickListener callbacks, chosen by the request kind and given the row position.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.RequestsListData;

public class RequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object the caller passed in, and its size decides where the footer
     * sits.
     */
    private List<RequestsListData> data;
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * View type of the footer row; every other row uses the default type from
     * super.getItemViewType, which is 0.
     */
    private static final int FOOTER_VIEW = 1;

    public RequestsAdapter(Context context, List<RequestsListData> data, ItemClickListener itemClickListener) {
        this.data = data;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_layout, parent, false);

            return new FooterViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_requests_row, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Item rows use the adapter position directly as the list index, because the footer comes
        // after them; the footer holder only has its loading layout hidden.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (this.data.size() > 0) {
                (itemViewHolder).bindView(data.get(position), position);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the footer.
        if (data == null) {
            return 0;
        }

        // An empty list still gives one row: the footer at position 0, since getItemViewType sees
        // 0 == data.size().
        if (data.size() == 0) {
            return 1;
        }

        // Example: 3 requests give 4 rows, with positions 0 to 2 for items and position 3 for the
        // footer.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row one past the final item is the footer.
        if (position == data.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Each callback receives the position captured when the row was last bound, not a fresh
     * lookup.
     */
    public interface ItemClickListener {
        void onRejectFriendRequest(int position);

        void onAcceptFriendRequest(int position);

        void onRejectCircleRequest(int position);

        void onAcceptCircleRequest(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.cornetresearch.crkinetic.production.R.id.imageView)
        CircleImageView imageView;
        @BindView(R.id.request)
        TextView request;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.ignore)
        TextView ignore;
        @BindView(R.id.accept)
        TextView accept;

        ItemViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(RequestsListData data, int position) {
            // The request kind picks both the label text and its colour, and it picks the callback
            // again in the click handlers below.
            if (data.isCirclesRequest()) {
                request.setText(context.getString(R.string.circleRequest));
                request.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                request.setText(context.getString(R.string.social_chat_request));
                request.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            }
            // Glide shows the grey person icon both when loading fails and when the thumbnail URL
            // is null.
            GlideApp.with(context)
                    .load(data.getProfile_img_thumbnail_url())
                    .error(R.drawable.ic_person_gray_24dp)
                    .fallback(R.drawable.ic_person_gray_24dp)
                    .into(imageView);

            userName.setText(data.getName());
            // An empty message hides the status line instead of leaving a blank line.
            if (!data.getMsg().isEmpty()) {
                status.setText(data.getMsg());
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }

            // The listeners are replaced on every bind, so a recycled row reports the request and
            // position it now shows.
            ignore.setOnClickListener(v -> {
                if (data.isCirclesRequest()) {
                    itemClickListener.onRejectCircleRequest(position);
                } else {
                    itemClickListener.onRejectFriendRequest(position);
                }
            });

            accept.setOnClickListener(v -> {
                if (data.isCirclesRequest()) {
                    itemClickListener.onAcceptCircleRequest(position);
                } else {
                    itemClickListener.onAcceptFriendRequest(position);
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footerLoadingLayout)
        ViewGroup footerLoadingLayout;

        FooterViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
