/*
 * Renders a scrolling feed of CirclesData posts in a RecyclerView, with one extra footer row after
 * the last post that shows a loading indicator. getItemCount adds one slot to the list size,
 * getItemViewType marks the slot at index size as the footer, and onCreateViewHolder and
 * onBindViewHolder pick the footer or post holder from that type. ItemViewHolder.bindView fills
 * each post row with the sender, date, text, link preview or YouTube thumbnail, a media grid,
 * likes and the newest comment, and routes every tap to the CircleClickListener. Display names are
 * looked up in ContactsDataRepository on a background thread, and view tags drop results that
 * arrive after the row was reused. A like tap changes the post's likes list in place before
 * notifyDataSetChanged rebinds the rows.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesData;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.utils.CirclesHelper;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adapter for circles
 */
public class CirclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide image loads and for string resources such as the like and comment labels.
     */
    private Context context;
    /**
     * Held by reference, so posts the caller adds or removes appear after a notify call; its size
     * decides where the footer sits.
     */
    private List<CirclesData> circlesListData;
    /**
     * Receives every tap on a post row; positions are those captured when the row was bound,
     * except for the retry callback.
     */
    private CircleClickListener circleClickListener;
    /**
     * Id of the current user; compared with each post's likes list to pick the like icon and with
     * the sender to tell the more menu whether the post is the user's own.
     */
    private String memberId;
    /**
     * One value for the whole adapter rather than per row: each bindView overwrites it with that
     * post's count, and the like handler adds or subtracts one from it.
     */
    private int likesNumber;
    /**
     * View type of the footer; post rows use the default type from RecyclerView.Adapter, which is
     * 0, so the two never clash.
     */
    private static final int FOOTER_VIEW = 1;
    /**
     * The footer's loading layout is shown only while this is greater than zero.
     */
    private int loadMoreSize;
    /**
     * May be null; post and comment names then come from the sender names stored in the data.
     */
    private ContactsDataRepository contactsDataRepository;

    /**
     * Click callbacks for post rows; the adapter only reports taps and leaves navigation and
     * network work to the implementer.
     */
    public interface CircleClickListener {
        void onProfileClicked(int position);

        /**
         * Gets the media URLs of every item in the post, in list order, plus the index of the
         * tapped thumbnail in that list.
         */
        void onImageClicked(ArrayList<String> image_urls, int position);

        void onVideoClicked(int position);

        void onDownloadContentClicked(int position);

        /**
         * is_liked is the state before the tap, read before the adapter changes the likes list.
         */
        void onLikeClicked(int position, boolean is_liked);

        void onCommentClicked(int position);

        /**
         * isMine is true when the post's sender equals the current member id.
         */
        void onMoreClicked(int position, boolean isMine);

        void onForwardClicked(int position);

        void onYoutubeVideoClicked(int position);

        void onRetryCommentClicked(int position, CirclesComments comment);

        void onCardClicked(int position);

        void onLinkViewClicked(int position);
    }

    /**
     * Stores its arguments and does no other work; passing a null list makes getItemCount report
     * no rows at all.
     */
    public CirclesAdapter(Context context, List<CirclesData> circlesListData, int loadMoreSize, CircleClickListener circleClickListener, String memberId, ContactsDataRepository contactsDataRepository) {
        this.circlesListData = circlesListData;
        this.context = context;
        this.loadMoreSize = loadMoreSize;
        this.circleClickListener = circleClickListener;
        this.memberId = memberId;
        this.contactsDataRepository = contactsDataRepository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Only FOOTER_VIEW gets the footer layout; every other view type gets a post row.
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_layout, parent, false);

            return new CirclesAdapter.FooterViewHolder(v);
        }


        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circle_row_layout, parent, false);

        return new ItemViewHolder(v);
    }

    /**
     * Post rows are bound from the list and the footer is bound from loadMoreSize; the holder type
     * is checked instead of the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CirclesAdapter.ItemViewHolder) {
            CirclesAdapter.ItemViewHolder item = (CirclesAdapter.ItemViewHolder) holder;
            // With an empty list the only row is the footer, so this check keeps get(position)
            // from running on an empty list.
            if (circlesListData.size() > 0) {
                item.bindView(circlesListData.get(position), position);
            }

        } else if (holder instanceof CirclesAdapter.FooterViewHolder) {
            CirclesAdapter.FooterViewHolder item = (CirclesAdapter.FooterViewHolder) holder;
            // A positive loadMoreSize means more posts can be loaded, so the spinner stays visible
            // while the user reaches the end.
            if (loadMoreSize > 0) {
                item.footerLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                item.footerLoadingLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reports one more row than there are posts, for the footer. For example, 10 posts give 11
     * rows with the footer at index 10, an empty list gives 1 row (the footer alone) and a null
     * list gives 0.
     */
    @Override
    public int getItemCount() {
        if (circlesListData == null) {
            return 0;
        }
        if (circlesListData.size() == 0) {
            // Only the footer view
            return 1;
        }

        // Add extra view to show the footer view
        return circlesListData.size() + 1;
    }

    /**
     * Defers to the default, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The footer is the slot just past the last post. With an empty list, position 0 equals size
     * 0, so the single row becomes the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == circlesListData.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }


    /**
     * Holds one post row. The views are bound once in the constructor and then reused across posts
     * as RecyclerView recycles the holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profilePicture)
        CircleImageView profilePicture;
        @BindView(R.id.circleTitle)
        TextView circleTitle;
        @BindView(R.id.circleBigImage)
        ImageView circleBigImage;
        @BindView(R.id.circleBigImage2)
        ImageView circleBigImage2;
        @BindView(R.id.bigImagesLayout)
        ViewGroup bigImagesLayout;
        @BindView(R.id.downloadCircleContents)
        ImageView downloadCircleContents;
        @BindView(R.id.circleVideo)
        ViewGroup circleVideo;
        @BindView(R.id.videoImageView)
        ImageView videoImageView;
        @BindView(R.id.playPause)
        ImageView playPause;
        @BindView(R.id.circleLikes)
        TextView circleLikes;
        @BindView(R.id.circleComments)
        TextView circleComments;
        @BindView(R.id.circleLocation)
        TextView circleLocation;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.circleLikeLayout)
        ViewGroup circleLikeLayout;
        @BindView(R.id.circleCommentLayout)
        ViewGroup circleCommentLayout;

        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.forwardLayout)
        ViewGroup forwardLayout;

        @BindView(R.id.commentStatus)
        TextView commentStatus;
        @BindView(R.id.ivRetry)
        ImageView ivRetry;
        @BindView(R.id.llCommentStatus)
        LinearLayout llCommentStatus;
        @BindView(R.id.commentDate)
        TextView commentDate;
        @BindView(R.id.commentText)
        TextView commentText;
        @BindView(R.id.commenterName)
        TextView commenterName;
        @BindView(R.id.commenterPicture)
        CircleImageView commenterPicture;
        @BindView(R.id.lastCommentLayout)
        ViewGroup lastCommentLayout;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.moreImagesLayout)
        ViewGroup moreImagesLayout;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.imagesNumber)
        TextView imagesNumber;
        @BindView(R.id.shade)
        ViewGroup shade;
        @BindView(R.id.tvdownloadStatus)
        TextView tvdownloadStatus;
        @BindView(R.id.cardView)
        ViewGroup cardView;
        @BindView(R.id.youtubeView)
        ViewGroup youtubeView;
        @BindView(R.id.youtubeThumbnail)
        ImageView youtubeThumbnail;
        @BindView(R.id.videoMediaType)
        ImageView videoMediaType;
        @BindView(R.id.readMore)
        TextView readMore;
        @BindView(R.id.linkView)
        ViewGroup linkView;
        @BindView(R.id.linkImage)
        ImageView linkImage;
        @BindView(R.id.linkAuthor)
        TextView linkAuthor;
        @BindView(R.id.linkDescription)
        TextView linkDescription;
        @BindView(R.id.linkTitle)
        TextView linkTitle;


        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the inflated row; it has to run before bindView
            // touches any view.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a reused row from one post. Because the holder may still show the previous post,
         * most sections set both their visible and hidden states. Click listeners are replaced on
         * each call so they act on this post and position.
         */
        void bindView(CirclesData circlesData, int position) {

            GlideApp.with(context)
                    .load(circlesData.getSender_thumbnail_url())
                    .placeholder(R.drawable.ic_person_gray_24dp)
                    .into(profilePicture);


            // Tags the view with this post so the background lookup can tell whether the row still
            // shows the same post when its result arrives.
            if (contactsDataRepository != null) {
                userName.setTag(circlesData);
                // The repository is queried on the io scheduler and the name is written on the
                // main thread, so the database read never blocks scrolling.
                Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(circlesData.getSender()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((chatEntity -> {
                            // The reference check drops a late result after the row has been
                            // rebound to another post, so a name cannot land on the wrong row.
                            if (userName.getTag() != circlesData) {
                                return;
                            }
                            // No contact entry for the sender, so the name sent with the post is
                            // used instead.
                            if (chatEntity == null) {
                                userName.setText(circlesData.getSender_name());
                            } else {
                                userName.setText(Helper.getUserName(chatEntity));
                            }
                        }), throwable -> {
                            // A failed lookup also falls back to the name sent with the post, but
                            // only if the row still shows this post.
                            if (userName.getTag() == circlesData) {
                                userName.setText(circlesData.getSender_name());
                            }
                        });
            } else {
                userName.setText(circlesData.getSender_name());
            }


            // When the status is null the label is left as the previous bind set it. The value
            // "ERROR" shows a retry message; any other value hides the label but loads the
            // downloading text, so the download tap handler below only has to make it visible.
            if (circlesData.getDownloadStatus() != null) {
                if (circlesData.getDownloadStatus().equals("ERROR")) {
                    tvdownloadStatus.setTextColor(Color.parseColor("#fe0101"));
                    tvdownloadStatus.setText("Try again!");
                    tvdownloadStatus.setVisibility(View.VISIBLE);
                } else {
                    tvdownloadStatus.setVisibility(View.GONE);
                    tvdownloadStatus.setText("Downloading...");
                    tvdownloadStatus.setTextColor(Color.parseColor("#fe0101"));
                }
            }

            // An is_edited value of 1 prefixes the date with "Edited on". last_update goes through
            // Date(long), so it is read as epoch milliseconds.
            if (circlesData.is_edited() != null && circlesData.is_edited().intValue() == 1) {
                String formattedDate = DateUtils.formatDateForCircle(context, new Date(circlesData.getLast_update()));
                date.setText("Edited on " + formattedDate);
            } else {
                String formattedDate = DateUtils.formatDateForCircle(context, new Date(circlesData.getLast_update()));
                date.setText(formattedDate);
            }
            // The video container starts hidden and is shown again only when the post holds a
            // single video.
            circleVideo.setVisibility(View.GONE);

            // The link preview starts hidden; the message branch below decides whether to show it.
            linkView.setVisibility(View.GONE);
            // Lets the user select the message text and tap links inside it.
            circleTitle.setTextIsSelectable(true);
            circleTitle.setMovementMethod(LinkMovementMethod.getInstance());
            circleTitle.setEllipsize(TextUtils.TruncateAt.END);
            // getMsg is expected to be non-null. An empty message hides both the title and the
            // YouTube preview.
            if (!circlesData.getMsg().isEmpty()) {
                circleTitle.setVisibility(View.VISIBLE);
                // When allow_url_short is 1 the message is kept to one line and cut off with an
                // ellipsis; otherwise it wraps fully.
                if (circlesData.getAllow_url_short().intValue() == 1) {
                    circleTitle.setSingleLine(true);
                    circleTitle.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    circleTitle.setSingleLine(false);
                }


                circleTitle.setText(circlesData.getMsg());

                // A link card needs both the meta info and a non-empty meta title; the meta info
                // alone leaves the card hidden.
                if (circlesData.getMeta_info_json() != null) {
                    linkView.setVisibility(View.VISIBLE);
                    circleTitle.setText(circlesData.getMsg());
                    if (circlesData.getMeta_info_json().getMeta_title() != null && !circlesData.getMeta_info_json().getMeta_title().isEmpty()) {
                        linkView.setVisibility(View.VISIBLE);
                        linkTitle.setText(circlesData.getMeta_info_json().getMeta_title());
                        linkDescription.setText(circlesData.getMeta_info_json().getMeta_desc());
                        linkAuthor.setText(circlesData.getMeta_info_json().getMeta_author());
                        GlideApp.with(context)
                                .load(circlesData.getMeta_info_json().getMeta_image())
                                .into(linkImage);
                    } else {
                        linkView.setVisibility(View.GONE);
                    }
                } else {
                    linkView.setVisibility(View.GONE);
                }

                // The check is a case-insensitive substring match on three YouTube URL prefixes. A
                // match replaces the link card with the YouTube preview, so both are never visible
                // together.
                if (circlesData.getMsg().toLowerCase().contains("https://youtu.be/") || circlesData.getMsg().toLowerCase().contains("https://www.youtube.com/") || circlesData.getMsg().toLowerCase().contains("https://m.youtube.com/")) {
                    youtubeView.setVisibility(View.VISIBLE);
                    linkView.setVisibility(View.GONE);
                    // The first URL pulled from the message is taken as the video link.
                    List<String> links_Array = Helper.extractUrls(circlesData.getMsg());
                    String link = links_Array.get(0);

                    String youtubeId;
                    youtubeId = CirclesHelper.INSTANCE.getYoutubeVideoId(link);
                    // The thumbnail is requested only when an id could be taken from the link; the
                    // URL is built as img.youtube.com/vi/<id>/0.jpg.
                    if (!youtubeId.isEmpty()) {
                        String videoThumbUrl = "https://img.youtube.com/vi/" + youtubeId + "/0.jpg";
                        GlideApp.with(context)
                                .load(videoThumbUrl)
                                .into(youtubeThumbnail);
                    }
                } else {
                    youtubeView.setVisibility(View.GONE);
                }

            } else {
                circleTitle.setVisibility(View.GONE);
                youtubeView.setVisibility(View.GONE);
            }
            // Picks the media layout from the item count: 1 item gives one image or one video, 2
            // give two large images, 3 give one large image and two small ones, and more than 3
            // give the same grid with a "+N" overlay.
            if (circlesData.getMoment_photos_json().size() > 0) //if the circle has photos
            {

                if (circlesData.getMoment_photos_json().size() == 1) {
                    // A media type of 1 is drawn as a full image from media_url; any other type is
                    // treated as a video and shows its media_thumb_url with a play icon.
                    if (circlesData.getMoment_photos_json().get(0).getMedia_type() == 1) {
                        GlideApp.with(context)
                                .load(circlesData.getMoment_photos_json().get(0).getMedia_url())
                                .into(circleBigImage);

                        circleBigImage.setVisibility(View.VISIBLE);
                        circleBigImage2.setVisibility(View.GONE);
                        moreImagesLayout.setVisibility(View.GONE);
                        bigImagesLayout.setVisibility(View.VISIBLE);
                        circleVideo.setVisibility(View.GONE);
                        videoImageView.setVisibility(View.GONE);
                        playPause.setVisibility(View.GONE);
                        videoMediaType.setVisibility(View.GONE);
                    } else {
                        GlideApp.with(context)
                                .load(circlesData.getMoment_photos_json().get(0).getMedia_thumb_url())
                                .into(videoImageView);
                        circleBigImage.setVisibility(View.GONE);
                        circleBigImage2.setVisibility(View.GONE);
                        moreImagesLayout.setVisibility(View.GONE);
                        bigImagesLayout.setVisibility(View.GONE);
                        circleVideo.setVisibility(View.VISIBLE);
                        videoImageView.setVisibility(View.VISIBLE);
                        playPause.setVisibility(View.VISIBLE);
                        videoMediaType.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Two items fill the two large slots side by side and hide the small-image
                    // grid.
                    if (circlesData.getMoment_photos_json().size() == 2) { //if two images
                        GlideApp.with(context)
                                .load(circlesData.getMoment_photos_json().get(0).getMedia_url())
                                .into(circleBigImage);
                        GlideApp.with(context)
                                .load(circlesData.getMoment_photos_json().get(1).getMedia_url())
                                .into(circleBigImage2);

                        circleBigImage.setVisibility(View.VISIBLE);
                        circleBigImage2.setVisibility(View.VISIBLE);
                        moreImagesLayout.setVisibility(View.GONE);
                        bigImagesLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Three items put the first in the large slot and the next two in the
                        // small slots, with no count overlay.
                        if (circlesData.getMoment_photos_json().size() == 3) {  //if three images
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(0).getMedia_url())
                                    .into(circleBigImage);
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(1).getMedia_url())
                                    .into(image1);
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(2).getMedia_url())
                                    .into(image2);

                            circleBigImage.setVisibility(View.VISIBLE);
                            circleBigImage2.setVisibility(View.GONE);
                            image1.setVisibility(View.VISIBLE);
                            image2.setVisibility(View.VISIBLE);
                            moreImagesLayout.setVisibility(View.VISIBLE);
                            bigImagesLayout.setVisibility(View.VISIBLE);
                            imagesNumber.setVisibility(View.GONE);
                            shade.setVisibility(View.GONE);
                        } else {
                            // For four or more items only the first three are drawn and the rest
                            // are summed up in the overlay label.
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(0).getMedia_url())
                                    .into(circleBigImage);
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(1).getMedia_url())
                                    .into(image1);
                            GlideApp.with(context)
                                    .load(circlesData.getMoment_photos_json().get(2).getMedia_url())
                                    .into(image2);

                            circleBigImage.setVisibility(View.VISIBLE);
                            circleBigImage2.setVisibility(View.GONE);
                            image1.setVisibility(View.VISIBLE);
                            image2.setVisibility(View.VISIBLE);
                            moreImagesLayout.setVisibility(View.VISIBLE);
                            bigImagesLayout.setVisibility(View.VISIBLE);
                            imagesNumber.setVisibility(View.VISIBLE);
                            String labelDisplayText;
                            // The label is the count minus two; for 5 items it reads "+3".
                            labelDisplayText = "+" + (circlesData.getMoment_photos_json().size() - 2);
                            imagesNumber.setText(labelDisplayText);
                            shade.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The download icon appears whenever the post has any media and is hidden when it
                // has none.
                downloadCircleContents.setVisibility(View.VISIBLE);
            } else {
                moreImagesLayout.setVisibility(View.GONE);
                bigImagesLayout.setVisibility(View.GONE);
                downloadCircleContents.setVisibility(View.GONE);
            }


            // Each thumbnail passes its index into the list from buildPicturesList: the large
            // image is 0, the second large image and the first small image are 1, and the second
            // small image is 2.
            circleBigImage.setOnClickListener(v -> circleClickListener.onImageClicked(buildPicturesList(circlesData), 0));
            circleBigImage2.setOnClickListener(v -> circleClickListener.onImageClicked(buildPicturesList(circlesData), 1));
            image1.setOnClickListener(v -> circleClickListener.onImageClicked(buildPicturesList(circlesData), 1));
            image2.setOnClickListener(v -> circleClickListener.onImageClicked(buildPicturesList(circlesData), 2));
            // position is the value captured at bind time, not looked up when the tap happens.
            videoImageView.setOnClickListener(v -> circleClickListener.onVideoClicked(position));
            // Shows the status label right away, so the user gets feedback before the listener
            // starts the download.
            downloadCircleContents.setOnClickListener(v -> {
                tvdownloadStatus.setVisibility(View.VISIBLE);
                circleClickListener.onDownloadContentClicked(position);
            });
            // Tapping the avatar or the name both open the sender's profile.
            profilePicture.setOnClickListener(v -> {
                System.out.println("ItemViewHolder.onClick");
                circleClickListener.onProfileClicked(position);
            });
            userName.setOnClickListener(v -> {
                System.out.println("ItemViewHolder.onClick text");
                circleClickListener.onProfileClicked(position);
            });

            // The location line is shown only for a non-empty place.
            if (circlesData.getPlace() != null && !circlesData.getPlace().isEmpty()) {
                circleLocation.setVisibility(View.VISIBLE);
                circleLocation.setText(circlesData.getPlace());
            } else {
                circleLocation.setVisibility(View.GONE);
            }


            // The singular label is used only for exactly one like; 0 and 2 or more use the
            // plural.
            likesNumber = circlesData.getNo_of_likes();
            String likeString;

            if (likesNumber == 1) {
                likeString = likesNumber + " " + context.getString(R.string.like);
            } else {
                likeString = likesNumber + " " + context.getString(R.string.likes);
            }

            circleLikes.setText(likeString);

            // The filled like icon marks posts whose likes list already holds the current member
            // id.
            if (circlesData.getLikes().contains(memberId)) {
                circleLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_selected_24dp, 0, 0, 0);
            } else {
                circleLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_light_24dp, 0, 0, 0);
            }


            // The listener gets the state from before the tap, and then the row is updated right
            // away by adding or removing the member id and moving the count by one. For example, a
            // post with 0 likes tapped once shows "1 like" with the filled icon.
            circleLikes.setOnClickListener(v -> {
                circleClickListener.onLikeClicked(position, circlesData.getLikes().contains(memberId));
                if (!circlesData.getLikes().contains(memberId)) {
                    // Like the circle
                    likesNumber = likesNumber + 1;
                    circlesData.getLikes().add(memberId);
                    circleLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_selected_24dp, 0, 0, 0);
                    String likeStr;

                    if (likesNumber == 1) {
                        likeStr = likesNumber + " " + context.getString(R.string.like);
                    } else {
                        likeStr = likesNumber + " " + context.getString(R.string.likes);
                    }

                    circleLikes.setText(likeStr);
                } else {
                    // Unlike the circle
                    likesNumber = likesNumber - 1;
                    circleLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_light_24dp, 0, 0, 0);
                    String likeStr;

                    if (likesNumber == 1) {
                        likeStr = "1" + " " + context.getString(R.string.like);
                    } else {
                        likeStr = likesNumber + " " + context.getString(R.string.likes);
                    }
                    circleLikes.setText(likeStr);
                    circlesData.getLikes().remove(memberId);
                }
                // Rebinds every row. bindView reads the count from getNo_of_likes, which this
                // handler leaves unchanged, so after the rebind the label shows the count from the
                // model while the icon follows the updated likes list.
                notifyDataSetChanged();
            });


            // The comment entry point is shown only when disable_comments is 0.
            circleCommentLayout.setVisibility(circlesData.getDisable_comments() == 0 ? View.VISIBLE : View.GONE);

            String commentString;

            if (circlesData.getNo_of_comments() == 1) {
                commentString = circlesData.getNo_of_comments() + " " + context.getString(R.string.comment);
            } else {
                commentString = circlesData.getNo_of_comments() + " " + context.getString(R.string.comments);
            }

            circleComments.setText(commentString);

            circleCommentLayout.setOnClickListener(v -> {
                circleClickListener.onCommentClicked(position);
            });


            // Only the first comment in the post's list is previewed.
            if (circlesData.getComments().size() > 0) {
                lastCommentLayout.setVisibility(View.VISIBLE);

                GlideApp.with(context)
                        .load(circlesData.getComments().get(0).getSender_thumbnail_url())
                        .circleCrop()
                        .error(R.drawable.ic_person_gray_24dp)
                        .into(commenterPicture);

                // A status of 0 means pending and shows "sending" without the retry icon. A status
                // of -1 means failed and shows the retry text and icon. Any other value, or null,
                // hides the status row.
                if (circlesData.getComments().get(0).getStatus() != null) {
                    if (circlesData.getComments().get(0).getStatus().intValue() == 0) { //If message status = 0, it is pending
                        llCommentStatus.setVisibility(View.VISIBLE);
                        commentStatus.setText(context.getString(R.string.sending));
                        ivRetry.setVisibility(View.GONE);
                    } else if (circlesData.getComments().get(0).getStatus().intValue() == -1) {
                        llCommentStatus.setVisibility(View.VISIBLE);
                        commentStatus.setVisibility(View.VISIBLE);
                        commentStatus.setText(context.getString(R.string.retry));
                        ivRetry.setVisibility(View.VISIBLE);
                    } else {
                        llCommentStatus.setVisibility(View.GONE);
                    }
                } else {
                    llCommentStatus.setVisibility(View.GONE);
                }

                // A one-element array so the Runnable can write the count; captured locals must be
                // effectively final.
                Integer[] lineCount = {0};
                // Line count is only known after the text has been laid out
                commentText.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCount[0] = commentText.getLineCount();

                        // The comment is collapsed to 5 lines if its text has more than 5 explicit
                        // line breaks or if it wraps to more than 5 laid-out lines. For example,
                        // six lines joined by newlines give 6 > 5 and show "read more".
                        if (countLines(circlesData.getComments().get(0).getMsg().toString()) > 5 || lineCount[0] > 5) {

                            readMore.setVisibility(View.VISIBLE);
                            readMore.setText(context.getString(R.string.read_more));
                            commentText.setMaxLines(5);
                        } else {
                            readMore.setVisibility(View.GONE);
                            commentText.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });

                // The toggle reads its state from the label text: the read_more string means
                // collapsed, and any other text is treated as expanded.
                readMore.setOnClickListener(v -> {
                    if (readMore.getText().equals(context.getString(R.string.read_more))) {
                        readMore.setText("Read Less");
                        commentText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        readMore.setText(context.getString(R.string.read_more));
                        commentText.setMaxLines(5);
                    }
                });


                // Resolves the commenter's name the same way as the post sender, with a tag check
                // against stale results.
                if (contactsDataRepository != null) {
                    CirclesComments lastComment = circlesData.getComments().get(0);
                    commenterName.setTag(lastComment);
                    Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(lastComment.getSender()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((chatEntity -> {
                                if (commenterName.getTag() != lastComment) {
                                    return;
                                }
                                if (chatEntity == null) {
                                    commenterName.setText(lastComment.getSender_name());
                                } else {
                                    commenterName.setText(Helper.getUserName(chatEntity));
                                }
                            }), throwable -> {
                                if (commenterName.getTag() == lastComment) {
                                    commenterName.setText(lastComment.getSender_name());
                                }
                            });
                } else {
                    commenterName.setText(circlesData.getComments().get(0).getSender_name());
                }

                commentText.setText(circlesData.getComments().get(0).getMsg());
                // The comment's sent time is read as epoch milliseconds and formatted like the
                // post date.
                String formattedCommentDate = DateUtils.formatDateForCircle(context, new Date(circlesData.getComments().get(0).getSent()));
                commentDate.setText(formattedCommentDate);

            } else {
                lastCommentLayout.setVisibility(View.GONE);
            }

            // Tapping the comment preview opens the same comment view as the comment button.
            lastCommentLayout.setOnClickListener(v -> {
                circleClickListener.onCommentClicked(position);
            });

            // The like and forward controls are shown on every post row.
            circleLikeLayout.setVisibility(View.VISIBLE);
            forwardLayout.setVisibility(View.VISIBLE);

            more.setOnClickListener(v -> {
                circleClickListener.onMoreClicked(position, circlesData.getSender().equals(memberId));

            });

            forwardLayout.setOnClickListener(v -> {
                circleClickListener.onForwardClicked(position);
            });

            youtubeView.setOnClickListener(v -> {
                circleClickListener.onYoutubeVideoClicked(position);
            });

            // Unlike the other callbacks, this one asks for the adapter position at tap time and
            // passes the previewed first comment for resending.
            ivRetry.setOnClickListener(v -> { //retry sending
                circleClickListener.onRetryCommentClicked(getAdapterPosition(), circlesData.getComments().get(0));
            });
            linkView.setOnClickListener(v -> {
                circleClickListener.onLinkViewClicked(position);
            });
        }
    }

    /**
     * Footer row; its loading layout is looked up once here instead of through ButterKnife.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ViewGroup footerLoadingLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerLoadingLayout = itemView.findViewById(R.id.footerLoadingLayout);
        }

    }

    /**
     * Collects media_url for every item in the post, in list order, video items included, so the
     * indices passed by the thumbnail taps line up with this list.
     */
    private ArrayList<String> buildPicturesList(CirclesData data) {

        ArrayList<String> picturesArrayList = new ArrayList<>();
        for (int i = 0; i < data.getMoment_photos_json().size(); i++) {

            picturesArrayList.add(data.getMoment_photos_json().get(i).getMedia_url());
        }
        return picturesArrayList;
    }

    /**
     * Counts lines by splitting on CRLF, CR or LF; "a\nb\r\nc" gives 3. String.split drops
     * trailing empty strings, so "a\n" gives 1.
     */
    private int countLines(String messageStr) {
        return messageStr.split("\r\n|\r|\n").length;
    }
}
