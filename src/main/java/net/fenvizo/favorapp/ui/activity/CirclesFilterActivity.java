/*
 * Lets the user pick which accounts a circle post is sent to, or which accounts the circles feed
 * shows; when posting, it also sends the post and its media. onViewReady reads the launch extras,
 * restores the saved selection from SharedPreferences, wires the checkboxes and the done button,
 * and asks the presenter for accounts. The presenter answers through the CirclesFilterView
 * callbacks, which fill the lists and map that AccountsExpandableAdapter already holds, then
 * notify it. The selection lives in checkedIds and is mirrored as the comma-separated fusList
 * string, which user check changes write back to preferences under a key chosen by mode. A post
 * goes through postCircle, then onCirclePostSuccessfully starts deletions and uploads, and the
 * media callbacks count completions until the total is reached, then broadcast a refresh and
 * restart the main screen.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerCirclesFilterComponent;
import net.fenvizo.favorapp.di.module.CirclesFilterModule;
import net.fenvizo.favorapp.mvp.model.AuthorizedAccountsData;
import net.fenvizo.favorapp.mvp.model.CirclesMediaStatusModel;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.presenter.CirclesFilterPresenter;
import net.fenvizo.favorapp.mvp.view.CirclesFilterContract;
import net.fenvizo.favorapp.ui.adapter.AccountsExpandableAdapter;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment;
import net.fenvizo.favorapp.ui.fragment.ProgressDialog;
import net.fenvizo.favorapp.utils.BackObservableList;
import net.fenvizo.favorapp.utils.BackedListListener;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.ListChangeEvent;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts both as the presenter's view and as the adapter's listener for single-account checks, so
 * the list UI and the network results meet in this one activity.
 */
public class CirclesFilterActivity extends BaseActivity implements
        CirclesFilterContract.CirclesFilterView, AccountsExpandableAdapter.ItemsCheckedListener {

    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.myCirclesCheckBox)
    protected CheckBox myCirclesCheckBox;
    @BindView(R.id.allAccounts)
    protected CheckBox allAccounts;
    @BindView(R.id.allAccountsDivider)
    View allAccountsDivider;
    @BindView(R.id.friendsOnlyCheckBox)
    protected CheckBox friendsOnlyCheckBox;
    @BindView(R.id.accountsList)
    protected ExpandableListView accountsList;
    @BindView(R.id.done)
    protected ImageView done;
    @BindView(R.id.doneProgress)
    protected ProgressBar doneProgress;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;
    @BindView(R.id.loadingAccounts)
    protected ProgressBar loadingAccounts;
    /**
     * Injected builder reused to rebuild fusList; each rebuild clears it with setLength(0) before
     * appending.
     */
    @Inject
    StringBuilder stringBuilder;
    @Inject
    CirclesFilterPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Group titles and the title-to-accounts map are the same objects given to the adapter, so
     * they are filled in place and followed by notifyDataSetChanged.
     */
    private List<String> headers = new ArrayList<>();
    private HashMap<String, List<MembersAccountsResponse>> items = new HashMap<>();
    /**
     * Official, personal and follow accounts in adapter group order; onItemChecked maps a group
     * position back to one of these lists.
     */
    private List<MembersAccountsResponse> officialAccounts = new ArrayList<>();
    private List<MembersAccountsResponse> personalAccounts = new ArrayList<>();
    private List<MembersAccountsResponse> followAccounts = new ArrayList<>();
    private List<String> authorizedIds = new ArrayList<>();
    /**
     * Preference-backed flags passed to the adapter at creation: whether all accounts were
     * selected and the last single-check state.
     */
    private boolean allAccountsChecked, isChecked;
    private AccountsExpandableAdapter adapter;
    /**
     * True when picking recipients for a post, false when filtering the feed; it chooses the
     * title, the preference keys and which accounts are fetched.
     */
    private boolean isDuringPostCircle = false;
    /**
     * For a post, true means a new post with a fresh random client message id; false means an edit
     * that is posted straight away with the passed id.
     */
    private boolean isNew;
    private String postText = "";
    private String clientMessageId = "";
    /**
     * Selected account ids joined with commas, as sent to postCircle and saved under fusListKey.
     */
    private String fusList = "";
    /**
     * Ids of selected accounts, kept unique by the contains checks before each add; a listener
     * added in onViewReady watches it for a full selection.
     */
    private BackObservableList<String> checkedIds = new BackObservableList<>();
    private List<String> images = new ArrayList<>();
    /**
     * File names from the launch extras, each deleted from the post by the presenter after the
     * post succeeds.
     */
    private List<String> itemsToBeRemoved = new ArrayList<>();
    /**
     * Number of media uploads and deletions finished so far for the current post.
     */
    private int count = 0;
    /**
     * Post id saved when posting succeeds, because onMediaDeleteSuccessfully gets no id of its
     * own.
     */
    private String circlePostId = "";
    private String location;
    private Uri video;
    private String metaTitle = "";
    private String metaImage = "";
    private String metaAuthor = "";
    private String metaDescription = "";
    private boolean isCommentsEnabled = true;
    /**
     * Account count minus one: it starts at -1 and each fetched group adds its size, so 7 accounts
     * give 6 and a full selection is checkedIds.size() == totalItemsSize + 1.
     */
    private int totalItemsSize = -1;
    private ProgressDialog progressDialog;
    private FragmentManager fm;
    /**
     * Preference keys differ by mode, so the feed filter and the post recipients keep separate
     * selections.
     */
    private String fusListKey = "";
    private String friendsOnlyKey = "";
    private CirclesFragment circlesFragment;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Opens the picker without a draft, passing only the two mode flags.
     */
    public static void start(Activity context, boolean isDuringPostCircle, boolean isNew) {
        Intent callingIntent = new Intent(context, CirclesFilterActivity.class);
        callingIntent.putExtra("isDuringPostCircle", isDuringPostCircle);
        callingIntent.putExtra("isNew", isNew);
        context.startActivity(callingIntent);
    }

    /**
     * Opens the picker carrying a whole draft post; namesList travels as "itemsToBeRemoved" and
     * the video as a string that onViewReady parses into a Uri.
     */
    public static void start(Activity context, String postText, ArrayList<String> images, String video, String location, String clientMessageId, boolean isDuringPostCircle, boolean isNew, String metaTitle,
                             String metaImage, String metaAuthor, String metaDescription, boolean isCommentsEnabled, ArrayList<String> namesList) {
        Intent callingIntent = new Intent(context, CirclesFilterActivity.class);
        callingIntent.putExtra("isDuringPostCircle", isDuringPostCircle);
        callingIntent.putExtra("postText", postText);
        callingIntent.putStringArrayListExtra("images", images);
        callingIntent.putStringArrayListExtra("itemsToBeRemoved", namesList);
        callingIntent.putExtra("video", video);
        callingIntent.putExtra("location", location);
        callingIntent.putExtra("clientMessageId", clientMessageId);
        callingIntent.putExtra("isNew", isNew);
        callingIntent.putExtra("metaTitle", metaTitle);
        callingIntent.putExtra("metaImage", metaImage);
        callingIntent.putExtra("metaAuthor", metaAuthor);
        callingIntent.putExtra("metaDescription", metaDescription);
        callingIntent.putExtra("isCommentsEnabled", isCommentsEnabled);
        context.startActivity(callingIntent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_circles_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Extras are read only when present; otherwise the fields keep their initial values, such
        // as empty images and an empty post text.
        if (intent.getExtras() != null) {
            isDuringPostCircle = intent.getExtras().getBoolean("isDuringPostCircle");
            postText = intent.getExtras().getString("postText");
            location = intent.getExtras().getString("location");
            clientMessageId = intent.getExtras().getString("clientMessageId");
            isNew = intent.getExtras().getBoolean("isNew");
            // String lists come back as stored, so images and itemsToBeRemoved stand as the caller
            // passed them.
            images = intent.getExtras().getStringArrayList("images");
            itemsToBeRemoved = intent.getExtras().getStringArrayList("itemsToBeRemoved");
            if (intent.getExtras().getString("video") != null)
                video = Uri.parse(intent.getExtras().getString("video"));
            metaTitle = intent.getExtras().getString("metaTitle", "");
            metaImage = intent.getExtras().getString("metaImage", "");
            metaAuthor = intent.getExtras().getString("metaAuthor", "");
            metaDescription = intent.getExtras().getString("metaDescription", "");
            isCommentsEnabled = intent.getExtras().getBoolean("isCommentsEnabled", true);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).toLowerCase().contains("http") || images.get(i).toLowerCase().contains("https")) {
                        images.remove(i);
                        i--;
                    }
                }
            }
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        fm = this.getSupportFragmentManager();
        progressDialog = ProgressDialog.newInstance(getString(R.string.postingCircle));
        allAccounts.setText(getString(R.string.all_accounts));
        if (isDuringPostCircle) {
            title.setText(getString(R.string.strSendTo));
        } else {
            title.setText(getString(R.string.strToView));
        }
        myCirclesCheckBox.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
        // The all-accounts flag for the adapter defaults to true here, while the checkbox itself
        // defaults to false in filter mode below.
        allAccountsChecked = sharedPreferences.getBoolean("allAccountsChecked", true);
        isChecked = sharedPreferences.getBoolean("isChecked", false);
        // Only filter mode loads a saved fusList; in posting mode fusList stays "" at this point,
        // so checkedIds starts empty.
        if (!isDuringPostCircle) {
            fusListKey = "fusList";
            friendsOnlyKey = "friendsOnly";
            fusList = sharedPreferences.getString("fusList", "");
        } else {
            fusListKey = "fusList2";
            friendsOnlyKey = "friendsOnly2";
        }
        if (fusList != null && !fusList.isEmpty()) {
            // Splits on commas with any surrounding whitespace, so "a, b" gives "a" and "b"; a
            // leading empty element, as in ",a", makes the loop add nothing.
            List<String> items = Arrays.asList(fusList.split("\\s*,\\s*"));
            if (items.size() > 0) {
                if (!items.get(0).isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        checkedIds.add(items.get(i));
                    }
                }
            }
        }
        adapter = new AccountsExpandableAdapter(headers, items, this, isChecked, allAccountsChecked, this, true, fusList);
        accountsList.setAdapter(adapter);
        back.setOnClickListener(v -> {
            finish();
        });
        // The friends-only setting defaults to 1, checked, when the key is unset.
        friendsOnlyCheckBox.setChecked(sharedPreferences.getInt(friendsOnlyKey, 1) == 1);
        friendsOnlyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only during a user touch, so setChecked calls from code do not
            // rewrite the preference.
            if (!buttonView.isPressed()) return;
            int status = isChecked ? 1 : 0;
            sharedPreferences.edit().putInt(friendsOnlyKey, status).apply();
        });
        // The my-circles checkbox is hidden above but still reads and writes its own preference.
        myCirclesCheckBox.setChecked(sharedPreferences.getInt("myCircles", 1) == 1);
        myCirclesCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            int status = isChecked ? 1 : 0;
            sharedPreferences.edit().putInt("myCircles", status).apply();
        });
        // In posting mode the all-accounts checkbox is not restored from preferences and starts as
        // the layout sets it.
        if (!isDuringPostCircle) {
            allAccounts.setChecked(sharedPreferences.getBoolean("allAccountsChecked", false));
        } else {
            fusListKey = "fusList2";
        }
        allAccounts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignores the programmatic setChecked calls made by onItemChecked, the checkedIds
            // listener and the fetch callbacks, so only user taps reach the bulk logic.
            if (!buttonView.isPressed()) return;
            // Unchecking clears the whole selection: ids, builder, fusList, the saved keys and
            // every account's checked flag, so the adapter redraws all rows unchecked.
            if (!isChecked) {
                checkedIds.clear();
                adapter.setAllAccounts(false);
                stringBuilder.setLength(0);
                fusList = "";
                sharedPreferences.edit()
                        .putBoolean("allAccountsChecked", false)
                        .putBoolean("isChecked", isChecked)
                        .putString(fusListKey, fusList)
                        .apply();
                for (Map.Entry<String, List<MembersAccountsResponse>> groups : items.entrySet()) {
                    for (MembersAccountsResponse childList : groups.getValue()) {
                        childList.setChecked(false);
                    }
                }
            } else {
                stringBuilder.setLength(0);
                // Checking selects every account in items, adding each missing id, and rebuilds
                // fusList in the map's iteration order rather than checkedIds order; if items is
                // empty, fusList keeps its previous value.
                for (Map.Entry<String, List<MembersAccountsResponse>> groups : items.entrySet()) {
                    for (MembersAccountsResponse childList : groups.getValue()) {
                        System.out.println(groups.getKey() + " = " + childList.getOffacc_svr_uuid());
                        if (!checkedIds.contains(childList.getOffacc_svr_uuid())) {
                            checkedIds.add(childList.getOffacc_svr_uuid());
                        }
                        childList.setChecked(true);
                        // The injected builder is cleared before this loop, so it holds only the
                        // ids appended here. A comma goes before an id only when the
                        // builder is non-empty and the id is non-empty. For example, ids "a" and
                        // "b" give "a,b".
                        if (stringBuilder.length() > 0) {
                            if (!childList.getOffacc_svr_uuid().isEmpty()) {
                                stringBuilder.append((","));
                            }
                        }
                        stringBuilder.append(childList.getOffacc_svr_uuid());
                        fusList = stringBuilder.toString();
                    }
                }
                adapter.setAllAccounts(true);
                sharedPreferences.edit()
                        .putBoolean("allAccountsChecked", true)
                        .putBoolean("isChecked", isChecked)
                        .putString(fusListKey, fusList)
                        .apply();
            }
            // Runs for both branches so the rows show the new flags.
            adapter.notifyDataSetChanged();
        });
        done.setOnClickListener(v -> {
            // Hides and disables done at once so a second tap cannot start another post while this
            // one runs.
            done.setVisibility(View.GONE);
            done.setEnabled(false);
            if (!isDuringPostCircle) {
                // Filter mode has nothing to send: it calls updateFilterTag on a new
                // CirclesFragment and restarts the main screen.
                circlesFragment = CirclesFragment.newInstance();
                circlesFragment.updateFilterTag();
                finishPage();
            } else {
                count = 0;
                // containsVideo is true only when there are no images and a video exists; images
                // take precedence, so a post with both counts as image media.
                boolean containsVideo = false;
                if (images.size() > 0) {
                    containsVideo = false;
                } else {
                    if (video != null) {
                        containsVideo = true;
                    } else {
                        containsVideo = false;
                    }
                }
                if (NetworkUtil.isConnected(this)) {
                    showProgressDialog();
                    // New posts get a random UUID as client message id and edits reuse the passed
                    // one; comments enabled is sent as 0 and disabled as 1, and the boolean says
                    // whether any media follows.
                    presenter.postCircle(postText, isNew ? String.valueOf(UUID.randomUUID()) : clientMessageId,
                            location,
                            sharedPreferences.getInt(friendsOnlyKey, 1),
                            fusList,
                            metaTitle,
                            metaImage,
                            metaAuthor,
                            metaDescription,
                            (images.size() > 0 || containsVideo),
                            isCommentsEnabled ? 0 : 1);
                } else {
                    // Offline, nothing is sent and done is shown again so the user can retry.
                    MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                    done.setVisibility(View.VISIBLE);
                    done.setEnabled(true);
                }

            }
        });
        if (NetworkUtil.isConnected(this)) {
            noConnectionView.setVisibility(View.GONE);
            if (isDuringPostCircle) {
                // A new post lists the accounts the user may post to; an edit skips the picker and
                // posts at once.
                if (isNew)
                    presenter.fetchAuthorizedAccounts();
                else {
                    boolean containsVideo = false;
                    if (images.size() > 0)
                        containsVideo = false;
                    else {
                        if (video != null) {
                            containsVideo = true;
                        } else {
                            containsVideo = false;
                        }
                    }
                    // The loading spinner is hidden because no account list is fetched for an
                    // edit.
                    showProgressDialog();
                    if (loadingAccounts != null) {
                        loadingAccounts.setVisibility(View.GONE);
                    }
                    // Copied into a final local so the lambda below can capture it.
                    boolean finalContainsVideo = containsVideo;
                    // Completes after about 50 ms and calls back on the main thread, so postCircle
                    // runs from the main thread a moment after the view is set up, sending fusList
                    // as it stands then.
                    Completable.complete().delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doOnCompleted(() -> {
                        presenter.postCircle(postText, isNew ? String.valueOf(UUID.randomUUID()) : clientMessageId,
                                location,
                                sharedPreferences.getInt(friendsOnlyKey, 1),
                                fusList,
                                metaTitle,
                                metaImage,
                                metaAuthor,
                                metaDescription,
                                finalContainsVideo,
                                isCommentsEnabled ? 0 : 1);
                    }).subscribe();
                }
            } else {
                // Filter mode loads all three account groups through
                // onAccountsFetchedSuccessfully.
                presenter.fetchAccounts();
            }
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
            // Offline start shows the no-connection view and snackbar and dismisses any progress
            // dialog.
            hideProgress();
        }
        // Ticks all-accounts once every account is selected; totalItemsSize > 0 waits until at
        // least two accounts have been counted. For example, with 7 accounts the seventh id added
        // gives 7 == 6 + 1.
        checkedIds.addListener(new BackedListListener<String>() {
            @Override
            public void setOnChanged(ListChangeEvent<String> event) {
                if (totalItemsSize > 0 && checkedIds.size() == totalItemsSize + 1) {
                    allAccounts.setChecked(true);
                    adapter.setAllAccounts(true);
                }
            }
        });
    }

    /**
     * Called by the adapter for one account row; it updates checkedIds, rebuilds fusList from
     * checkedIds in their order, saves the state and sets the flag on the matching model.
     */
    @Override
    public void onItemChecked(String userId, boolean isChecked, int groupPosition, int childPosition) {
        stringBuilder.setLength(0);
        if (!isChecked) {
            // Unchecking any single account also unticks all-accounts, since the selection is no
            // longer full.
            checkedIds.remove(userId);
            if (allAccounts.isChecked()) {
                allAccounts.setChecked(false);
                adapter.setAllAccounts(false);
            }
            // Joins the remaining ids with commas; for example, [a, b, c] with b removed gives
            // "a,c", and an empty list gives "".
            if (checkedIds.size() > 0) {
                for (String id :
                        checkedIds) {
                    if (stringBuilder.length() > 0) {
                        if (!id.isEmpty()) {
                            stringBuilder.append((","));
                        }
                    }
                    stringBuilder.append(id);
                    fusList = stringBuilder.toString();
                }
            } else {
                fusList = "";
            }
            sharedPreferences.edit()
                    .putBoolean("allAccountsChecked", false)
                    .putString(fusListKey, fusList)
                    .putBoolean("isChecked", false)
                    .apply();
        } else if (!checkedIds.contains(userId)) {
            checkedIds.add(userId);
            // The full-selection test uses the count of fetched accounts; when it matches, the
            // saved keys are written here and then rewritten by the final write with the rebuilt
            // fusList.
            if (checkedIds.size() == totalItemsSize + 1) {
                allAccounts.setChecked(true);
                adapter.setAllAccounts(true);
                sharedPreferences.edit()
                        .putBoolean("allAccountsChecked", true)
                        .putString(fusListKey, fusList)
                        .putBoolean("isChecked", true)
                        .apply();
            }
            if (checkedIds.size() > 0) {
                for (String id :
                        checkedIds) {
                    if (stringBuilder.length() > 0) {
                        if (!id.isEmpty()) {
                            stringBuilder.append((","));
                        }
                    }
                    stringBuilder.append(id);
                    fusList = stringBuilder.toString();
                }
            } else {
                fusList = "";
            }
        }
        // Writes the current state after either branch, so the saved all-accounts flag follows the
        // checkbox and fusList holds the rebuilt string.
        sharedPreferences
                .edit()
                .putBoolean("allAccountsChecked", allAccounts.isChecked())
                .putString(fusListKey, fusList)
                .putBoolean("isChecked", isChecked)
                .apply();

        // Group positions map 0 to official, 1 to personal and anything else to follow, shifted
        // by one when there are no official accounts. An
        // out-of-range childPosition throws inside and is ignored.
        int group = officialAccounts.isEmpty() ? groupPosition + 1 : groupPosition;
        // Only the list for the resolved group is updated and put back under its title key; an
        // empty target list leaves the models unchanged.
        try {
            if (group == 0 && !officialAccounts.isEmpty()) {
                officialAccounts.get(childPosition).setChecked(isChecked);
                items.put(getString(R.string.officialAccounts), officialAccounts);
            } else if (group == 1 && !personalAccounts.isEmpty()) {
                personalAccounts.get(childPosition).setChecked(isChecked);
                items.put(getString(R.string.personalAccounts), personalAccounts);
            } else {
                if (!followAccounts.isEmpty()) {
                    followAccounts.get(childPosition).setChecked(isChecked);
                    items.put(getString(R.string.follow), followAccounts);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Linear search of checkedIds by equals, giving the same answer as checkedIds.contains for
     * this list.
     */
    private boolean alreadyChecked(String id) {
        boolean isChecked = false;
        for (String string :
                checkedIds) {
            if (string.equals(id)) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Fills the three groups from a fresh fetch, marks each account checked if its id is already
     * in checkedIds, then builds the headers in the order official, personal, follow that
     * onItemChecked maps back to.
     */
    @Override
    public void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> personalAccountResponse, List<MembersAccountsResponse> officialAccountResponse, List<MembersAccountsResponse> followAccountResponse) {
        officialAccounts.clear();
        personalAccounts.clear();
        followAccounts.clear();
        items.clear();
        boolean isAlreadyChecked;
        if (officialAccountResponse != null && officialAccountResponse.size() > 0) {
            // The count includes every official account received, before the empty-id filter
            // below.
            totalItemsSize += officialAccountResponse.size();
            for (int k = 0; k < officialAccountResponse.size(); k++) {
                // Official accounts with an empty id are not listed, so they cannot be selected.
                if (!officialAccountResponse.get(k).getOffacc_svr_uuid().isEmpty()) {
                    try {
                        officialAccounts.add(officialAccountResponse.get(k));
                        isAlreadyChecked = alreadyChecked(officialAccountResponse.get(k).getOffacc_svr_uuid());
                        officialAccountResponse.get(k).setChecked(isAlreadyChecked);
                    } catch (Exception e) {

                    }
                }
            }
        }
        if (personalAccountResponse != null && personalAccountResponse.size() > 0) {
            totalItemsSize += personalAccountResponse.size();
            for (int k = 0; k < personalAccountResponse.size(); k++) {
                personalAccounts.add(personalAccountResponse.get(k));
                isAlreadyChecked = alreadyChecked(personalAccounts.get(k).getOffacc_svr_uuid());
                personalAccounts.get(k).setChecked(isAlreadyChecked);
            }
        }

        if (followAccountResponse != null && followAccountResponse.size() > 0) {
            totalItemsSize += followAccountResponse.size();
            for (int l = 0; l < followAccountResponse.size(); l++) {
                followAccounts.add(followAccountResponse.get(l));
                isAlreadyChecked = alreadyChecked(followAccounts.get(l).getOffacc_svr_uuid());
                followAccounts.get(l).setChecked(isAlreadyChecked);
            }
        }
        // A single account leaves totalItemsSize at -1 + 1 = 0, which still enters this block.
        if (totalItemsSize >= 0) {
            // Six or fewer accounts hide the all-accounts box; for example, 6 accounts give 5 and
            // hide it, while 7 give 6 and show it.
            if (totalItemsSize <= 5) {
                allAccounts.setVisibility(View.GONE);
                allAccountsDivider.setVisibility(View.GONE);
            } else {
                if (allAccounts != null) {
                    allAccounts.setVisibility(View.VISIBLE);
                    allAccountsDivider.setVisibility(View.VISIBLE);
                }
            }

            // Official accounts get a group only in filter mode.
            if (officialAccounts.size() > 0 && !isDuringPostCircle) {
                headers.add(getString(R.string.officialAccounts));
                items.put(getString(R.string.officialAccounts), officialAccounts);
            }

            if (personalAccounts.size() > 0) {
                headers.add(getString(R.string.personalAccounts));
                items.put(getString(R.string.personalAccounts), personalAccounts);
            }

            if (followAccounts.size() > 0) {
                headers.add(getString(R.string.follow));
                items.put(getString(R.string.follow), followAccounts);
            }

            // A restored selection at least as large as the account count ticks all-accounts;
            // otherwise it is unticked, which the isPressed guard keeps from clearing the
            // selection.
            if (checkedIds.size() >= totalItemsSize + 1) {
                allAccounts.setChecked(true);
            } else {
                if (allAccounts.isChecked())
                    allAccounts.setChecked(false);
            }
            adapter.notifyDataSetChanged();
            // Expands every group so all accounts are visible without tapping headers.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (accountsList != null)
                    accountsList.expandGroup(i);
            }
        }
        if (loadingAccounts != null) {
            loadingAccounts.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccountsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onAuthorizedAccountsFetchedSuccessfully(List<AuthorizedAccountsData> list) {
        // Does nothing if the views are not bound.
        if (allAccounts != null && accountsList != null) {
            items.clear();
            officialAccounts.clear();
            if (list.size() > 0) {
                allAccounts.setVisibility(View.VISIBLE);
                accountsList.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    // A saved selection marks the matching rows checked; in posting mode it starts
                    // empty, so all rows start unchecked.
                    boolean isAlreadyChecked = checkedIds.contains(list.get(i).getOffacc_svr_uuid());
                    officialAccounts.add(new MembersAccountsResponse(list.get(i).getOffacc_svr_uuid(), "",
                            list.get(i).getName(),
                            list.get(i).getAcc_name(),
                            list.get(i).getAcc_other_lang_name(),
                            "",
                            "",
                            "",
                            null,
                            null,
                            null,
                            null,
                            null,
                            "",
                            "",
                            "", isAlreadyChecked));
                }
                // Rows are sorted by name ignoring case, so "alpha" comes before "Beta".
                Collections.sort(officialAccounts, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
                // totalItemsSize is not changed here and stays -1, so in this mode the
                // full-selection checks, which need 0 selected ids, never tick all-accounts.
                if (officialAccounts.size() > 0) {
                    headers.add("Authorised accounts");
                    items.put("Authorised accounts", officialAccounts);
                }
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (accountsList != null)
                        accountsList.expandGroup(i);
                }
            } else {
                if (allAccounts != null) {
                    allAccounts.setVisibility(View.GONE);
                }
                if (accountsList != null) {
                    accountsList.setVisibility(View.GONE);
                }
            }
            if (loadingAccounts != null) {
                loadingAccounts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAuthorizedAccountsFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerCirclesFilterComponent.builder()
                .applicationComponent(getApplicationComponent())
                .circlesFilterModule(new CirclesFilterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCirclePostSuccessfully(String postId) {
        circlePostId = postId;
        // Each removal is deleted by name; its callback adds to count.
        if (itemsToBeRemoved.size() > 0) {
            for (int i = 0; i < itemsToBeRemoved.size(); i++) {
                presenter.deletePhotoFromACircle(postId, itemsToBeRemoved.get(i));
            }
        }
        // Uploads images in order; the last flag is true only for the final one, for example index
        // 2 of 3.
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                presenter.uploadMedia(postId, Uri.parse(images.get(i)), i == images.size() - 1);
            }
        } else {
            // With no images, a video upload is started and the page is restarted at once without
            // waiting for its callback.
            if (video != null) {
                presenter.uploadVideo(postId, video, this.getApplicationContext());
                finishPage();
            } else {
                // With neither images nor video the post is done: it calls updateFilterTag, closes
                // the dialog and restarts; deletions started above still report through their
                // callbacks.
                circlesFragment = CirclesFragment.newInstance();
                circlesFragment.updateFilterTag();
                hideProgressDialog();
                finishPage();
            }
        }
    }

    /**
     * Closes this activity and those below it in the task, then opens the main screen for the app
     * flavor with the "fromNotification" extra set.
     */
    private void finishPage() {
        ActivityCompat.finishAffinity(this);
        Intent intent;
        if (Helper.appFlavor().equals("favorapp")) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, WhiteLabelMainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromNotification", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCirclePostFailure(String message) {
        MessageUtils.showToastMessage(this, message);
        hideProgressDialog();
        if (doneProgress != null) {
            doneProgress.setVisibility(View.GONE);
        }
        if (done != null) {
            done.setVisibility(View.VISIBLE);
            done.setEnabled(true);
        }
    }

    /**
     * Adds the progress dialog fragment with commitAllowingStateLoss, so it does not throw if the
     * activity state has already been saved.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(progressDialog, "progressDialog");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * dismiss can throw IllegalStateException for a dialog that cannot be dismissed in its state;
     * that is caught and printed.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMediaUploadedSuccessfully(String postId) {
        // count is shared with onMediaDeleteSuccessfully. Media status is sent whichever of
        // them completes the total.
        count++;
        // For example, 2 images and 1 removal give a total of 3, so the third completion sends the
        // status, broadcasts "refreshCircles", closes the dialog and restarts.
        if (count == images.size() + itemsToBeRemoved.size()) {
            CirclesMediaStatusModel circlesMediaStatusModel = new CirclesMediaStatusModel(sharedPreferences.getString("memberId", ""),
                    0,
                    postId);
            presenter.uploadCircleMediaStatus(circlesMediaStatusModel);
            Intent intent = new Intent("refreshCircles");
            localBroadcastManager.sendBroadcast(intent);
            hideProgressDialog();
            finishPage();
        }
    }

    @Override
    public void onMediaUploadFailure(String message) {
        System.out.println("#Media: CirclesFilterActivity.onMediaUploadFailure");
        hideProgressDialog();
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onMediaDeleteSuccessfully() {
        // Completes the same shared total as uploads. Finishing on a delete also sends the media
        // status update when images were uploaded.
        System.out.println("Media: CirclesFilterActivity.onMediaDeleteSuccessfully");
        count++;
        if (count == images.size() + itemsToBeRemoved.size()) {
            // Status is sent with the stored circlePostId, and only when images were part of the
            // post.
            if (images.size() > 0) {
                presenter.uploadCircleMediaStatus(new CirclesMediaStatusModel(sharedPreferences.getString("memberId", ""),
                        0,
                        circlePostId));
            }
            Intent intent = new Intent("refreshCircles");
            localBroadcastManager.sendBroadcast(intent);
            hideProgressDialog();
            finishPage();
        }
    }

    @Override
    public void onMediaDeleteFailure(String message) {
        System.out.println("Media: CirclesFilterActivity.onMediaDeleteFailure");
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onVideoUploadedSuccessfully() {
        Intent intent = new Intent("refreshCircles");
        localBroadcastManager.sendBroadcast(intent);
        finishPage();
    }

    @Override
    public void onMediaStatusUpdatedSuccessfully() {
    }

    @Override
    public void onMediaStatusUpdateFailure(String message) {
        hideProgressDialog();
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onVideoUploadFailure(String message) {
        hideProgressDialog();
        MessageUtils.showToastMessage(this, message);
    }
}
