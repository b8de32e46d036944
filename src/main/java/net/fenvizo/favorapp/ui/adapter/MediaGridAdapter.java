/*
 * Shows media thumbnails in a grid and loads each one through Glide, with a spinner visible until
 * the load ends. Items that are not images get a video marker over the thumbnail, and taps are
 * reported by position to OnMediaClickedListener. The list passed to the constructor is kept and
 * read directly for the item count and for binding.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.MediaViewerData;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.ViewHolder> {
    private Context context;
    private List<MediaViewerData> data;
    private OnMediaClickedListener onMediaClickedListener;

    public MediaGridAdapter(Context context, List<MediaViewerData> data, OnMediaClickedListener onMediaClickedListener){
        this.context = context;
        this.data = data;
        this.onMediaClickedListener = onMediaClickedListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(net.fenvizo.favorapp.R.layout.layout_media_grid_row,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(data.size()>0){
            holder.bindView(data.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // One grid cell per media item, with no header or footer.
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(com.cornetresearch.crkinetic.production.R.id.imageView)
        ImageView imageView;

        @BindView(net.fenvizo.favorapp.R.id.videoCam)
        ImageView videoCam;

        @BindView(com.cornetresearch.crkinetic.production.R.id.imageLoading)
        ProgressBar imageLoading;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * The spinner is shown before every load because a recycled cell may have hidden it after
         * its last load. Both listener callbacks hide it again.
         */
        void bindView(MediaViewerData thumbData, int position) {
            imageLoading.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so
            // a cell that scrolls back into view can be filled from the disk cache.
            GlideApp.with(context)
                    .load(thumbData.getMediaThumbUri())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling.
                            // The loading spinner is hidden.
                            imageLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The spinner is hidden after a successful load. Returning false
                            // lets Glide still put the drawable into the ImageView.
                            imageLoading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            // When isImage() is false, the video camera marker appears over the thumbnail.
            videoCam.setVisibility(thumbData.isImage() ? View.GONE : View.VISIBLE);
            // The listener receives the position captured at bind time.
            itemView.setOnClickListener(v -> onMediaClickedListener.onClicked(position));
        }
    }

    public interface OnMediaClickedListener {
        void onClicked(int position);
    }
}
