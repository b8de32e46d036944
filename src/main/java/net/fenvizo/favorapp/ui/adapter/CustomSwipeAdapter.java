/*
 * Supplies one ViewPager page per photo URL. Each page is an inflated row whose image view Glide
 * fills from the URL at that page's position, and the inflated view itself serves as the page's
 * key object.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;

public class CustomSwipeAdapter extends PagerAdapter {

    private Context context;
    private List<String> photoURLs;

    public CustomSwipeAdapter(Context context, List<String> photoURLs) {
        this.context = context;
        this.photoURLs = photoURLs;
    }

    @Override
    public int getCount() {
        // There is one page per URL, so an empty list gives a pager with no pages.
        return photoURLs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so reference identity is the
        // whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.layout_image_row, container, false);

        ImageView singeImageView = (ImageView) view.findViewById(com.cornetresearch.crkinetic.production.R.id.imageView);
        GlideApp.with(context).load(photoURLs.get(position)).into(singeImageView);

        // The pager does not attach pages itself, so the view must be added here and removed again
        // in destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
