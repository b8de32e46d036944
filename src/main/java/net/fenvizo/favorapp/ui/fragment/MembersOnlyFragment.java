/*
 * Hosts a two-page ViewPager with tabs titled from the events/news and info strings, under a
 * header that has an optional back button, filter and list-type buttons, a disclaimer link and a
 * logo. onViewReady reads isBackRequired and isMainTab from the arguments, sets visibility and
 * click handlers, then calls setupViewPager. That method attaches a fresh MembersOnlyAdapter and
 * ties the pager, tabs, title and menu together through one page-change listener that records
 * selectedPosition. The list-type toggle, which flips the shared preference "isFullDetailsList",
 * and the filter screen's result both refresh the adapter through notifyDataSetChanged. When the
 * fragment is the main tab, onResume rebuilds the pager after returning.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.component.DaggerMembersOnlyComponent;
import net.fenvizo.favorapp.ui.activity.DiscoveryFilterActivity;
import net.fenvizo.favorapp.ui.activity.WebActivity;
import net.fenvizo.favorapp.ui.adapter.MembersOnlyAdapter;

public class MembersOnlyFragment extends BaseFragment {

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;
    @BindView(net.fenvizo.favorapp.R.id.membersViewPager)
    protected ViewPager membersViewPager;
    @BindView(R.id.tabs)
    protected TabLayout tabs;

    @BindView(net.fenvizo.favorapp.R.id.menuOptions)
    protected ViewGroup menuOptions;

    @BindView(net.fenvizo.favorapp.R.id.listType)
    protected ImageView listType;

    @BindView(net.fenvizo.favorapp.R.id.filter)
    protected ImageView filter;

    @BindView(net.fenvizo.favorapp.R.id.ivDisclaimer)
    protected ImageView ivDisclaimer;

    @BindView(net.fenvizo.favorapp.R.id.customLogo)
    protected ImageView customLogo;

    private MembersOnlyAdapter membersOnlyAdapter;
    private Activity activity;
    private String[] tabTitles;
    private boolean isBackRequired;
    /**
     * Index of the last selected page. setupViewPager selects it again on every rebuild, and
     * onDestroyView resets it to 0, so a new view starts on the first page.
     */
    private int selectedPosition = 0;
    private Fragment fragment;
    private boolean isMainTab;
    /**
     * Kept so that a rebuild can remove the previous listener before adding a new one, which
     * leaves a single listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Inject
    SharedPreferences sharedPreferences;

    private boolean isFullDetailsList;
    private boolean isDeloitte = false;

    public static MembersOnlyFragment newInstance(boolean isBackRequired, boolean isMainTab) {
        MembersOnlyFragment fragment = new MembersOnlyFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isBackRequired", isBackRequired);
        arguments.putBoolean("isMainTab", isMainTab);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        super.onViewReady(savedInstanceState, rootView);

        isDeloitte = ((App)activity.getApplication()).isDeloitteApp();

        if (getArguments() != null){
            isBackRequired = getArguments().getBoolean("isBackRequired");
            isMainTab = getArguments().getBoolean("isMainTab");
        }

        // Array order matches page index, 0 for events/news and 1 for info. onPageSelected indexes
        // this array with the page number to set the title.
        tabTitles = new String[]{getString(net.fenvizo.favorapp.R.string.events_news), getString(net.fenvizo.favorapp.R.string.info)};

        // The logo is visible when either of the two App checks is true, and hidden otherwise.
        customLogo.setVisibility(((App)activity.getApplication()).isDeloitteApp() || ((App)activity.getApplication()).isFavorApp() ? View.VISIBLE : View.GONE);
        back.setVisibility(isBackRequired ? View.VISIBLE : View.GONE);
        back.setOnClickListener((View view) -> {
            activity.onBackPressed();
        });




        filter.setVisibility(View.VISIBLE);
        filter.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DiscoveryFilterActivity.class);
            intent.putExtra("isPublic", false);
            // 99 is the request code of the filter screen, checked in onActivityResult
            startActivityForResult(intent, 99);
        });

        listType.setOnClickListener(v -> {
            // The preference defaults to true when it is unset, so the first tap stores false.
            // Each later tap flips the stored value, and then the adapter is notified.
            isFullDetailsList = sharedPreferences.getBoolean("isFullDetailsList", true);

            if (isFullDetailsList) {
                sharedPreferences.edit().putBoolean("isFullDetailsList", false).apply();
            } else {
                sharedPreferences.edit().putBoolean("isFullDetailsList", true).apply();
            }

            membersOnlyAdapter.notifyDataSetChanged();
        });

        ivDisclaimer.setOnClickListener(v -> goToDisclaimer());


        setupViewPager();
    }

    private void goToDisclaimer() {
        WebActivity.start(getActivity(), "https://portal.app.example/apiv2/im/EKDisclaimer", getString(net.fenvizo.favorapp.R.string.termsOfService), false);
    }


    private void handleCustomLogoVisibility(boolean isBackRequired) {
        if (customLogo != null) {
            customLogo.setVisibility(!isDeloitte || !isBackRequired ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if (isMainTab){
            // Posting to a Handler created on this thread runs the rebuild on the next turn of its
            // looper, after onResume has returned.
            new Handler().post(()->{
                if (membersOnlyAdapter != null){
                    membersOnlyAdapter = null;
                }

                setupViewPager();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectedPosition = 0;

    }

    private void setupViewPager(){
        // A new adapter is built on every call. Each call also replaces the page-change
        // listener on the pager.
        membersOnlyAdapter = new MembersOnlyAdapter(getChildFragmentManager(), tabTitles, isMainTab);
        // Both views are checked for null because this can run from the posted runnable, after the
        // view may have been unbound.
        if (membersViewPager != null){
            membersViewPager.setAdapter(membersOnlyAdapter);
            if (tabs != null ){
                tabs.setupWithViewPager(membersViewPager);
                // getTabAt returns null for an index out of range, in which case no tab is
                // selected explicitly.
                TabLayout.Tab tab = tabs.getTabAt(selectedPosition);
                if (tab != null){
                    tab.select();
                }
            }

            if (pageChangeListener != null) {
                membersViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    selectedPosition = i;
                    TabLayout.Tab tab = tabs.getTabAt(i);
                    if (tab != null){
                        tab.select();
                    }

                    title.setText(tabTitles[i]);
                    // The menu options group is shown only on page 0, the events/news page.
                    menuOptions.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    if (i == 0) {
                        fragment = DiscoveryFragment.newInstance(false, false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            membersViewPager.addOnPageChangeListener(pageChangeListener);
        }


    }


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data or no extras skip the switch entirely; super is called in every
        // case.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 99:
                    // The adapter is refreshed only when the returned "type" extra is 1 or 2. A
                    // missing extra reads as -1 and is ignored.
                    if (data.getExtras().getInt("type", -1) == 1 || data.getExtras().getInt("type", -1) == 2) {
                        membersOnlyAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // This component takes no module built from the fragment; it only needs the application
        // component to inject sharedPreferences.
        DaggerMembersOnlyComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.fragment_members_only;
    }
}
