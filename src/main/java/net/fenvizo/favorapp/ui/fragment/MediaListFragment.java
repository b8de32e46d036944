/*
 * Shows the media stored for one group in a four-column grid, and opens a viewer when an item is
 * tapped. onViewReady reads the group id, attaches a MediaGridAdapter over the media list, then
 * loads the group's MediaData from the repository on an io thread. Only entries whose URL ends in
 * a known video or image extension are kept, and they are sorted into videos and images. The
 * results are appended to media and pictures on the main thread. onClicked sends images to
 * PicturesViewerActivity, with every image's file URI and the index of the tapped one, and sends
 * other items to ExoPlayerActivity.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.MediaData;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.component.DaggerMediaComponent;
import net.fenvizo.favorapp.ui.activity.ExoPlayerActivity;
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity;
import net.fenvizo.favorapp.ui.adapter.MediaGridAdapter;
import net.fenvizo.favorapp.ui.model.MediaViewerData;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaListFragment extends BaseFragment implements MediaGridAdapter.OnMediaClickedListener {
    @Inject
    MessagesDataRepository messagesDataRepository;

    @BindView(R.id.mediaList)
    protected RecyclerView mediaList;
    private String groupId;
    private Activity activity;
    private RecyclerView.Adapter adapter;
    /**
     * Items shown by the grid, in load order. The adapter holds this same list, so it is filled in
     * place and never replaced.
     */
    private List<MediaViewerData> media = new ArrayList<>();
    /**
     * File URI strings of the image items only, in the same order the images appear in media. The
     * picture viewer receives this list.
     */
    private ArrayList<String> pictures;

    public static MediaListFragment newInstance(String groupId){
        MediaListFragment fragment = new MediaListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("groupId", groupId);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);

        if (getArguments() != null){
            groupId = getArguments().getString("groupId");
        }

        // Clearing first stops a recreated view from showing entries from the previous load twice.
        media.clear();
        setUpList();
        pictures = new ArrayList<>();
        // These local lists are filled on the io thread. The fields media and pictures are changed
        // only in the subscriber, which runs on the main thread next to the adapter.
        List<MediaViewerData> loadedMedia = new ArrayList<>();
        ArrayList<String> loadedPictures = new ArrayList<>();
        // Load the group's stored media off the main thread and sort it into videos and images by file extension
        Observable.fromCallable(()->{

            List<MediaData> mediaLocalData = messagesDataRepository.getGroupMediaData(groupId);
            if (mediaLocalData.size() > 0){

                for (MediaData mediaData : mediaLocalData){
                    if (mediaData != null){

                        // The extension is everything from the last dot onward, dot included, and
                        // the switch compares it case-sensitively. For example, "clip.MP4" gives
                        // ".MP4", which matches no case, so the entry is skipped. A URL with no
                        // dot (-1), or with its only dot at index 0, is skipped as well.
                        int itemPosition = mediaData.mediaUrl.lastIndexOf(".");
                        if (itemPosition > 0){
                            String extension =  mediaData.mediaUrl.substring(itemPosition);

                            switch (extension){
                                case ".avi":
                                case ".mp4":
                                case ".flv":
                                case ".mkv":
                                    // Video entries are added with isImage false and a file Uri
                                    // built from the local path, not from the URL.
                                    Uri path = Uri.fromFile(new File(mediaData.mediaPath));
                                    loadedMedia.add(new MediaViewerData(mediaData.mediaUrl, mediaData.mediaThumbnailUrl, mediaData.mediaPath, false, path));
                                    break;
                                case ".webp":
                                case ".bmp":
                                case ".jpeg":
                                case ".jpg":
                                case ".png":
                                    // An image adds the same file-URI string to pictures that
                                    // onClicked later rebuilds from mediaPath, so the two strings
                                    // match exactly when the index is looked up.
                                    String thumbnailPath = Uri.fromFile(new File(mediaData.mediaPath)).toString();
                                    loadedPictures.add(thumbnailPath);

                                     path = Uri.fromFile(new File(mediaData.mediaPath));
                                    loadedMedia.add(new MediaViewerData(mediaData.mediaUrl, mediaData.mediaThumbnailUrl, mediaData.mediaPath, true, path));
                            }
                        }
                    }
                }


            }

            // The items are collected on the io thread and moved into the adapter's list on the
            // main thread, where the adapter is notified.
            return loadedMedia;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded->{
                    media.addAll(loaded);
                    pictures.addAll(loadedPictures);
                    adapter.notifyDataSetChanged();
                });


    }


    private void setUpList(){
        // Four columns per row.
        RecyclerViewConfiguration.configureGridRecyclerView(mediaList, activity, 4);
        adapter = new MediaGridAdapter(activity, media, this);
        mediaList.setAdapter(adapter);
    }


    @Override
    public void onClicked(int position) {

           // The position comes from the adapter and indexes media. Videos and images share this
           // index, unlike pictures.
           if (media.get(position).isImage()){
               // The viewer index is found by rebuilding the URI string from mediaPath. For
               // example, with media [video, image A, image B], tapping position 2 gives index 1
               // in pictures, because videos are not in that list.
               PicturesViewerActivity.start(activity, pictures, pictures.indexOf(Uri.fromFile(new File(media.get(position).getMediaPath())).toString()));
           } else {
               // Videos are started from both their URL and their local path; the two zeros are
               // passed as they are.
               ExoPlayerActivity.start(activity, media.get(position).getMediaUrl(), media.get(position).getMediaPath(),0,0);

           }
    }


    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Uses the base fragment's Room module so that messagesDataRepository can be injected.
        DaggerMediaComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.fragment_media_list;
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context throws ClassCastException.
        activity = (Activity) context;
    }
}
