package net.fenvizo.favorapp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerMoreAppsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.activity.AccountsSetting;
import net.fenvizo.favorapp.ui.activity.BookingActivity;
import net.fenvizo.favorapp.ui.activity.DiscoveryActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ManageAppsActivity;
import net.fenvizo.favorapp.ui.activity.MembersOnlyActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity;
import net.fenvizo.favorapp.ui.activity.RequestsActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;
import net.fenvizo.favorapp.ui.activity.WebActivity;
import net.fenvizo.favorapp.ui.adapter.ThirdPartyAppsAdapter;
import net.fenvizo.favorapp.ui.model.ThirdPartyOptionsData;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.Persistence;
import net.fenvizo.favorapp.utils.QRUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with the profile card and QR code, the request and member badges, and a grid of option
 * tiles. Tile clicks are routed by their title.
 */
public class MoreFragment extends BaseFragment implements ThirdPartyAppsAdapter.OnOptionClickListener {

    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.scanner)
    protected AppCompatButton scanner;
    @BindView(R.id.membersOnly)
    protected ViewGroup membersOnly;
    @BindView(R.id.officialAccounts)
    protected ViewGroup officialAccounts;
    @BindView(R.id.requests)
    protected ViewGroup requests;
    @BindView(R.id.manage)
    protected TextView manage;
    @BindView(R.id.settings)
    protected ViewGroup settings;
    @BindView(R.id.profileLayout)
    protected ViewGroup profileLayout;
    @BindView(R.id.thirdPartyAppsRecyclerView)
    protected RecyclerView thirdPartyAppsRecyclerView;
    @BindView(R.id.userImage)
    protected ImageView userImage;
    @BindView(R.id.userName)
    protected TextView userName;
    @BindView(R.id.profileId)
    protected TextView profileId;
    @BindView(R.id.qrCode)
    protected ImageView qrCode;
    @BindView(R.id.membership_badge)
    protected TextView membersBadge;
    @BindView(R.id.customLogo)
    protected ImageView customLogo;
    @BindView(R.id.requests_badge)
    protected TextView requests_badge;

    /**
     * The request goes through the activity, so the result is delivered to the activity's
     * permission callback, not to this fragment's.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    private Context context;
    private Activity activity;
    private RecyclerView.Adapter adapter;
    private final List<ThirdPartyOptionsData> data = new ArrayList<>();
    private String memberId;
    private String options;
    private int discoveryCount = 0;

    @Inject
    SharedPreferences sharedPreferences;

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);
        // The logo shows only when either App check returns true. Otherwise it takes no space.
        customLogo.setVisibility(((App) activity.getApplication()).isDeloitteApp() || ((App) activity.getApplication()).isFavorApp() ? View.VISIBLE : View.GONE);

        memberId = sharedPreferences.getString("memberId", "");
        title.setText(getString(R.string.more));
        List<Integer> list = new ArrayList<>();
        if (Persistence.getShowThirdPartyDiscovery(context)) {
            list.add(R.drawable.ic_discovery_dark_24dp);
        }
        if (Persistence.getShowThirdPartyWhalesGift(context)) {
            list.add(R.drawable.ic_whales_gift_dark_24dp);
        }

        scanner.setOnClickListener(view -> setCameraPermission());
        membersOnly.setOnClickListener(view -> MembersOnlyActivity.start(activity, false));
        officialAccounts.setOnClickListener(view -> startActivity(new Intent(getActivity(), AccountsSetting.class)));
        profileLayout.setOnClickListener(view -> ProfileActivity.start(activity));
        requests.setOnClickListener(view -> RequestsActivity.start(activity));
        manage.setVisibility(View.GONE);
        manage.setOnClickListener(view -> ManageAppsActivity.start(activity));
        settings.setOnClickListener(view -> SettingsActivity.start(activity));

        String profile_id = sharedPreferences.getString("profile_id", "");
        String name = sharedPreferences.getString("name", "");

        // If QR generation fails, the stack trace is printed and the image keeps whatever it
        // showed before.
        Bitmap qr = null;
        try {
            qr = QRUtils.generateMyQRBitmap(memberId, profile_id, name, getString(R.string.app_name_qr));
            qrCode.setImageBitmap(qr);
        } catch (WriterException | JSONException e) {
            e.printStackTrace();
        }
        // profileImage is read at click time. The id, profile id and name are captured when the
        // view is set up.
        qrCode.setOnClickListener(view -> QRCodeActivity.start(activity, memberId, profile_id, name, sharedPreferences.getString("profileImage", "")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, once: it is unregistered first, and again in onDestroyView.
        // The handler reads the count from preferences, not from the intent.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter("updateRequestsBadgeFetched"));
        String name = sharedPreferences.getString("name", "");
        String profile_id = sharedPreferences.getString("profile_id", "");
        String profileImage = sharedPreferences.getString("profileImage", "");
        userName.setText(name);
        GlideApp
                .with(activity)
                .load(profileImage)
                .fallback(R.drawable.ic_person_gray_24dp)
                .error(R.drawable.ic_person_gray_24dp)
                .into(userImage);
        profileId.setText(profile_id);

        // A zero count hides the badge. Any other value is shown as the raw number.
        int contactRequestsCount = sharedPreferences.getInt("contact_requests_count", 0);
        if (contactRequestsCount == 0) {
            requests_badge.setVisibility(View.GONE);
        } else {
            requests_badge.setVisibility(View.VISIBLE);
            requests_badge.setText(String.valueOf(contactRequestsCount));
        }
        int membersCount = sharedPreferences.getInt("unreadMemberEventsCount", 0);
        if (membersCount == 0) {
            membersBadge.setVisibility(View.GONE);
        } else {
            membersBadge.setVisibility(View.VISIBLE);
            membersBadge.setText(String.valueOf(membersCount));
        }
        discoveryCount = sharedPreferences.getInt("unreadPublicEventsCount", 0);
        // The tab badge is the sum of the three unread counts. For example, 2 requests + 3 member
        // events + 1 discovery gives 6.
        setTabBadge(contactRequestsCount + membersCount + discoveryCount);
        // Order matters: setData calls adapter.notifyDataSetChanged, so the adapter must exist
        // first.
        setMoreAppsList();
        setData();
    }

    private void setTabBadge(int badgeCount) {
        // Any host that is not a MainActivity is cast to WhiteLabelMainActivity. A host of another
        // type throws ClassCastException.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setMoreBadge(badgeCount);
        } else {
            WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) activity;
            mainActivity.setMoreBadge(badgeCount);
        }
    }

    private void setMoreAppsList() {
        // Runs on every resume, so a new adapter over the same shared data list replaces the
        // previous one each time.
        RecyclerViewConfiguration.configureGridRecyclerView(thirdPartyAppsRecyclerView, activity, 4);
        adapter = new ThirdPartyAppsAdapter(activity, data, this);
        thirdPartyAppsRecyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the tiles in display order: booking, then circles, then discovery with the unread
     * count, then the stored options.
     */
    private void setData() {
        data.clear();
        data.add(new ThirdPartyOptionsData(R.drawable.ic_booking_dark_24dp, activity.getResources().getString(R.string.booking), true, -1));
        data.add(new ThirdPartyOptionsData(R.drawable.ic_circles_dark_24dp, activity.getResources().getString(R.string.circles), true, -1));
        ThirdPartyOptionsData itemDeloitte = new ThirdPartyOptionsData(R.drawable.ic_discovery_dark_24dp, activity.getResources().getString(R.string.discovery), true, discoveryCount);
        if (!data.contains(itemDeloitte)) {
            // add the discovery item carrying the unread count
            data.add(itemDeloitte);
        }
        // Expects a JSON array of objects, each with "title" and "status". A missing key, a wrong
        // type or a non-array throws JSONException. Tiles added before the bad entry stay in the
        // list.
        options = sharedPreferences.getString("moreOptions", null);
        try {
            if (options != null) {
                JSONArray jsonOptions = new JSONArray(options);
                for (int i = 0; i < jsonOptions.length(); i++) {
                    JSONObject jsonOption = jsonOptions.getJSONObject(i);
                    String title = jsonOption.getString("title");
                    boolean isEnabled = jsonOption.getBoolean("status");

                    // compareTo == 0 is an exact, case-sensitive match against the localized
                    // string. A stored title in another language adds nothing.
                    if (isEnabled && title.compareTo(activity.getString(R.string.discovery)) == 0
                            && Persistence.getShowThirdPartyDiscovery(context)) {
                        data.add(new ThirdPartyOptionsData(R.drawable.ic_discovery_dark_24dp, title, true, discoveryCount));
                    } else if (isEnabled && title.compareTo(activity.getString(R.string.whalesGift)) == 0
                            && Persistence.getShowThirdPartyWhalesGift(context)) {
                        data.add(new ThirdPartyOptionsData(R.drawable.ic_whales_gift_dark_24dp, title, true, -1));
                    }
                }
            } else {
                // With no stored options, the list falls back to discovery, added only if the list
                // does not already contain an equal item. Whales gift is added per its own flag.
                if (!data.contains(itemDeloitte)) {
                    data.add(itemDeloitte);
                }
                if (Persistence.getShowThirdPartyWhalesGift(context)) {
                    data.add(new ThirdPartyOptionsData(R.drawable.ic_whales_gift_dark_24dp, activity.getResources().getString(R.string.whalesGift), true, -1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This also runs after a JSON failure, so a partly built list is still shown.
        adapter.notifyDataSetChanged();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Both branches set the tab badge to the requests count alone, not the sum used in
                // onResume.
                int count = sharedPreferences.getInt("contact_requests_count", 0);
                if (count == 0) {
                    System.out.println("#Track #Badge: #Contact: MoreFragment.onReceive count is 0");
                    requests_badge.setVisibility(View.GONE);
                    setTabBadge(count);
                } else {
                    System.out.println("#Track #Badge: #Contact: MoreFragment.onReceive count is not 0");
                    requests_badge.setVisibility(View.VISIBLE);
                    requests_badge.setText(String.valueOf(count));
                    setTabBadge(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws. onViewReady depends on activity and
        // context being set here.
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public void onOptionItemClicked(int position, String optionTitle) {
        // Matching is by display title, so a tile responds only if its title equals one of these
        // localized strings.
        if (optionTitle.equals(activity.getString(R.string.circles))) {
            // The host is chosen by build flavor here, while setTabBadge checks the instance type.
            if (Helper.appFlavor().equals("favorapp")) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.navigateToCircles();
            } else {
                WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) activity;
                mainActivity.navigateToCircles();
            }
        } else if (optionTitle.equals(activity.getString(R.string.booking))) {
            BookingActivity.start(activity);
        } else if (optionTitle.equals(activity.getString(R.string.whalesGift))) {
            WebActivity.start(activity, "http://www.gift-shop.example/", "", true);
        } else if (optionTitle.equals(activity.getResources().getString(R.string.discovery))) {
            DiscoveryActivity.start(activity);
        }
    }

    @Override
    protected void resolveDaggerDependency() {
        // sharedPreferences stays null until this injection runs.
        super.resolveDaggerDependency();
        DaggerMoreAppsComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    private void setCameraPermission() {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        // The permission is asked for, also after a denial. After permission is granted, the user
        // must tap again to open the scanner.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            QRCodeScannerActivity.start(activity);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_more;
    }
}
