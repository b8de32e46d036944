/*
 * Shows one survey that is loaded by id. start() passes the id as an extra, and onViewReady reads
 * it back and asks the injected SurveyDetailsPresenter for the details. The presenter reports back
 * through the SurveyView callbacks, either onDetailsLoadedSuccessfully or onDetailsLoadFailure,
 * and the success path fills the header, summary, dates and sponsor block and stores the survey's
 * response URL. resolveDaggerDependency builds a component that gives the presenter this activity
 * as its view and injects it. The start button then hands the stored URL to WebActivity.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerSurveyDetailsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.SurveyDetailsModule;
import net.fenvizo.favorapp.mvp.model.SurveyDetailsResponse;
import net.fenvizo.favorapp.mvp.presenter.SurveyDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.SurveyContract;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.MessageUtils;

public class SurveyDetailsActivity extends BaseActivity implements SurveyContract.SurveyView {

    /**
     * Holds the response URL from the last successful load; it stays null until one arrives.
     */
    private String link;

    @BindView(net.fenvizo.favorapp.R.id.referenceNumber)
    protected TextView referenceNumber;

    @BindView(net.fenvizo.favorapp.R.id.sponsorLogo)
    protected ImageView sponsorLogo;

    @BindView(net.fenvizo.favorapp.R.id.sponsorRole)
    protected TextView sponsorRole;

    @BindView(net.fenvizo.favorapp.R.id.surveyTitle)
    protected TextView surveyTitle;

    @BindView(net.fenvizo.favorapp.R.id.surveyDetails)
    protected TextView surveyDetails;

    @BindView(net.fenvizo.favorapp.R.id.summary)
    protected TextView summary;

    @BindView(net.fenvizo.favorapp.R.id.sentDateValue)
    protected TextView sentDateValue;

    @BindView(net.fenvizo.favorapp.R.id.startDateValue)
    protected TextView startDateValue;

    @BindView(net.fenvizo.favorapp.R.id.endDateValue)
    protected TextView endDateValue;

    @BindView(net.fenvizo.favorapp.R.id.startSurvey)
    protected AppCompatButton startSurvey;

    @BindView(net.fenvizo.favorapp.R.id.sponsor)
    protected ViewGroup sponsor;

    @BindView(net.fenvizo.favorapp.R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.back)
    protected ImageView back;

    /**
     * Set by the Dagger component in resolveDaggerDependency, and must be present before
     * loadDetails runs.
     */
    @Inject
    SurveyDetailsPresenter presenter;

    /**
     * Becomes "" when the extra is missing, and stays null when the intent has no extras at all.
     */
    private String id;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, SurveyDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        if (intent.getExtras() != null) {
            id = intent.getExtras().getString("id", "");
        }

        back.setOnClickListener(v -> finish());

        loadDetails();

        // The listener reads link when it is tapped, not when it is set, so it picks up the URL
        // stored by a later successful load.
        startSurvey.setOnClickListener(view -> WebActivity.start(this, link,  "", true));
    }

    private void loadDetails() {
        presenter.fetchSurveyDetails(id);
    }

    @Override
    public void onDetailsLoadedSuccessfully(SurveyDetailsResponse response) {

        String orgName = "";
        // The sponsor block is shown only when the account list is non-empty, and its first entry
        // supplies both the logo and the name.
        if (response.getData().getFu_account_info().size() > 0) {

            sponsor.setVisibility(View.VISIBLE);
            GlideApp
                    .with(this)
                    .load(response.getData().getFu_account_info().get(0).getMedia_thumb_url())
                    .into(sponsorLogo);
            orgName = response.getData().getFu_account_info().get(0).getName();
            sponsorRole.setText(orgName);
        } else {
            sponsor.setVisibility(View.GONE);
        }

        // The heading falls back to the generic survey_details string when there is no sponsor
        // entry.
        if (!orgName.isEmpty()) {
            surveyDetails.setText(orgName);
        } else {
            surveyDetails.setText(getString(net.fenvizo.favorapp.R.string.survey_details));
        }


        // The label and the survey code are joined by one space, so a label "Ref" and code "X1"
        // give "Ref X1".
        String reference = getString(net.fenvizo.favorapp.R.string.referenceNumber) + " " + response.getData().getSurvey_code();

        referenceNumber.setText(reference);

        surveyTitle.setText(response.getData().getSurvey_name());

        // API 24 and up need the two-argument fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            summary.setText(Html.fromHtml(response.getData().getSurvay_summary(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            summary.setText(Html.fromHtml(response.getData().getSurvay_summary())); // or for older api

        }

        // The same offset is applied to the sent, start and end dates, so all three are shown
        // relative to one time zone.
        long survey_tz_offset = response.getData().getSurvey_tz_offset();
        sentDateValue.setText(DateUtils.makeEventDate(getApplicationContext(),survey_tz_offset, response.getData().getSurvey_sent_on()));
        startDateValue.setText(DateUtils.makeEventDate(getApplicationContext(),survey_tz_offset, response.getData().getSurvey_dt_fr()));
        endDateValue.setText(DateUtils.makeEventDate(getApplicationContext(),survey_tz_offset, response.getData().getSurvey_dt_to()));

        // Stored last, so the start button only gains a URL after the fields above have been set.
        link = response.getData().getSurvey_url_respond();

        // The presenter hides the progress too, on failure as well.
        hideProgress();
    }

    @Override
    public void onDetailsLoadFailure(String error) {
        MessageUtils.showToastMessage(this, error);
    }

    @Override
    public void showProgress() {
        // The null check keeps a callback that arrives before binding, or after the views are
        // cleared, from crashing.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // Builds the component from the application component and a module that wraps this
        // activity, and then injects presenter.
        DaggerSurveyDetailsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .surveyDetailsModule(new SurveyDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        // The layout is read from the app's R rather than the imported production R.
        return net.fenvizo.favorapp.R.layout.activity_survey_details;
    }
}
