/*
 * Shows a swipeable, full-screen gallery of images given as URL strings. start packs the URL list
 * and the index to open into the launching Intent, and onViewReady unpacks them and wires the back
 * button to finish. onViewReady then hands the list to SectionPagerAdapter, which builds one
 * PlaceholderFragment per URL. Each fragment loads its URL into a zoomable TouchImageView with
 * Glide once its view is ready. The ViewPager opens on the requested index and animates page
 * changes with DepthPageTransformer.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.widget.DepthPageTransformer;
import net.fenvizo.favorapp.ui.widget.TouchImageView;

public class PicturesViewerActivity extends BaseActivity  {

    @BindView(R.id.back)
    protected ImageView back;

    /**
     * Image URLs, one per page; replaced by the "pictures" extra whenever the Intent carries
     * extras.
     */
    private ArrayList<String> data = new ArrayList<>();
    private int picturePosition = 0;

    @BindView(net.fenvizo.favorapp.R.id.viewPager)
    protected ViewPager mViewPager;

    /**
     * Any exception thrown while building or starting the Intent is printed and swallowed, so the
     * caller gets no signal that the viewer did not open.
     */
    public static void start(Activity activity, ArrayList<String> data, int index) {

        try {
            final Intent intent = new Intent(activity, PicturesViewerActivity.class);
            intent.putStringArrayListExtra("pictures", data);
            intent.putExtra("picturePosition", index);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            data = intent.getExtras().getStringArrayList("pictures");
            picturePosition = intent.getExtras().getInt("picturePosition");
        }

        back.setOnClickListener(v -> finish());
        // The adapter holds this same list object, so its page count and page URLs both come from
        // data.
        SectionPagerAdapter mSectionsPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), data);

        if (mViewPager != null) {
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
            mViewPager.setAdapter(mSectionsPagerAdapter);
            // ViewPager clamps an index outside 0..count-1; with 3 URLs and picturePosition 5, the
            // page at index 2, the last image, is shown.
            mViewPager.setCurrentItem(picturePosition);
        }
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_pictures_viewer;
    }


    public static class PlaceholderFragment extends BaseFragment {

        private static final String ARG_IMG_URL = "image_url";
        String mImageUrl;
        private Activity activity;

        @BindView(net.fenvizo.favorapp.R.id.detail_image)
        protected TouchImageView touchImageView;

        /**
         * Caches the URL whenever arguments are assigned, so the Bundle built in newInstance fills
         * mImageUrl before the fragment is ever added.
         */
        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            mImageUrl = args.getString(ARG_IMG_URL);
        }

        public static PlaceholderFragment newInstance(String url) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return net.fenvizo.favorapp.R.layout.fragment_image_details;
        }

        @Override
        protected void onViewReady(Bundle savedInstanceState, View contentView) {
            super.onViewReady(savedInstanceState, contentView);
            // activity is assigned in onAttach, which the fragment lifecycle runs before the view
            // is created, so it is set by the time Glide needs it.
            GlideApp.with(activity).load(mImageUrl).into(touchImageView);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            activity = (Activity) context;
        }

    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> data;

        SectionPagerAdapter(FragmentManager supportFragmentManager, ArrayList<String> data) {
            // With this behavior only the visible page's fragment reaches RESUMED and neighbouring
            // pages stay STARTED; the state adapter also destroys fragments that leave its range
            // and keeps only their saved state.
            super(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.data = data;
        }

        @Override
        public Fragment getItem(int i) {
            // A new fragment is built each time the pager needs a page, and the URL travels in its
            // arguments rather than through a constructor.
            return PlaceholderFragment.newInstance(data.get(i));
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
