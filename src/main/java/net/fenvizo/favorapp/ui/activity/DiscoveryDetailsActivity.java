/*
 * Shows the details of one discovery item fetched by an injected presenter and lets the user share
 * it, open its attachments, sponsors, agenda screen and map, and answer an RSVP or open a payment
 * page. The item is shown either as an event (mode 0) or as news (mode 1). start() packs the id,
 * mode and public flag into the intent, and onViewReady reads them back and asks the presenter for
 * the item when the device is online. The presenter answers through onDetailsLoadedSuccessfully,
 * which refills the activity's shared lists and sets every section's text and visibility. Click
 * handlers later read those lists: the RSVP dialog reads packageList and pricing, and sponsor
 * clicks read sponsorsData. A successful RSVP answer comes back through onRespondedSuccessfully,
 * which loads and redraws the whole item again.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerDiscoveryDetailsComponent;
import net.fenvizo.favorapp.di.module.DiscoveryDetailsModule;
import net.fenvizo.favorapp.mvp.model.BookletInfo;
import net.fenvizo.favorapp.mvp.model.EventDetailsResponse;
import net.fenvizo.favorapp.mvp.model.EventPackages;
import net.fenvizo.favorapp.mvp.model.SponsorsData;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.DiscoveryDetailsContract;
import net.fenvizo.favorapp.ui.adapter.CustomSwipeAdapter;
import net.fenvizo.favorapp.ui.adapter.EventPricingAdapter;
import net.fenvizo.favorapp.ui.adapter.HorizontalSponsorsAdapter;
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable;
import net.fenvizo.favorapp.ui.model.EventAgendaParcelable;
import net.fenvizo.favorapp.ui.model.EventOrganizationParcelable;
import net.fenvizo.favorapp.ui.model.EventSpeakerParcelable;
import net.fenvizo.favorapp.ui.model.EventSubAgendaParcelable;
import net.fenvizo.favorapp.ui.widget.HeightWrappingViewPager;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Acts as the view side of the discovery-details contract, so the presenter drives it only through
 * the callback methods below, and it also receives sponsor clicks from the horizontal sponsors
 * list.
 */
public class DiscoveryDetailsActivity extends BaseActivity implements DiscoveryDetailsContract.DicoveryDetailsView,
        HorizontalSponsorsAdapter.OnSponsorClickedListener {

    @BindView(R.id.memberEventBar)
    protected AppCompatButton memberEventBar;
    @BindView(R.id.publicEventBar)
    protected ViewGroup publicEventBar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.attendeesLayout)
    protected ViewGroup attendeesLayout;
    @BindView(R.id.number)
    protected TextView number;
    @BindView(R.id.eventModeLayout)
    protected ViewGroup eventModeLayout;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;

    private final boolean isReadMoreExpanded = false;

    @Inject
    DiscoveryDetailsPresenter presenter;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.share)
    protected ImageView share;
    @BindView(R.id.eBooklet)
    protected ImageView eBooklet;
    @BindView(R.id.titleHeadline)
    protected TextView titleHeadline;
    @BindView(R.id.deadline)
    protected TextView deadline;
    @BindView(R.id.titleResponseTimestamp)
    protected TextView titleResponseTimestamp;
    @BindView(R.id.responseTime)
    protected TextView responseTime;
    @BindView(R.id.eventLocation)
    protected TextView eventLocation;
    @BindView(R.id.eventMaxParticipants)
    protected TextView eventMaxParticipants;
    @BindView(R.id.rsvp)
    protected AppCompatButton rsvp;
    @BindView(R.id.viewPager)
    protected HeightWrappingViewPager imagesPager;
    @BindView(R.id.eventImagesLayout)
    protected ViewGroup eventImagesLayout;
    @BindView(R.id.tabDots)
    protected TabLayout tabDots;
    @BindView(R.id.eventDetails)
    protected TextView eventDetails;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.more)
    protected AppCompatButton more;
    @BindView(R.id.summary_webView)
    protected WebView summaryWebView;
    @BindView(R.id.map)
    protected ImageView map;
    @BindView(R.id.eventStart)
    protected TextView eventStart;
    @BindView(R.id.eventEnd)
    protected TextView eventEnd;
    @BindView(R.id.sponsorsList)
    protected RecyclerView sponsorsList;
    @BindView(R.id.noConnectionView)
    protected ViewGroup noConnectionView;

    /**
     * Share link from the last loaded response; it stays null until a load succeeds, and the share
     * button passes whatever it holds at click time.
     */
    private String shareUrl;
    /**
     * Backing list of the horizontal sponsors adapter, so a click position from that adapter
     * indexes straight into it.
     */
    private final List<SponsorsData> sponsorsData = new ArrayList<>();
    private RecyclerView.Adapter sponsorsAdapter;
    @BindView(R.id.pricingList)
    protected RecyclerView pricingList;
    @BindView(R.id.pricingLayout)
    protected ViewGroup pricingLayout;
    private RecyclerView.Adapter pricingAdapter;
    private final List<EventPackages> pricing = new ArrayList<>();
    /**
     * Attachment entries handed to the attachments screen when the booklet icon is tapped; they
     * are rebuilt on every successful load.
     */
    private final ArrayList<BookletInfoParcelable> bookletInfo = new ArrayList<>();
    /**
     * Item id read from the intent; it is empty when the extras exist but lack the key, and it
     * stays null when the intent has no extras at all.
     */
    private String id;
    /**
     * 0 shows the item as an event and 1 as news; other values leave the mode-dependent headers
     * and sections unchanged.
     */
    private int mode;
    private boolean isPublic;
    private String eBookletUrl = "";
    private String eBookletName = "";
    /**
     * Spinner position last picked in the RSVP dialog; it indexes pricing because both lists are
     * filled in the same loop.
     */
    private int selection = 0;
    /**
     * Human-readable package lines for the RSVP spinner, kept in the same order as pricing.
     */
    private final List<String> packageList = new ArrayList<>();
    /**
     * Package chosen on the last attend tap; decline requests resend it, and the decline dialog
     * looks up its name, so it stays empty until the user picks a package.
     */
    private String packageID = "";

    /**
     * These three lists are filled from the response and handed to the "more" screen. The click
     * lambda reads the fields themselves, so whatever they hold at tap time is what gets sent.
     */
    private final ArrayList<EventAgendaParcelable> agenda = new ArrayList<>();
    private final ArrayList<EventOrganizationParcelable> sponsors = new ArrayList<>();
    private final ArrayList<EventSpeakerParcelable> speakers = new ArrayList<>();


    /**
     * Only id, mode and isPublic cross into the new screen; everything else is fetched again by
     * id.
     */
    public static void start(Activity activity, String id,
                             final int mode,
                             final boolean isPublic) {
        Intent intent = new Intent(activity, DiscoveryDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", mode);
        intent.putExtra("isPublic", isPublic);
        activity.startActivity(intent);
    }

    /**
     * Reads the intent extras before the first fetch, because loadDetails passes this.id to the
     * presenter.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent mIntent) {
        super.onViewReady(savedInstanceState, mIntent);
        // Without extras the fields keep their defaults: id null, mode 0 and isPublic false.
        if (mIntent.getExtras() != null) {
            this.id = mIntent.getExtras().getString("id", "");
            this.mode = mIntent.getExtras().getInt("mode", 0);
            this.isPublic = mIntent.getExtras().getBoolean("isPublic", false);
        }
        noConnectionView.setVisibility(View.GONE);

        loadDetails();

        back.setOnClickListener(v -> finish());

        share.setOnClickListener(view -> onClickShareEvent(DiscoveryDetailsActivity.this, shareUrl));

        // Passes the field list itself, so the attachments screen gets the entries of the latest
        // successful load.
        eBooklet.setOnClickListener(view -> DiscoveryAttachmentsActivity.Companion.start(DiscoveryDetailsActivity.this, bookletInfo));
        // Both adapters wrap the field lists directly, so the load callback refreshes them by
        // changing those lists and calling notifyDataSetChanged instead of creating new adapters.
        setSponsorsList();
        setPricingList();
    }

    /**
     * Shared by the first display and by the reload after an RSVP answer. When offline it shows
     * the no-connection view and a snackbar and hides the spinner, and it never calls the
     * presenter.
     */
    private void loadDetails() {
        if (NetworkUtil.isConnected(DiscoveryDetailsActivity.this)) {
            noConnectionView.setVisibility(View.GONE);
            presenter.fetchDetails(this.id);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            MessageUtils.showNetworkSnackMessage(coordinatorLayout, DiscoveryDetailsActivity.this).show();
            hideProgress();
        }
    }

    private void setPricingList() {
        RecyclerViewConfiguration.configureRecyclerView(pricingList, this);
        pricingAdapter = new EventPricingAdapter(DiscoveryDetailsActivity.this, pricing);
        pricingList.setAdapter(pricingAdapter);
    }

    private void setSponsorsList() {

        // Lays the sponsors out in a single horizontal row with its own recycled-view pool.
        sponsorsList.setHasFixedSize(true);
        sponsorsList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        sponsorsList.setLayoutManager(new LinearLayoutManager(DiscoveryDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        sponsorsList.setItemAnimator(new DefaultItemAnimator());
        sponsorsAdapter = new HorizontalSponsorsAdapter(DiscoveryDetailsActivity.this, sponsorsData, this, true);
        sponsorsList.setAdapter(sponsorsAdapter);
    }

    /**
     * Fills every section from one response; the order matters only at the end, where the wrapper
     * view is revealed and the progress bar hidden once all sections are set.
     */
    @Override
    public void onDetailsLoadedSuccessfully(final EventDetailsResponse response) {

        shareUrl = response.getShare_url();

        // Cleared first so a reload adds no duplicate entries; the icon shows only when the
        // response has at least one booklet.
        bookletInfo.clear();
        // getBooklet_info() is dereferenced without a null check, so the response must carry a
        // list, which may be empty.
        if (response.getBooklet_info().size() > 0) {
            for (BookletInfo c : response.getBooklet_info()) {
                bookletInfo.add(new BookletInfoParcelable(c.getName(), c.getType(), c.getPath()));
            }
            if (eBooklet != null) {
                eBooklet.setVisibility(View.VISIBLE);
            }
            // Only the first booklet's path and name are kept in these fields.
            eBookletUrl = "http://docs.google.com/gview?embedded=true&url=https://portal.example/" + response.getBooklet_info().get(0).getPath();
            eBookletName = response.getBooklet_info().get(0).getName();
        } else {
            if (eBooklet != null) {
                eBooklet.setVisibility(View.GONE);
            }
        }

        if (rsvp != null) {
            // The listener captures this response object, so a later reload installs a new
            // listener bound to the fresh data.
            rsvp.setOnClickListener(view -> onClickRsvp(response));
        }

        if (more != null) {
            more.setOnClickListener(view -> EventMoreActivity.start(DiscoveryDetailsActivity.this, agenda,
                    sponsors, speakers, response.getAgenda_type()));
        }

        // Each organization becomes two entries in the same order: a SponsorsData for the
        // on-screen row and a parcelable for the "more" screen.
        if (response.getEvent_organization() != null) {
            if (response.getEvent_organization().size() > 0) {
                sponsorsData.clear();
                sponsors.clear();
                for (int i = 0; i < response.getEvent_organization().size(); i++) {
                    sponsorsData.add(new SponsorsData(response.getEvent_organization().get(i).getOrg_name(),
                            response.getEvent_organization().get(i).getImg_url(),
                            response.getEvent_organization().get(i).getOrg_type_name(),
                            response.getEvent_organization().get(i).getSp_profile(),
                            response.getEvent_organization().get(i).getSp_website(),
                            response.getEvent_organization().get(i).getProfile_file_type()));

                    sponsors.add(new EventOrganizationParcelable(response.getEvent_organization().get(i).getOrg_name(),
                            response.getEvent_organization().get(i).getImg_url(),
                            response.getEvent_organization().get(i).getOrg_type_name(),
                            response.getEvent_organization().get(i).getSp_profile(),
                            response.getEvent_organization().get(i).getSp_website(),
                            response.getEvent_organization().get(i).getProfile_file_type()));
                }
                // Only this list's adapter is refreshed, because speakers and agenda are not shown
                // in this activity.
                sponsorsAdapter.notifyDataSetChanged();
            }
        }

        if (response.getEvent_speaker() != null) {
            if (response.getEvent_speaker().size() > 0) {
                speakers.clear();
                for (int i = 0; i < response.getEvent_speaker().size(); i++) {
                    speakers.add(new EventSpeakerParcelable(response.getEvent_speaker().get(i).getSpeaker_name(),
                            response.getEvent_speaker().get(i).getSpeaker_position(),
                            response.getEvent_speaker().get(i).getSpeaker_organisation(),
                            response.getEvent_speaker().get(i).getSpeaker_profile(),
                            response.getEvent_speaker().get(i).getSpeaker_web_link(),
                            response.getEvent_speaker().get(i).getImg_name(),
                            response.getEvent_speaker().get(i).getImg_path(),
                            response.getEvent_speaker().get(i).getSpeaker_profile_file_type()));
                }
            }
        }

        // Builds a three-level tree: each agenda item gets its sub-agendas, and each sub-agenda
        // gets its own speaker list. A missing sub-agenda list gives an empty one, while every
        // sub-agenda's speaker list must be non-null.
        if (response.getEvent_agenda() != null) {
            if (response.getEvent_agenda().size() > 0) {
                agenda.clear();
                for (int i = 0; i < response.getEvent_agenda().size(); i++) {
                    final ArrayList<EventSubAgendaParcelable> subAgenda = new ArrayList<>();
                    if (response.getEvent_agenda().get(i).getEvent_sub_agenda() != null) {
                        for (int j= 0; j < response.getEvent_agenda().get(i).getEvent_sub_agenda().size(); j++) {
                            final ArrayList<EventSpeakerParcelable> subAgendaSpeaker = new ArrayList<>();
                            for (int k= 0; k < response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().size(); k++) {
                                subAgendaSpeaker.add(new EventSpeakerParcelable(response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_name(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_position(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_organisation(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_profile(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_web_link(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getImg_name(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getImg_path(),
                                        response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getEvent_speaker().get(k).getSpeaker_profile_file_type()));
                            }
                            subAgenda.add(new EventSubAgendaParcelable(response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getSub_agenda_title(),
                                    response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getSub_agenda_start_time(),
                                    response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getSub_agenda_end_time(),
                                    response.getEvent_agenda().get(i).getEvent_sub_agenda().get(j).getSub_agenda_created_on(),
                                    subAgendaSpeaker));
                        }
                    }

                    // Every agenda entry carries the event's time-zone offset so its times can be
                    // formatted in the event's zone on the next screen.
                    agenda.add(new EventAgendaParcelable(response.getEvent_agenda().get(i).getAgenda_title(),
                            response.getEvent_agenda().get(i).getAgenda_description(),
                            response.getEvent_agenda().get(i).getAgenda_date(),
                            response.getEvent_agenda().get(i).getAgenda_start_time(),
                            response.getEvent_agenda().get(i).getAgenda_end_time(),
                            response.getEvent_agenda().get(i).getAgenda_created_on(),
                            response.getEvent_tz_offset(),
                            subAgenda));
                }
            }
        }

        // The header shows the first forward-history entry's name when it is not empty. Otherwise
        // it falls back to the event-details string for mode 0 or the news string for mode 1, and
        // any other mode leaves the header text unchanged.
        if (response.getForward_history() != null && (response.getForward_history().size() > 0)) {
            //Here getting the forward_history's name
            if (!response.getForward_history().get(0).getName().isEmpty()) {
                if (eventDetails != null) {
                    eventDetails.setText(response.getForward_history().get(0).getName());
                }
            } else {
                if (mode == 0) {
                    if (eventDetails != null) {
                        eventDetails.setText(getString(R.string.event_details));
                    }
                } else if (mode == 1) {
                    if (eventDetails != null) {
                        eventDetails.setText(getString(R.string.news));
                    }
                }
            }
        } else {
            if (mode == 0) {
                if (eventDetails != null) {
                    eventDetails.setText(getString(R.string.event_details));
                }
            } else if (mode == 1) {
                if (eventDetails != null) {
                    eventDetails.setText(getString(R.string.news));
                }
            }
        }

        // Photo count picks the layout: 0 hides the image block, 1 shows the pager without dots,
        // and 2 or more also show the dots, linked to the pager pages by setupWithViewPager.
        if (response.getEvent_photos().size() == 0) {
            if (eventImagesLayout != null) {
                eventImagesLayout.setVisibility(View.GONE);
            }
        } else if (response.getEvent_photos().size() == 1) {
            if (eventImagesLayout != null) {
                eventImagesLayout.setVisibility(View.VISIBLE);
            }
            if (imagesPager != null) {
                imagesPager.setVisibility(View.VISIBLE);
                if (tabDots != null) {
                    tabDots.setVisibility(View.GONE);
                }
                CustomSwipeAdapter adapter = new CustomSwipeAdapter(DiscoveryDetailsActivity.this, response.getEvent_photos());
                imagesPager.setAdapter(adapter);
            }
        } else {
            if (eventImagesLayout != null) {
                eventImagesLayout.setVisibility(View.VISIBLE);
            }
            if (tabDots != null) {
                tabDots.setVisibility(View.VISIBLE);
            }
            final CustomSwipeAdapter adapter = new CustomSwipeAdapter(DiscoveryDetailsActivity.this, response.getEvent_photos());
            if (imagesPager != null) {
                imagesPager.setVisibility(View.VISIBLE);
                imagesPager.setAdapter(adapter);
                tabDots.setupWithViewPager(imagesPager, true);
                imagesPager.setClipToPadding(false);
                imagesPager.setPadding(0, 0, 0, 0);
                imagesPager.setPageMargin(0);
            }
        }

        if (imagesPager != null) {
            imagesPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (title != null) {
            title.setText(response.getEvent_name());
        }

        // The summary goes through a WebView so that markup inside it renders. An empty summary
        // hides the view, and the summary must be non-null because equals is called on it first.
        if (summaryWebView != null) {
            if (!response.getEvent_summary().equals("")) {
                if (response.getEvent_summary() != null) {
                    System.out.println("DiscoveryDetailsActivity.onDetailsLoadedSuccessfully: the value is = " + response.getEvent_summary());
                }
                // The zoom and font settings fix the text size at 22sp converted to pixels,
                // matching the span size applied below, and script execution stays off.
                summaryWebView.setInitialScale(1);
                summaryWebView.getSettings().setBuiltInZoomControls(false);
                summaryWebView.getSettings().setDisplayZoomControls(false);
                summaryWebView.getSettings().setDefaultFontSize(DisplayUtils.convertSpToPx(22, this));
                summaryWebView.getSettings().setUseWideViewPort(true);
                summaryWebView.getSettings().setJavaScriptEnabled(false);
                summaryWebView.getSettings().setDefaultTextEncodingName("utf-8");
                summaryWebView.getSettings().setMinimumFontSize(DisplayUtils.convertSpToPx(22, this));
                summaryWebView.getSettings().setSupportZoom(false);

                summaryWebView.setBackgroundColor(Color.TRANSPARENT);

                // Parts of the page kept in order; TextUtils.join later puts single spaces between
                // them.
                String head = "<!DOCTYPE HTML><!-- created HTML PAGE -->";
                List<String> messageList = new ArrayList<>();
                messageList.add(head);
                messageList.add("<head> ");
                messageList.add("</head> ");
                messageList.add("<body>");

                String finalStringMessage = "";

                // Zero-width spaces are turned into plain spaces before linkifying
                String data = response.getEvent_summary().replaceAll("\u200b", " ");
                String dataAfterReplacement = data.replaceAll("\u200b", " ");
                // Size and dark-gray color spans cover the whole text, and Linkify turns URLs,
                // emails and phone numbers into URL spans, so Html.toHtml emits that styling and
                // anchor markup.
                Spannable spannable = new SpannableString(dataAfterReplacement);
                spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.convertSpToPx(22, this)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Linkify.addLinks(spannable, Linkify.ALL);

                System.out.println("#loadingDataDiscoveryDetailsActivity. message = " + response.getEvent_summary().replaceAll("\u200b", ""));
                String html = Html.toHtml(spannable);

                summaryWebView.setWebChromeClient(new WebChromeClient());

                summaryWebView.getSettings().setJavaScriptEnabled(false);
                summaryWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

                messageList.add(html);
                messageList.add("</body> ");
                // Join the parts into one page and unescape the tags that Html.toHtml escaped
                finalStringMessage = TextUtils.join(" ", messageList);
                // Any literal angle-bracket text in the summary also turns into markup at this
                // step, not only the tags Html.toHtml produced.
                finalStringMessage = finalStringMessage.replace("&lt;", "<").replace("&gt;", ">");
                System.out.println("DiscoveryDetailsActivity.onDetailsLoadedSuccessfully: final result= " + finalStringMessage);
                // Loaded with about:blank as the base, so relative links in the summary have no
                // host to resolve against.
                summaryWebView.loadDataWithBaseURL("about:blank", finalStringMessage, "text/html",
                        "utf-8", null);
            } else {
                System.out.println("#loadingDataDiscoveryDetailsActivity.onDetailsLoadedSuccessfully empty");
                summaryWebView.setVisibility(View.GONE);
            }
        } else {
            System.out.println("#loadingDataDiscoveryDetailsActivity.onDetailsLoadedSuccessfully the web is null");
        }

        // All four values are formatted with the event's own offset, so the times show in the
        // event's zone rather than the device's zone.
        String dateFrom = DateUtils.makeEventDateAndTimeFormat(getApplicationContext(),
                response.getEvent_tz_offset(), response.getEvent_datetime_from(), true);
        String dateTo = DateUtils.makeEventDateAndTimeFormat(getApplicationContext(),
                response.getEvent_tz_offset(), response.getEvent_datetime_to(), true);
        String timeStart = DateUtils.makeEventTime(getApplicationContext(),
                response.getEvent_tz_offset(), response.getEvent_datetime_from());
        String timeEnd = DateUtils.makeEventTime(getApplicationContext(),
                response.getEvent_tz_offset(), response.getEvent_datetime_to());
        // The visible start and end strings are the formatted date-time plus the event's time-zone
        // abbreviation, joined by a space.
        String eStart = dateFrom + " " + response.getEvent_tz_abbr();
        String eEnd = dateTo + " " + response.getEvent_tz_abbr();
        eventStart.setText(eStart);
        eventEnd.setText(eEnd);
        eventLocation.setText(response.getEvent_venue());

        // The map icon appears only for a non-empty location URL, and a tap hands the URL to
        // whichever app handles ACTION_VIEW for it. Mode 1 hides the icon again further down.
        if (!response.getEvent_location_url().isEmpty()) {
            map.setVisibility(View.VISIBLE);
            map.setOnClickListener(view -> {
                        Uri gmmIntentUri = Uri.parse(response.getEvent_location_url());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        startActivity(mapIntent);
                    }
            );
        } else {
            map.setVisibility(View.GONE);
        }
        eventMaxParticipants.setText(String.valueOf(response.getEvent_max_participants()));

        // RSVP events show the member's response time and the RSVP deadline, and other events show
        // the package closing date. For example, has_rsvp 1, member_reply 1 and responseon > 0
        // show the response timestamp, while a responseon of 0 leaves its text unchanged.
        if (response.getEvent_has_rsvp() == 1) {
            titleResponseTimestamp.setVisibility(response.getEvent_member_reply() == 1 ? View.VISIBLE : View.GONE);
            responseTime.setVisibility(response.getEvent_member_reply() == 1 ? View.VISIBLE : View.GONE);
            if (response.getResponseon() > 0) {
                // Uses offset 0, unlike the event dates, so the response time is formatted without
                // the event zone shift.
                responseTime.setText(DateUtils.makeEventDateAndTimeFormat(getApplicationContext(), 0, response.getResponseon(), true));
            }
            titleHeadline.setText(getString(R.string.rsvp_deadline));
            deadline.setVisibility(response.getEvent_rsvp_deadline() != 0 ? View.VISIBLE : View.GONE);
            deadline.setText(" ");
            deadline.append(DateUtils.makeEventDateAndTimeFormat(getApplicationContext(), response.getEvent_tz_offset(), response.getEvent_rsvp_deadline(), true));
        } else {
            titleResponseTimestamp.setVisibility(View.GONE);
            responseTime.setVisibility(View.GONE);
            titleHeadline.setText(getString(R.string.closing_date));
            deadline.setText(" ");
            deadline.append(DateUtils.makeEventDateAndTimeFormat(getApplicationContext(), response.getEvent_tz_offset(), response.getEvent_pkg_closing_dt(), true));
        }

        // Builds the spinner lines and pricing entries in one loop so their indexes match.
        // Currency and amount are joined with no space: name "Standard", currency "$" and amount
        // 50 give "1. Standard - $50".
        if (response.getEvent_packages().size() > 0) {
            pricingLayout.setVisibility(View.VISIBLE);
            pricing.clear();
            packageList.clear();
            for (int i = 0; i < response.getEvent_packages().size(); i++) {
                packageList.add((i + 1) + ". " + response.getEvent_packages().get(i).getName() + " - " + response.getEvent_packages().get(i).getCurrency() + response.getEvent_packages().get(i).getAmount());
                pricing.add(new EventPackages(response.getEvent_packages().get(i).getPackage_id(), response.getEvent_packages().get(i).getName(), response.getEvent_packages().get(i).getCurrency(), response.getEvent_packages().get(i).getAmount()));
            }
            pricingAdapter.notifyDataSetChanged();
        } else {
            pricingLayout.setVisibility(View.GONE);
        }

        // These visibilities override the ones set above. The deadline shows only if the member
        // can reply and, for RSVP events, only if the RSVP deadline is nonzero; has_rsvp 1 with
        // deadline 0 hides it.
        titleHeadline.setVisibility(response.getEvent_member_reply() == 1 ? View.VISIBLE : View.GONE);
        deadline.setVisibility(response.getEvent_member_reply() == 1
                && (response.getEvent_has_rsvp() != 1 || response.getEvent_rsvp_deadline() != 0) ? View.VISIBLE : View.GONE);
        rsvp.setVisibility(response.getEvent_member_reply() == 1 ? View.VISIBLE : View.GONE);
        // Status 3 shows an attending button in green and 4 a declined button in red, both enabled
        // until the response expires. Any other status shows "closed" only once expired and
        // otherwise keeps the button's current text and tint.
        if (response.getEvent_has_rsvp() == 1) {
            boolean resExpired = response.getResponse_expired() == 1;
            if (response.getRsvp_status() == 3) {
                rsvp.setEnabled(!resExpired);
                rsvp.setText(getString(R.string.willBeAttending));
                rsvp.setBackgroundTintList(getResources().getColorStateList(R.color.colorGreen));
            } else if (response.getRsvp_status() == 4) {
                rsvp.setEnabled(!resExpired);
                rsvp.setText(getString(R.string.declined));
                rsvp.setBackgroundTintList(getResources().getColorStateList(R.color.colorRed));
            } else if (resExpired) {
                rsvp.setEnabled(false);
                rsvp.setText("RSVP is closed");
                rsvp.setBackgroundTintList(getResources().getColorStateList(R.color.colorBlack));
            }
        } else {
            // The closing date is compared with System.currentTimeMillis, so it is treated as
            // epoch milliseconds. Once it has passed, payment is disabled.
            if (response.getEvent_pkg_closing_dt() < System.currentTimeMillis()) {
                rsvp.setEnabled(false);
                rsvp.setText("Payment is closed");
                rsvp.setBackgroundTintList(getResources().getColorStateList(R.color.colorBlack));
            } else {
                rsvp.setEnabled(true);
                rsvp.setText(getString(R.string.payNow));
            }
        }
        // The bar is hidden for news. Its tap passes 1 for RSVP events and 2 for other events to
        // the next screen.
        memberEventBar.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        memberEventBar.setOnClickListener(view -> {
            if (response.getEvent_has_rsvp() == 1) {
                MMSAnalysisActivity.start(DiscoveryDetailsActivity.this, response.getEvent_svr_uuid(), 1, true);
            } else {
                MMSAnalysisActivity.start(DiscoveryDetailsActivity.this, response.getEvent_svr_uuid(), 2, true);
            }
        });

        // The attendee count and the public bar appear together, and only when at least one
        // response exists.
        if (response.getEvent_response_count() > 0) {
            attendeesLayout.setVisibility(View.VISIBLE);
            publicEventBar.setVisibility(View.VISIBLE);
            number.setText(String.valueOf(response.getEvent_response_count()));
        } else {
            attendeesLayout.setVisibility(View.GONE);
            publicEventBar.setVisibility(View.GONE);
        }



        // Mode 1 also hides the map icon, overriding the location check above.
        if (mode == 0) {
            sponsorsList.setVisibility(View.VISIBLE);
            eventModeLayout.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            sponsorsList.setVisibility(View.GONE);
            eventModeLayout.setVisibility(View.GONE);
            map.setVisibility(View.GONE);
        }

        // The content stays hidden until this point, so the user never sees a half-filled screen.
        wrapperView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    /**
     * Wraps URL-like runs in anchor tags and returns a full HTML page with fixed body and link
     * colors. The pattern needs a newline right after the URL, and that newline becomes part of
     * the match, so "go ab.cd" followed by a newline becomes "go <a href='ab.cd\n'>ab.cd\n</a>".
     */
    public static String replaceLinkTags(String text) {
        System.out.println("DiscoveryDetailsActivity.replaceLinkTags: before = "+  text);
        Pattern pattern = Pattern.compile("\\b((https?|ftp):\\/\\/)?" +
                "[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[A-Za-z]{2,6}\\b(\\/[-a-zA-Z0-9@:%_\\+.~#?&//=]*)*" +
                "(?:\\/|\\b)\n");
        Matcher matcher = pattern.matcher(text);
        // appendReplacement copies the text between matches into this buffer, and appendTail adds
        // whatever follows the last match.
        StringBuffer s = new StringBuffer();
        while (matcher.find()) {
            String link = matcher.group(0);
            matcher.appendReplacement(s, "<a href='" + link + "'>" + link + "</a>");
        }
        matcher.appendTail(s);
        text = s.toString();
        System.out.println("DiscoveryDetailsActivity.replaceLinkTags: before = "+  text);
        return "<html><head><style type=\"text/css\">body{color:#424242;} a{color:#00B8D4; text-decoration:none; font-weight:bold;}</style></head><body>" + text + "</body></html>";
    }

    /**
     * A load failure only shows a toast and leaves the progress bar and content as they are.
     */
    @Override
    public void onDetailsLoadFailure(String message) {
        MessageUtils.showToastMessage(DiscoveryDetailsActivity.this, message);
    }

    /**
     * A successful RSVP answer refetches the whole item, so the button state, response time and
     * package data all come from the server again.
     */
    @Override
    public void onRespondedSuccessfully() {
        loadDetails();
    }

    @Override
    public void onRespondFailure(String message) {
        MessageUtils.showToastMessage(DiscoveryDetailsActivity.this, message);
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The position comes from the sponsors adapter, which is built over sponsorsData, so both
     * refer to the same entry.
     */
    @Override
    public void onSponsorClicked(int position) {
        SponsorDetailsActivity.start(DiscoveryDetailsActivity.this, sponsorsData.get(position).getName(),
                sponsorsData.get(position).getImageUrl(), sponsorsData.get(position).getType(),
                sponsorsData.get(position).getProfile(), sponsorsData.get(position).getWebsite(),
                sponsorsData.get(position).getFileType());
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_details;
    }

    /**
     * Fills the presenter field with a component built on the application component, with this
     * activity as the module's view.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerDiscoveryDetailsComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .discoveryDetailsModule(new DiscoveryDetailsModule(this))
                .build()
                .inject(this);
    }


    /**
     * Static so it needs only a Context. It sends the link as plain text through a chooser, and a
     * null link is sent as is.
     */
    public static void onClickShareEvent(Context context, String shareUrl) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.shareWith)));
    }

    /**
     * Picks one of three paths. An RSVP event not yet attended opens the attend/decline dialog, an
     * attended one (status 3) opens the decline dialog, and any event without RSVP opens a cart
     * page in the in-app browser.
     */
    public void onClickRsvp(EventDetailsResponse response) {
        // custom dialog

        if (response.getEvent_has_rsvp() == 1) {

            if (response.getRsvp_status() != 3) {
                LayoutInflater inflater = getLayoutInflater();
                final AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryDetailsActivity.this,
                        R.style.AlertDialogTheme);
                final AlertDialog dialog = builder.create();
                final View dialogView = inflater.inflate(R.layout.custom_dialog_rsvp, null);
                dialog.setView(dialogView);

                TextView name = dialogView.findViewById(R.id.dialog_event_name);
                name.setText(response.getEvent_name());
                TextView date = dialogView.findViewById(R.id.event_date);
                String startDate = DateUtils.makeEventDate(this, response.getEvent_tz_offset(), response.getEvent_datetime_from());
                String endDate = DateUtils.makeEventDate(this, response.getEvent_tz_offset(), response.getEvent_datetime_to());
                TextView time = dialogView.findViewById(R.id.event_time);
                String startTime = DateUtils.makeEventTime(this, response.getEvent_tz_offset(), response.getEvent_datetime_from());
                String endTime = DateUtils.makeEventTime(this, response.getEvent_tz_offset(), response.getEvent_datetime_to());
                String dateFrom = startDate + " " + startTime;
                String dateTo = endDate + " " + endTime;
                date.setText(dateFrom);
                time.setText(dateTo);
                TextView venue = dialogView.findViewById(R.id.event_venue);
                venue.setText(response.getEvent_venue());
                TextView txt = dialogView.findViewById(R.id.dialog_event_payment);
                Spinner spinner = dialogView.findViewById(R.id.event_dialog_spinner);
                // Without packages the spinner gets no adapter and is hidden, so its selected
                // position is -1 and the attend handlers send an empty package id.
                if (packageList.size() > 0) {
                    PackageAdapter adapter = new PackageAdapter(DiscoveryDetailsActivity.this, packageList);
                    spinner.setAdapter(adapter);
                } else {
                    txt.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                }
                // A declined member (status 4) sees only cancel and attend again; any other
                // unanswered status sees attend and decline.
                if (response.getRsvp_status() == 4) {
                    dialogView.findViewById(R.id.layout_cancel_attend).setVisibility(View.VISIBLE);
                    AppCompatButton btnCancel = dialogView.findViewById(R.id.btn_cancel);
                    btnCancel.setOnClickListener(view -> dialog.dismiss());
                    AppCompatButton btnAttend2 = dialogView.findViewById(R.id.btn_attend2);
                    btnAttend2.setOnClickListener(view -> {
                        // getSelectedItemPosition returns -1 when nothing is selected. Any other
                        // position indexes pricing, which lines up with packageList.
                        selection = spinner.getSelectedItemPosition();
                        if (selection > -1) {
                            packageID = pricing.get(selection).getPackage_id();
                        } else {
                            packageID = "";
                        }
                        if (NetworkUtil.isConnected(DiscoveryDetailsActivity.this)) {
                            // "3" marks attending, matching the status the button shows in green
                            // after the reload. Offline, the request is skipped silently but the
                            // dialog still closes.
                            presenter.respondRSVP(response.getEvent_svr_uuid(), "3", packageID);
                        }
                        dialog.dismiss();
                    });
                } else {
                    dialogView.findViewById(R.id.layout_attend_decline).setVisibility(View.VISIBLE);
                    AppCompatButton btnAttend = dialogView.findViewById(R.id.btn_attend);
                    btnAttend.setOnClickListener(view -> {
                        selection = spinner.getSelectedItemPosition();
                        if (selection > -1) {
                            packageID = pricing.get(selection).getPackage_id();
                        } else {
                            packageID = "";
                        }
                        if (NetworkUtil.isConnected(DiscoveryDetailsActivity.this)) {
                            presenter.respondRSVP(response.getEvent_svr_uuid(), "3", packageID);
                        }
                        dialog.dismiss();
                    });
                    AppCompatButton btnDecline = dialogView.findViewById(R.id.btn_decline);
                    btnDecline.setOnClickListener(view -> {
                        if (NetworkUtil.isConnected(DiscoveryDetailsActivity.this)) {
                            // "4" marks declining. The package id sent is whatever the last attend
                            // tap stored, or empty.
                            presenter.respondRSVP(response.getEvent_svr_uuid(), "4", packageID);
                        }
                        dialog.dismiss();
                    });
                }
                dialog.show();
            } else {
                LayoutInflater inflater = getLayoutInflater();
                final AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryDetailsActivity.this,
                        R.style.AlertDialogTheme);
                final AlertDialog dialog = builder.create();
                // Members already attending get a different layout that shows their booking and
                // offers only cancel or decline.
                final View dialogView = inflater.inflate(R.layout.custom_dialog_decline, null);
                dialog.setView(dialogView);

                TextView name = dialogView.findViewById(R.id.dialog_event_name);
                name.setText(response.getEvent_name());
                TextView date = dialogView.findViewById(R.id.event_date);
                String startDate = DateUtils.makeEventDate(this, response.getEvent_tz_offset(), response.getEvent_datetime_from());
                String endDate = DateUtils.makeEventDate(this, response.getEvent_tz_offset(), response.getEvent_datetime_to());
                TextView time = dialogView.findViewById(R.id.event_time);
                String startTime = DateUtils.makeEventTime(this, response.getEvent_tz_offset(), response.getEvent_datetime_from());
                String endTime = DateUtils.makeEventTime(this, response.getEvent_tz_offset(), response.getEvent_datetime_to());
                String dateFrom = startDate + " " + startTime;
                String dateTo = endDate + " " + endTime;
                date.setText(dateFrom);
                time.setText(dateTo);
                TextView venue = dialogView.findViewById(R.id.event_venue);
                venue.setText(response.getEvent_venue());
                TextView pkg = dialogView.findViewById(R.id.package_details);
                // Looks up the name of the package picked in this activity instance; if none
                // matches, the line is empty.
                pkg.setText(getPackageName(pricing, packageID));
                // responseon is used directly as epoch milliseconds for the booking date and time.
                String bookedDate = DateUtils.makeEventDate(getApplicationContext(), new Date(response.getResponseon()));
                String bookedTime = DateUtils.makeEventTime(getApplicationContext(), new Date(response.getResponseon()));
                TextView bookedTxt = dialogView.findViewById(R.id.time_booked);
                bookedTxt.setText(bookedDate + " " + bookedTime);

                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(view -> dialog.dismiss());
                Button btnDecline = dialogView.findViewById(R.id.btn_decline);
                btnDecline.setOnClickListener(view -> {
                    if (NetworkUtil.isConnected(DiscoveryDetailsActivity.this)) {
                        presenter.respondRSVP(response.getEvent_svr_uuid(), "4", packageID);
                    }
                    dialog.dismiss();
                });
                dialog.show();
            }
        } else {
            String urlText = response.getCart_lnk();
            String urlTextPrivate = response.getApplication_cart_url();
            WebActivity.start(DiscoveryDetailsActivity.this, response.getEvent_is_public() == 1 ?
                    urlTextPrivate :
                    (urlText.startsWith("http://") || urlText.startsWith("https://") ?
                            urlText :
                            "http://" + urlText), "", false);
        }
    }

    /**
     * Linear search that returns the first package whose id equals the given one, or an empty
     * string when there is no match or the list is empty.
     */
    private String getPackageName(List<EventPackages> pricing, String packageID) {
        for (EventPackages pkg : pricing) {
            if (pkg.getPackage_id().equals(packageID)) {
                return pkg.getName();
            }
        }
        return "";
    }

    /**
     * Spinner adapter over the prepared package lines. It uses the position as the item id and
     * reuses convertView, so each row only has its text replaced.
     */
    private class PackageAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final Activity activity;
        private final List<String> list;

        PackageAdapter(Activity ac, List<String> list) {
            activity = ac;
            this.list = list;

            // The inflater is taken once from the activity's system services and reused for every
            // row.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.event_package_row, null);
            TextView pkg = convertView.findViewById(R.id.package_text);
            pkg.setText(list.get(position));
            return convertView;
        }
    }
}
