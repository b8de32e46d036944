/*
 * Shows a paged feed of posts, loads it through an injected presenter and updates the list from
 * the presenter's callbacks and from the adapter's click callbacks. loadCircles checks
 * connectivity, sets isLoading and passes the paging cursor lastLoadedId to
 * presenter.fetchCircles. onCirclesLoaded then fills circlesListData, advances the cursor to the
 * last item's server id and clears isLoading. A null cursor marks a first-page load, so the
 * response replaces the list; pull-to-refresh, broadcasts, filter changes and hiding a friend all
 * reset it. A bottom sheet serves both a per-post menu and a feed-wide menu, and several broadcast
 * receivers keep badges and the list in step with events from elsewhere in the app.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerCirclesComponent;
import net.fenvizo.favorapp.di.module.CirclesModule;
import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.CirclesData;
import net.fenvizo.favorapp.mvp.model.CirclesPhotos;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.MetaInfoJson;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;
import net.fenvizo.favorapp.mvp.view.CirclesContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.CirclesContactsActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;
import net.fenvizo.favorapp.ui.activity.ExoPlayerActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ShareToAppActivity;
import net.fenvizo.favorapp.ui.activity.YoutubePlayerActivity;
import net.fenvizo.favorapp.ui.adapter.CirclesAdapter;
import net.fenvizo.favorapp.ui.interfaces.OnBackPressedListener;
import net.fenvizo.favorapp.utils.CirclesHelper;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclesFragment extends BaseFragment implements CirclesContract.CirclesView,
        CirclesAdapter.CircleClickListener, OnBackPressedListener {


    @BindView(R.id.circlesList)
    protected RecyclerView circlesList;

    @BindView(R.id.createEFAB)
    protected ExtendedFloatingActionButton createEFAB;

    @BindView(R.id.emptyView)
    protected ViewGroup emptyView;

    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;


    @BindView(R.id.filter)
    protected ImageView filter;

    @BindView(R.id.title)
    protected TextView title;

    /**
     * Built once in onViewReady around circlesListData; every change to that list in this fragment
     * is followed by one of its notify calls.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Feed items in display order, handed to the adapter's constructor. Positions that callbacks
     * pass back index into this list, so they hold only while the list is unchanged between the
     * click and the callback.
     */
    private List<CirclesData> circlesListData = new ArrayList<>();

    /**
     * Set true only in loadCircles when a request is sent, and set false in onCirclesLoaded and
     * onCirclesFailure. Refresh, scroll-end, broadcast and onResume paths test it before calling
     * loadCircles so requests don't overlap; loadCircles itself does not test it.
     */
    private boolean isLoading = false;

    /**
     * Null until a menu is first opened in onMoreClicked or onGlobalMoreClicked, which both create
     * it from the same bottomSheet view; onResume checks for null before hiding it.
     */
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;

    @BindView(R.id.more)
    protected ImageView more;

    @BindView(R.id.bottomSheet)
    protected ViewGroup bottomSheet;

    /**
     * Runs the delayed bottom sheet state changes from onResume and hideBottomSheetFromOutSide.
     */
    private Handler handler = new Handler();

    @BindView(R.id.wrapperView)
    protected ViewGroup wrapperView;

    @BindView(R.id.safeTouchLayout)
    protected ViewGroup safeTouchLayout;

    @BindView(R.id.customLogo)
    protected ImageView customLogo;


    @Inject
    protected ContactsDataRepository contactsDataRepository;

    @Inject
    CirclesPresenter presenter;

    @BindView(R.id.swipeToRefresh)
    protected SwipeRefreshLayout swipeRefresh;

    /**
     * Passed to the adapter when it is built; set to 1 just before a scroll-end page request and
     * back to 0 on refresh, reload and when a page arrives.
     */
    private int loadMoreSize = 0;

    /**
     * Paging cursor. Null means the next fetch is a first page whose result replaces the list;
     * otherwise it holds the svruuid of the last item received. It is set back to null when a page
     * comes back empty, which stops further scroll-end loading because the scroll listener
     * requires a non-null value.
     */
    private String lastLoadedId = null;
    /**
     * Running total of vertical scroll deltas from onScrolled.
     */
    private int currentScrollPosition;

    private String memberId;

    /**
     * Filter settings read from preferences under "friendsOnly", "myCircles" and "fusList"
     * (defaults 1, 1 and "") and passed on to every fetch.
     */
    private int friendsOnly;
    private String friendUUid;

    private int myCircles;

    private String fusList;

    /**
     * Host activity captured in onAttach; used as the Context for toasts, starts, network checks
     * and the local broadcast manager.
     */
    private Activity activity;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Gson gson;
    /**
     * True only while a menu sheet is in STATE_EXPANDED; hideBottomSheetFromOutSide acts only
     * while it is true.
     */
    private boolean isBottomSheetMenuExpanded;

    /**
     * Update id of the last item of the most recent non-empty page, sent with every fetch. It is
     * only replaced when a non-empty page arrives, so a first-page request still carries the value
     * from the last page seen.
     */
    private String update_uuid = null;

    /**
     * Handles the system download-complete broadcast: it looks the download up by its id, reads
     * its status and title, and takes the text after the first underscore of the title as a list
     * position. For a title "1234_5" the position is "5", and the item there gets "Downloading..."
     * when the status is successful or "ERROR" otherwise.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            Bundle extras = intent.getExtras();
            // Without extras there is no id to query, so the broadcast is ignored; an empty cursor
            // at the next step is ignored too.
            if (extras != null) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = manager.query(q);
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        String[] split = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)).split("_");
                        setupDownloadStatus("Downloading...", split[1]);
                    } else {
                        String[] split = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)).split("_");
                        setupDownloadStatus("ERROR",split[1]);
                    }
                }
            }

        }
    };

    /**
     * Parses the position, stores the status text on that item and refreshes the whole list. A
     * non-numeric position throws NumberFormatException, which the catch only logs; an empty list
     * returns with no change.
     */
    private void setupDownloadStatus(String status, String position) {
        try {
            int newPos = Integer.parseInt(position);
            if (circlesListData.isEmpty())
                return;
            if (circlesListData.size() >= newPos) {
                circlesListData.get(newPos).setDownloadStatus(status);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d("Exception", e.getLocalizedMessage());
        }
    }

    /**
     * Static, so shared by every instance of this fragment. updateFilterTag sets it, onResume
     * consumes and resets it, and onViewReady resets it for a new view.
     */
    private static boolean isFiltered = false;

    /**
     * Attaches an empty argument bundle; the fragment reads all of its settings from injected
     * preferences instead.
     */
    public static CirclesFragment newInstance() {
        CirclesFragment fragment = new CirclesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the view in order: download receiver, preferences, adapter, then listeners that use
     * the adapter, and finally the first page load. The adapter must exist before any listener can
     * call notify on it.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);

        customLogo.setVisibility(((App) activity.getApplication()).isDeloitteApp() ||
                ((App) activity.getApplication()).isFavorApp() ? View.VISIBLE : View.GONE);

        // Registered on the host activity and unregistered in onDestroyView, so each view creation
        // is paired with one removal.
        getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        memberId = sharedPreferences.getString("memberId", "");
        isFiltered = false;
        title.setText(getString(R.string.circles));

        RecyclerViewConfiguration.configureRecyclerView(circlesList, activity);

        safeTouchLayout.setVisibility(View.GONE);

        // Turning off change animations keeps notifyItemChanged from cross-fading a row. The cast
        // throws when the animator is not a SimpleItemAnimator, or when it is null, and the catch
        // then just logs it.
        try {
            ((SimpleItemAnimator) circlesList.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            Log.d(CirclesFragment.class.getName(), e.getLocalizedMessage());
        }

        adapter = new CirclesAdapter(activity, circlesListData, loadMoreSize, this, memberId, contactsDataRepository);
        circlesList.setAdapter(adapter);

        emptyView.setVisibility(View.GONE);

        noConnectionView.setVisibility(View.GONE);

        friendsOnly = sharedPreferences.getInt("friendsOnly", 1);
        myCircles = sharedPreferences.getInt("myCircles", 1);
        fusList = sharedPreferences.getString("fusList", "");
        // myCircles 1 selects the member's own id as the friend filter, any other value selects an
        // empty one; the next line then sets it to an empty string in every case.
        if (myCircles == 1) {
            friendUUid = memberId;
        } else {
            friendUUid = "";
        }
        friendUUid = "";


        // Pull-to-refresh resets the cursor even when a load is already running. Only a fresh
        // request is skipped then, so the in-flight response is treated as a first page and
        // replaces the list.
        swipeRefresh.setOnRefreshListener(() -> {
            loadMoreSize = 0;
            lastLoadedId = null;
            if (!isLoading) {
                loadCircles(friendsOnly, friendUUid, fusList);
            }
        });

        circlesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) being false means the list is at its bottom; requiring
                // SCROLL_STATE_IDLE fires one load when a fling stops there, not on every scroll
                // frame.
                if (recyclerView.canScrollVertically(1) == false && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // A null cursor means the last page came back empty or a reset is pending, so
                    // there is nothing more to page in.
                    if (lastLoadedId != null && !isLoading) {
                        loadMoreSize = 1;
                        adapter.notifyDataSetChanged();
                        loadCircles(friendsOnly, friendUUid, fusList);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentScrollPosition = currentScrollPosition + dy;

                // Scrolling down shrinks the create button to its icon and scrolling up extends
                // it; a zero dy leaves it as it is.
                if (dy > 0) {
                    createEFAB.shrink();
                } else if (dy < 0) {
                    createEFAB.extend();
                }
            }
        });

        createEFAB.setOnClickListener(v -> {
            CirclePostActivity.start(activity, true);
        });

        filter.setOnClickListener(v -> {
            CirclesFilterActivity.start(activity, false, true);
        });

        more.setOnClickListener(v -> {
            onGlobalMoreClicked();
        });

        safeTouchLayout.setOnClickListener(v -> {
            collapseBottomSheetWithDuration();
        });

        // The new-posts button jumps to the top, hides itself and empties the list at once, so
        // stale items vanish before the first page is fetched again.
        newCircles.setOnClickListener(v -> {
            circlesList.scrollToPosition(0);
            newCircles.setVisibility(View.GONE);
            loadMoreSize = 0;
            lastLoadedId = null;
            circlesListData.clear();
            adapter.notifyDataSetChanged();

            if (!isLoading) {
                loadCircles(friendsOnly, friendUUid, fusList);
            }

        });

        // Opens the notification screen for this member through the host activity, which has to be
        // of the activity type cast here.
        fabNewNotification.setOnClickListener(v -> {

            if ("CR".toLowerCase().equals("favorapp")) {
                ((MainActivity) getActivity()).addNotificationFragment(memberId, 1);
            } else {
                ((WhiteLabelMainActivity) getActivity()).addNotificationFragment(memberId, 1);
            }
        });

        // First page load for a new view: the cursor starts null so the response fills an empty
        // list.
        loadMoreSize = 0;
        lastLoadedId = null;
        loadCircles(friendsOnly, friendUUid, fusList);
    }

    /**
     * Marks the filter settings as changed; the next onResume rereads them from preferences,
     * clears the list, reloads from the top and clears the mark again.
     */
    public void updateFilterTag() {
        isFiltered = true;
    }

    private boolean getIsFiltered() {
        return isFiltered;
    }


    /**
     * Both local receivers are registered here and unregistered in onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(activity).registerReceiver(newCircleBadge, new IntentFilter("updateCircleBadge"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(newCircleLikeOrComment, new IntentFilter("cirleLikeOrComment"));
    }

    /**
     * Closes the whole host activity rather than stepping back inside it.
     */
    @Override
    public void onBackPressed() {


        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Listens for "refreshCircles" (registered in onResume). It empties the list, resets paging
     * and reloads unless a load is running; any exception is only printed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                loadMoreSize = 0;
                lastLoadedId = null;

                circlesListData.clear();
                adapter.notifyDataSetChanged();
                if (!isLoading) {
                    loadCircles(friendsOnly, friendUUid, fusList);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };


    /**
     * Listens for "updateCircleBadge". It ignores the intent's contents and reads the
     * "unreadCircleBadge" preference instead, so a sender must store that flag before
     * broadcasting. The flag both shows or hides the new-posts button and is mirrored into the
     * host activity's badge.
     */
    private BroadcastReceiver newCircleBadge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (getActivity() != null) {

                if ("CR".toLowerCase().equals("favorapp")) {
                    if (sharedPreferences.getBoolean("unreadCircleBadge", false)) {
                        newCircles.setVisibility(View.VISIBLE);
                    } else {
                        newCircles.setVisibility(View.GONE);
                    }
                    ((MainActivity) getActivity()).setCirclesBadge(sharedPreferences.getBoolean("unreadCircleBadge", false));
                } else {

                    if (sharedPreferences.getBoolean("unreadCircleBadge", false)) {
                        newCircles.setVisibility(View.VISIBLE);
                    } else {
                        newCircles.setVisibility(View.GONE);
                    }
                    ((WhiteLabelMainActivity) getActivity()).setCirclesBadge(sharedPreferences.getBoolean("unreadCircleBadge", false));
                }

            }
        }
    };

    /**
     * Listens for "cirleLikeOrComment" (spelled as registered in onStart) and refreshes the host
     * badge and the notification button from preferences.
     */
    private BroadcastReceiver newCircleLikeOrComment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {

                if ("CR".toLowerCase().equals("favorapp")) {
                    ((MainActivity) getActivity()).setCirclesBadge(sharedPreferences.getBoolean("unreadCircleBadge", false));
                } else {

                    ((WhiteLabelMainActivity) getActivity()).setCirclesBadge(sharedPreferences.getBoolean("unreadCircleBadge", false));
                }
            }

            // The "unread_notification_count" extra only triggers this branch; the count itself
            // comes from preferences, with -1 meaning absent. A stored 0 shows "0 New
            // Notification" here, and checkNotifications just below then hides the button again
            // because it hides for any count not above zero.
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("unread_notification_count")) {
                    int count = sharedPreferences.getInt("unread_notification_count", -1);
                    if (count >= 0) {
                        fabNewNotification.setVisibility(View.VISIBLE);
                        fabNewNotification.setText(count + " New Notification");

                    } else {
                        fabNewNotification.setVisibility(View.GONE);
                    }
                    if ("CR".toLowerCase().equals("favorapp")) {
                        ((MainActivity) getActivity()).setCirclesBadge(count > 0 ? true : false);
                    } else {

                        ((WhiteLabelMainActivity) getActivity()).setCirclesBadge(count > 0 ? true : false);
                    }
                }
            }

            checkNotifications();
        }
    };

    /**
     * Re-registers the refresh receiver, then syncs the notification button. When no load is
     * running it hides the sheet after 100 ms, resets the cursor and rereads the filters without
     * reloading. A pending filter change forces a full reload.
     */
    @Override
    public void onResume() {

        super.onResume();

        // The "refreshCircles" receiver clears the list and reloads from the top. It is registered
        // once: unregistered first, and again in onDestroyView.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("refreshCircles"));


        checkNotifications();


        if (!isLoading) {

            // Hiding is posted 100 ms later rather than done at once.
            if (bottomSheetBehavior != null) {
                handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN), 100);
            }

            // With the cursor reset here and no fetch following, scroll-end paging stays off until
            // some other path loads a page and sets it again.
            loadMoreSize = 0;
            lastLoadedId = null;

            friendsOnly = sharedPreferences.getInt("friendsOnly", 1);
            myCircles = sharedPreferences.getInt("myCircles", 1);
            fusList = sharedPreferences.getString("fusList", "");

        }


        if (getIsFiltered()) {
            friendsOnly = sharedPreferences.getInt("friendsOnly", 1);
            myCircles = sharedPreferences.getInt("myCircles", 1);
            fusList = sharedPreferences.getString("fusList", "");
            // Unlike the branch above, this one also recomputes the friend filter from myCircles
            // before the list is cleared and reloaded.
            if (myCircles == 1) {
                friendUUid = memberId;
            } else {
                friendUUid = "";
            }

            lastLoadedId = null;
            loadMoreSize = 0;
            circlesListData.clear();
            adapter.notifyDataSetChanged();
            if (!isLoading) {
                loadCircles(friendsOnly, friendUUid, fusList);
            }
            isFiltered = false;
        }
    }


    /**
     * Reads "unread_notification_count" with default 0 but acts only when the key exists. A count
     * above zero shows the button with the number, for example 3 gives "3 New Notification"; zero
     * or below hides it. The host activity then refills its cached count, guarded by an instanceof
     * check so other hosts are skipped.
     */
    private void checkNotifications() {
        int count = sharedPreferences.getInt("unread_notification_count", 0);
        System.out.println("#Badge #CircleBadge CirclesFragment.checkNotifications count: " + count);
        if (sharedPreferences.contains("unread_notification_count")) {

            if (count > 0) {
                fabNewNotification.setVisibility(View.VISIBLE);
                fabNewNotification.setText(count + " New Notification");

            } else {
                fabNewNotification.setVisibility(View.GONE);
            }
            if ("CR".toLowerCase().equals("favorapp")) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).fillCachedUnreadCountFetched();
                }
            } else {
                if (getActivity() != null && getActivity() instanceof WhiteLabelMainActivity) {
                    ((WhiteLabelMainActivity) getActivity()).fillCachedUnreadCountFetched();
                }
            }

        }
    }

    /**
     * Removes the download receiver registered in onViewReady and the refresh receiver registered
     * in onResume.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        getActivity().unregisterReceiver(onDownloadComplete);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    /**
     * Removes the two receivers registered in onStart, so badge and like/comment broadcasts are
     * not handled while paused.
     */
    @Override
    public void onPause() {


        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(newCircleBadge);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(newCircleLikeOrComment);
    }

    /**
     * The parameters are the fragment's own filter fields passed through. Online, it marks a load
     * as running and clears the unread-posts flag, refreshes the badges and the notification
     * button, then asks the presenter for the page after lastLoadedId. Offline, it shows the
     * offline view only when the list is empty and leaves isLoading unchanged, so the next trigger
     * can try again.
     */
    private void loadCircles(
            int friendsOnly,
            String friendUuid,
            String fusList) {

        if (NetworkUtil.isConnected(activity)) {
            newCircles.setVisibility(View.GONE);

            isLoading = true;

            if (noConnectionView != null) {
                noConnectionView.setVisibility(View.GONE);
            }

            // Clearing the flag before fetching means a later "updateCircleBadge" broadcast hides
            // the new-posts button unless something stores the flag again.
            sharedPreferences.edit().putBoolean("unreadCircleBadge", false).apply();
            if (getActivity() != null) {

                if ("CR".toLowerCase().equals("favorapp")) {
                    // A missing "unread_count" reads as -1, so the badge flag is false; only a
                    // count of 1 or more sets it, while the raw count is still passed on to the
                    // static setter.
                    int count = sharedPreferences.getInt("unread_count", -1);
                    ((MainActivity) getActivity()).setCirclesBadge(count > 0 ? true : false);
                    MainActivity.setCircleBadge(count, activity);
                } else {

                    int count = sharedPreferences.getInt("unread_count", -1);
                    ((WhiteLabelMainActivity) getActivity()).setCirclesBadge(count > 0 ? true : false);
                    WhiteLabelMainActivity.setCircleBadge(count, activity);
                }
            }

            checkNotifications();
            // The request ends in onCirclesLoaded or onCirclesFailure, which are the only places
            // that clear isLoading.
            presenter.fetchCircles(lastLoadedId,
                    friendsOnly,
                    friendUuid, fusList, update_uuid);


        } else {
            if (noConnectionView != null && circlesListData.size() == 0) {
                noConnectionView.setVisibility(View.VISIBLE);
            }

            MessageUtils.showNetworkSnackMessage(wrapperView, activity).show();
            hideProgress();
        }
    }

    /**
     * A null cursor marks a first page, so the old items are dropped before the new ones are
     * appended. Each moment is copied into a new CirclesData and the cursor moves to the last one.
     * An empty page ends paging, and on a first page it also shows the empty view.
     */
    @Override
    public void onCirclesLoaded(CirclesResponse response) {
        if (lastLoadedId == null) {
            circlesListData.clear();
            loadMoreSize = 0;
            adapter.notifyDataSetChanged();
        }


        // Asks the host activity to refresh all of its badges, for either of the two host types.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getAllBadgesResult();
        } else if (activity instanceof WhiteLabelMainActivity) {
            ((WhiteLabelMainActivity) activity).getAllBadgesResult();
        }


        if (response.getMoments() != null && response.getMoments().size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            for (int i = 0; i < response.getMoments().size(); i++) {


                CirclesData profileDetailsContacts = response.getMoments().get(i);
                MetaInfoJson metaInfoJson;

                // Each absent meta field becomes an empty string, so list rows never see a null
                // title, image, author or description; when the whole meta block is absent the
                // copy gets null.
                if (profileDetailsContacts.getMeta_info_json() != null) {

                    String author = "";
                    if (profileDetailsContacts.getMeta_info_json().getMeta_author() != null)
                        author = response.getMoments().get(i).getMeta_info_json().getMeta_author();
                    String title = "";
                    if (profileDetailsContacts.getMeta_info_json().getMeta_title() != null)
                        title = response.getMoments().get(i).getMeta_info_json().getMeta_title();
                    String image = "";
                    if (profileDetailsContacts.getMeta_info_json().getMeta_image() != null)
                        image = response.getMoments().get(i).getMeta_info_json().getMeta_image();
                    String desc = "";
                    if (profileDetailsContacts.getMeta_info_json().getMeta_desc() != null)
                        desc = response.getMoments().get(i).getMeta_info_json().getMeta_desc();
                    metaInfoJson = new MetaInfoJson(title, image, author, desc);
                } else {
                    metaInfoJson = null;
                }

                String message = response.getMoments().get(i).getMsg();

                // Builds a fresh item from the response fields, passing null for one constructor
                // argument instead of copying it.
                circlesListData.add(
                        new CirclesData(
                                profileDetailsContacts.getSender(),
                                profileDetailsContacts.getCltmsgid(),
                                profileDetailsContacts.getSvruuid(),
                                message,
                                profileDetailsContacts.getPlace(),
                                profileDetailsContacts.getMoment_photos_json(),
                                profileDetailsContacts.getSent(),
                                profileDetailsContacts.is_link(),
                                metaInfoJson,
                                profileDetailsContacts.getSender_name(),
                                profileDetailsContacts.getSender_thumbnail_url(),
                                profileDetailsContacts.getSender_profile_id(),
                                profileDetailsContacts.getLast_update(),
                                profileDetailsContacts.getComments(),
                                profileDetailsContacts.getLikes(),
                                profileDetailsContacts.getNo_of_likes(),
                                profileDetailsContacts.getNo_of_comments(),
                                profileDetailsContacts.getDisable_comments(),
                                profileDetailsContacts.getAllow_url_short(),
                                null,
                                profileDetailsContacts.getUpdate_uuid(),
                                profileDetailsContacts.is_edited()
                        )
                );
            }

            loadMoreSize = circlesListData.size();
            loadMoreSize = 0;
            // The cursor for the next page is the svruuid of the last item in this response; for a
            // page with ids a, b, c the next request sends "c", and update_uuid is taken from the
            // same item.
            lastLoadedId = response.getMoments().get(response.getMoments().size() - 1).getSvruuid();
            update_uuid = response.getMoments().get(response.getMoments().size() - 1).getUpdate_uuid();
        } else {
            // Only a first page that comes back empty shows the empty view; an empty later page
            // keeps the items already shown.
            if (lastLoadedId == null) {
                circlesListData.clear();


                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
            loadMoreSize = 0;
            lastLoadedId = null;
            adapter.notifyDataSetChanged();
            hideProgress();
            isLoading = false;
        }

        // Runs for both branches: a final refresh, the spinner stopped and the loading flag
        // cleared.
        adapter.notifyDataSetChanged();

        hideProgress();

        isLoading = false;
    }

    /**
     * Stops the spinner and clears the loading flag but keeps the list and the cursor, so the next
     * scroll-end or refresh retries from the same point.
     */
    @Override
    public void onCirclesFailure(String error) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        isLoading = false;
    }

    @Override
    public void showProgress() {

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

    }

    @Override
    public void hideProgress() {

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

    }

    /**
     * The context is cast to Activity, so the fragment can only be attached to an Activity host.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @BindView(R.id.fabNewNotification)
    protected ExtendedFloatingActionButton fabNewNotification;

    @BindView(R.id.newCircles)
    protected ExtendedFloatingActionButton newCircles;

    /**
     * Builds the component with a module that receives this fragment as its view, and injects the
     * presenter, preferences, Gson and contacts repository; these fields stay null until this
     * runs.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerCirclesComponent.builder()
                .applicationComponent(getApplicationComponent())
                .circlesModule(new CirclesModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_circles;
    }

    /**
     * Rebuilds the item at pos with its like count shifted by updateValue, for example 5 likes and
     * an updateValue of -1 give 4, while keeping every other field. The same argument as in
     * onCirclesLoaded is passed null.
     */
    @Override
    public void onCircleLikeSuccessfully(String response, int pos, int updateValue) {
        MessageUtils.showSnackMessage(wrapperView, response);
        CirclesData originalCircleData = circlesListData.get(pos);
        CirclesData circlesData = new CirclesData(
                originalCircleData.getSender(),
                originalCircleData.getCltmsgid(),
                originalCircleData.getSvruuid(),
                originalCircleData.getMsg(),
                originalCircleData.getPlace(),
                originalCircleData.getMoment_photos_json(),
                originalCircleData.getSent(),
                originalCircleData.is_link(),
                originalCircleData.getMeta_info_json(),
                originalCircleData.getSender_name(),
                originalCircleData.getSender_thumbnail_url(),
                originalCircleData.getSender_profile_id(),
                originalCircleData.getLast_update(),
                originalCircleData.getComments(),
                originalCircleData.getLikes(),
                originalCircleData.getNo_of_likes() + updateValue,
                originalCircleData.getNo_of_comments(),
                originalCircleData.getDisable_comments(), originalCircleData.getAllow_url_short(),
                null, originalCircleData.getUpdate_uuid(), originalCircleData.is_edited()
        );
        circlesListData.set(pos, circlesData);
        // Refreshes rows 0 through pos; for pos 3 that is four rows, item count pos + 1.
        adapter.notifyItemRangeChanged(0,pos<=circlesListData.size()?pos+1:pos);

    }

    @Override
    public void onCircleDetailsLoaded(CirclesResponse response) {

    }

    @Override
    public void onCirclesDetailsFailure(String error) {

    }

    @Override
    public void onCircleLikeFailure(String error) {
        MessageUtils.showToastMessage(activity, error);
    }


    @Override
    public void onCircleRequestFailure(String error) {

    }

    /**
     * Removes the item at the position given to deleteCircles, which must still index that post
     * when the callback arrives.
     */
    @Override
    public void onCircleDeletedSuccessfully(int pos) {
        circlesListData.remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCircleDeleteFailure(String error) {
        MessageUtils.showToastMessage(activity, error);
    }


    @Override
    public void onCircleRequestSuccess(int pos) {

    }

    /**
     * isLiked true sends 0 to undo the like and false sends 1; the position travels with the
     * request and comes back in onCircleLikeSuccessfully.
     */
    @Override
    public void onLikeClicked(int pos, boolean isLiked) {
        if (NetworkUtil.isConnected(activity)) {
            presenter.likeCircle(circlesListData.get(pos).getSvruuid(), isLiked ? 0 : 1, pos);
        } else {
            MessageUtils.showToastMessage(activity, getString(R.string.noConnection));
        }
    }

    @Override
    public void onRequestsStatusSuccess(int pos) {

    }

    /**
     * Sends the post as JSON together with its position and server id; request code 20 is the one
     * onActivityResult matches for the returned comment.
     */
    @Override
    public void onCommentClicked(int position) {
        String circleObject = gson.toJson(circlesListData.get(position));
        Intent i = new Intent(activity, CircleDetailsActivity.class);
        i.putExtra("circlesData", circleObject);
        i.putExtra("circlePosition", position);
        i.putExtra("fetchDetails", true);
        i.putExtra("circleId", circlesListData.get(position).getSvruuid());
        startActivityForResult(i, 20);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details screen returns its newest comment as JSON. The item's comment list is
        // replaced by that single comment, or emptied when none is left, and its count comes from
        // "commentsCount", defaulting to 0. A missing "position" extra falls back to item 0.
        if (data != null && requestCode == 20) {
            String com = data.getStringExtra("comment");
            CirclesComments comment = gson.fromJson(com, CirclesComments.class);
            if (comment != null || data.hasExtra("commentsCount")) {

                int position = data.getIntExtra("position", 0);
                CirclesData circlesData = circlesListData.get(position);
                int comCount = data.getIntExtra("commentsCount", 0);
                circlesData.setNo_of_comments(comCount);
                List<CirclesComments> coms = new ArrayList<>();
                if (comment != null) coms.add(comment);
                circlesData.setComments(coms);
                circlesListData.set(position, circlesData);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK &&
                    data != null
            ) {
                MessageUtils.showToastMessage(activity, "Circle Forwarded");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCommentsSuccessfullyLoaded(List<CirclesComments> comments) {

    }

    /**
     * Marks the first comment of the post, the one shown in the feed, with status 1; the post's
     * comment list must not be empty.
     */
    @Override
    public void onCommentPostSuccessfully(CirclesComments circlesComments, boolean postNotification, int position, int parentPosition) {
        circlesListData.get(position).getComments().get(0).setStatus(1);
        adapter.notifyItemChanged(position);

    }

    /**
     * Sets the status of the post's first comment; get(0) requires at least one comment, and the
     * null check only covers a null entry at that index.
     */
    @Override
    public void onUpdateCommentStatus(String commentUuid, int position, int status) {


        if (circlesListData.get(position).getComments().get(0) != null) {
            circlesListData.get(position).getComments().get(0).setStatus(status);
            adapter.notifyItemChanged(position);

        }
    }

    @Override
    public void onCommentPostFailure(String error) {

    }

    @Override
    public void onCommentsFailure(String error) {

    }

    @Override
    public void displayCommentToUser(CirclesComments circlesComments, int position, int commentPos) {

    }

    @Override
    public void onCommentDeletedSuccessfully(String circleId, int position, int commentPos) {

    }

    @Override
    public void onCommentDeleteFailure(String error) {

    }

    /**
     * Passes the post as JSON to the share screen with fixed extra arguments.
     */
    @Override
    public void onForwardClicked(int position) {
        CirclesData circlesDataObj = circlesListData
                .get(position);

        String circlesData = gson.toJson(circlesDataObj);
        ShareToAppActivity.start(activity,circlesData,
                8,"",
                0L,false);
        
    }

    /**
     * The presenter fetches the sender's profile; success opens the recipient screen in
     * onProfileDetailsFetchedSuccessfully and failure shows a toast.
     */
    @Override
    public void onProfileClicked(int position) {
        System.out.println("CirclesFragment.onProfileClicked");
        presenter.fetchProfileDetails(circlesListData.get(position).getSender());
    }

    @Override
    public void onCardClicked(int position) {

    }

    /**
     * Opens the shared bottom sheet as a menu for one post. Each call replaces the sheet callback
     * and the click listeners, which capture this position. Own posts offer edit and delete, other
     * posts offer hiding the sender's posts, and the do-not-share entry is always hidden here.
     */
    @Override
    public void onMoreClicked(int position, boolean isOwn) {

        safeTouchLayout.setVisibility(View.VISIBLE);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheet.setVisibility(View.VISIBLE);

        // Toggles the create button: hidden if it was visible, otherwise shown.
        if (createEFAB != null && createEFAB.getVisibility() == View.VISIBLE) {
            createEFAB.hide();
        } else {
            if (createEFAB != null) {
                createEFAB.show();
            }

        }

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {


                // Expanded shows the touch overlay, sets the expanded flag and hides the create
                // button; collapsed undoes all three; hidden schedules a collapse after 300 ms and
                // clears the overlay and flag.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.VISIBLE);

                        }
                        isBottomSheetMenuExpanded = true;
                        if (createEFAB != null) {
                            createEFAB.hide();
                        }

                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {

                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        isBottomSheetMenuExpanded = false;

                        if (createEFAB != null) {
                            createEFAB.show();
                        }

                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN:
                        collapseBottomSheetWithDuration();
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        isBottomSheetMenuExpanded = false;

                        break;

                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {


            }
        });

        TextView edit = bottomSheet.findViewById(R.id.edit);
        int mediaType = 0;


        if (circlesListData.get(position).getMoment_photos_json().size() > 0) {
            mediaType = circlesListData.get(position).getMoment_photos_json().get(0).getMedia_type();

        }

        // Edit collapses the sheet and opens the post editor with the post's text, ids, place and
        // media. Media URLs and photo objects are copied into new lists, and comments are passed
        // as enabled when disable_comments is 0.
        edit.setOnClickListener(v -> {
            collapseBottomSheetWithDuration();
            ArrayList<String> imageList = new ArrayList<>();
            List<CirclesPhotos> photosList = new ArrayList<>();

            if (circlesListData.get(position).getMoment_photos_json().size() > 0) {
                for (CirclesPhotos data : circlesListData.get(position).getMoment_photos_json()

                ) {
                    imageList.add(data.getMedia_url());
                    photosList.add(data);
                }

            }

            CirclePostActivity.start(activity, circlesListData.get(position).getMsg(),
                    circlesListData.get(position).getCltmsgid(),
                    circlesListData.get(position).getSvruuid(),
                    circlesListData.get(position).getSender(),
                    false,
                    circlesListData.get(position).getDisable_comments() == 0 ? true : false,
                    imageList,
                    circlesListData.get(position).getPlace(),
                    (ArrayList<CirclesPhotos>) photosList);
        });

        TextView delete = bottomSheet.findViewById(R.id.delete);
        // Delete goes through a confirmation dialog before the presenter is called.
        delete.setOnClickListener(v -> {
            confirmDelete(circlesListData.get(position).getSvruuid(), position);
        });

        TextView hideCircles = bottomSheet.findViewById(R.id.hideCircles);

        hideCircles.setText(getString(R.string.hide_this_friend_s_circles));
        // Hiding the sender's posts needs a connection; on success onCircleHideSuccessfully
        // reloads the feed from the top.
        hideCircles.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(activity)) {
                collapseBottomSheetWithDuration();

                presenter.hideOthersCircles(memberId,
                        circlesListData.get(position).getSender(),
                        1);
            } else {
                MessageUtils.showToastMessage(activity, getString(R.string.noConnection));
            }
        });

        TextView doShareWith = bottomSheet.findViewById(R.id.doShareWith);

        if (isOwn) {
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            hideCircles.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            hideCircles.setVisibility(View.VISIBLE);
        }
        doShareWith.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Yes deletes only when online, collapsing the sheet first, and dismisses the dialog either
     * way; No just dismisses. The result comes back in onCircleDeletedSuccessfully or
     * onCircleDeleteFailure.
     */
    private void confirmDelete(String id, int position) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_warning_confirm_layout);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        ((TextView) dialog.findViewById(R.id.dialogTitle))
                .setText(activity.getString(R.string.delete_circle));
        ((TextView) dialog.findViewById(R.id.summary_1))
                .setText(activity.getString(R.string.are_you_sure));
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(view1 -> {
            if (NetworkUtil.isConnected(activity)) {
                collapseBottomSheetWithDuration();

                presenter.deleteCircles(id, position);
            } else {
                MessageUtils.showToastMessage(activity, getString(R.string.noConnection));
            }

            dialog.dismiss();
        });
        TextView no = dialog.findViewById(R.id.no);
        no.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Opens the same sheet as a feed-wide menu. Edit and delete are hidden and both remaining
     * entries open the contacts picker, mode 0 for hiding friends' posts and mode 1 for not
     * sharing with them, each only when online.
     */
    private void onGlobalMoreClicked() {

        safeTouchLayout.setVisibility(View.VISIBLE);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);


        bottomSheet.setVisibility(View.VISIBLE);

        if (createEFAB != null && createEFAB.getVisibility() == View.VISIBLE) {
            createEFAB.hide();
        } else {
            if (createEFAB != null) {
                createEFAB.show();
            }

        }

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {


                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        collapseBottomSheetWithDuration();
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        isBottomSheetMenuExpanded = false;

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.VISIBLE);

                        }
                        isBottomSheetMenuExpanded = true;
                        if (createEFAB != null) {
                            createEFAB.hide();
                        }

                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {

                        if (safeTouchLayout != null) {
                            safeTouchLayout.setVisibility(View.GONE);
                        }
                        isBottomSheetMenuExpanded = false;

                        if (createEFAB != null) {
                            createEFAB.show();
                        }

                        break;
                    }
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("slided", "done");
            }
        });

        TextView edit = bottomSheet.findViewById(R.id.edit);


        TextView delete = bottomSheet.findViewById(R.id.delete);


        TextView hideCircles = bottomSheet.findViewById(R.id.hideCircles);
        hideCircles.setText(getString(R.string.hide_friend_s_circles));
        hideCircles.setOnClickListener(v -> {

            if (NetworkUtil.isConnected(activity)) {
                collapseBottomSheetWithDuration();

                CirclesContactsActivity.Companion.start(activity, getString(R.string.hide_friend_s_circles),
                        0);
            } else {
                MessageUtils.showToastMessage(activity, getString(R.string.noConnection));
            }
        });

        TextView doShareWith = bottomSheet.findViewById(R.id.doShareWith);
        doShareWith.setText(getString(R.string.don_t_share_with));
        doShareWith.setOnClickListener(v -> {

            if (NetworkUtil.isConnected(activity)) {
                collapseBottomSheetWithDuration();

                CirclesContactsActivity.Companion.start(activity, getString(R.string.don_t_share_with),
                        1);
            } else {
                MessageUtils.showToastMessage(activity, getString(R.string.noConnection));
            }
        });

        edit.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        hideCircles.setVisibility(View.VISIBLE);
        doShareWith.setVisibility(View.VISIBLE);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Collapses the sheet 300 ms later on the main thread; bottomSheetBehavior must already be
     * set, which a menu opening does.
     */
    private void collapseBottomSheetWithDuration() {
        Completable.complete()
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED))
                .subscribe();
    }


    @Override
    public void onImageClicked(ArrayList<String> selectedContactsModels, int position) {
        PicturesViewerActivity.start(activity, selectedContactsModels, position);

    }

    /**
     * Only while a menu sheet is expanded, a touch whose raw coordinates fall outside the sheet's
     * global visible rectangle collapses it 500 ms later; touches inside are ignored.
     */
    public void hideBottomSheetFromOutSide(MotionEvent event) {
        if (isBottomSheetMenuExpanded) {
            Rect rect = new Rect();
            if (bottomSheet != null) {
                bottomSheet.getGlobalVisibleRect(rect);


                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    handler.postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 500);


                }


            }
        }
    }

    /**
     * Plays the post's first media item, so its media list must not be empty; the media URL is
     * passed both as the stream URL and as the file path, along with its stored width and height.
     */
    @Override
    public void onVideoClicked(int position) {

        String videoUrl = circlesListData.get(position).getMoment_photos_json().get(
                0
        ).getMedia_url();
        String filePath = circlesListData.get(position).getMoment_photos_json().get(
                0
        ).getMedia_url();
        int width = circlesListData.get(position).getMoment_photos_json().get(
                0
        ).getVideo_width();

        int height = circlesListData.get(position).getMoment_photos_json().get(
                0
        ).getVideo_height();

        ExoPlayerActivity.start(activity,
                videoUrl, filePath,width,height);
    }

    /**
     * Starts one download for each media entry that has a URL, all into "Downloads/". The
     * extension comes from the URL when it has one; otherwise images (media type 1) get ".jpg" and
     * every other type gets ".mp4".
     */
    @Override
    public void onDownloadContentClicked(int pos) {
        if (circlesListData.get(pos).getMoment_photos_json() != null) {
            int fileIndex = 0;
            for (CirclesPhotos data : circlesListData.get(pos).getMoment_photos_json()
            ) {
                if (data.getMedia_url() != null && activity != null) {
                    // The extension comes from the URL's last path segment; each file is named
                    // by the time and its place in the post.
                    String lastSegment = Uri.parse(data.getMedia_url()).getLastPathSegment();
                    int lastIndex = lastSegment != null ? lastSegment.lastIndexOf('.') : -1;
                    String extension = "";
                    if (lastIndex > -1) {
                        extension = "." + lastSegment.substring(lastIndex + 1);
                    }
                    // fileIndex grows only for entries that have a URL, so a post with two images
                    // gives names like "1234_0" and "1234_1" when the clock stays the same.
                    String fileName = System.currentTimeMillis() + "_" + fileIndex++;

                    if (data.getMedia_type() == 1) {
                        if (extension.isEmpty()) {
                            extension = ".jpg";
                        }
                        MediaDownloader.writeToDiskAndNotify(activity,
                                data.getMedia_url(),
                                "Downloads/",
                                fileName + extension,
                                System.currentTimeMillis() + "_" + pos);
                    } else {


                        if (extension.isEmpty()) {
                            extension = ".mp4";
                        }

                        MediaDownloader.writeToDiskAndNotify(activity,
                                data.getMedia_url(),
                                "Downloads/",
                                fileName + extension,
                                System.currentTimeMillis() + "_" + pos);
                    }
                }
            }
        }
    }

    /**
     * Opens the recipient screen with the profile as JSON and an empty third argument.
     */
    @Override
    public void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse profileDetailsResponse) {
        String response = gson.toJson(profileDetailsResponse);

        RecipientDetailsActivity.start(activity, response, "");

    }

    @Override
    public void onProfileDetailsFailure(String error) {
        MessageUtils.showToastMessage(activity, error);
    }

    /**
     * Resets the cursor and reloads without testing isLoading; because the cursor is null,
     * onCirclesLoaded drops the old items, including the hidden sender's posts.
     */
    @Override
    public void onCircleHideSuccessfully() {
        loadMoreSize = 0;
        lastLoadedId = null;

        loadCircles(friendsOnly, friendUUid, fusList);
    }

    @Override
    public void onCircleHideFailure(String error) {
        MessageUtils.showToastMessage(activity, error);
    }

    /**
     * Treats the whole message text as the URL to open; an empty or null message returns, and a
     * failed start, such as no app to handle it, is only printed.
     */
    @Override
    public void onLinkViewClicked(int position) {

        String url = circlesListData.get(position).getMsg();
            if (url==null || url.isEmpty())
                return;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-sends a comment whose post failed, reusing its client message id and text against the
     * post's server id, with an empty parent thread id.
     */
    @Override
    public void onRetryCommentClicked(int position, CirclesComments circlesComments) {
        String parentThreadUid = "";
        presenter.postComment(circlesComments.getCltmsgid(), circlesListData.get(position).getSvruuid(),circlesComments.getMsg(),"",
                parentThreadUid,
                position, 0,
                true);
    }

    /**
     * The helper pulls the video id out of the message text and the player screen is started with
     * it.
     */
    @Override
    public void onYoutubeVideoClicked(int position) {
        String videoId = CirclesHelper.INSTANCE.getYoutubeVideoId(circlesListData.get(position).getMsg());
        YoutubePlayerActivity.Companion.start(activity,videoId);
    }
}
