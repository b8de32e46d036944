/*
 * Shows a list of image URLs as rows, loading each one with Glide and reporting taps by position
 * to OnImageClickedListener. The adapter keeps the list it was given and refills that same list
 * through updateData.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;

public class HorizontalImagesAdapter extends RecyclerView.Adapter<HorizontalImagesAdapter.ViewHolder> {
    private Context context;
    private List<String> data;
    private OnImageClickedListener onSponsorClicked;

    public HorizontalImagesAdapter(Context context, List<String> data, OnImageClickedListener onSponsorClicked){
        this.context = context;
        this.data = data;
        this.onSponsorClicked = onSponsorClicked;
    }

    /**
     * Changes the contents of the list passed to the constructor rather than replacing the
     * reference, so the caller's list changes too. No notify call is made here, so the shown rows
     * change only when the caller notifies the adapter.
     */
    public void updateData(List<String> dt){
        data.clear();
        data.addAll(dt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_crop_image_row,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(data.size()>0) {
            holder.bindView(data.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per URL, with no header or footer.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(com.cornetresearch.crkinetic.production.R.id.imageView)
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        /**
         * Any exception thrown inside the try is printed and swallowed, so binding goes on and the
         * click handler below is still set.
         */
        void bindView(String imageUrl,int position){
            try {
                System.out.println("ViewHolder.bindView: load the image here");
                GlideApp.with(context).load(imageUrl).into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The listener receives the position captured at bind time.
            itemView.setOnClickListener(v -> onSponsorClicked.onClicked(position));
        }
    }

    public interface OnImageClickedListener {
        void onClicked(int position);
    }
}
