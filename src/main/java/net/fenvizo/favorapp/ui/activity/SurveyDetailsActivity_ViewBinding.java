/*
 * Binds the views of SurveyDetailsActivity to its fields and clears them again. Construction looks
 * up each view by id under a root view and assigns it to the matching field on the activity.
 * unbind sets every one of those fields back to null and drops the reference to the activity, so a
 * binding can be undone only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;

public class SurveyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as cleared.
   */
  private SurveyDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, or the
   * lookups find nothing and throw.
   */
  public SurveyDetailsActivity_ViewBinding(SurveyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the given class, and
   * the quoted field name appears in that error. Fields are assigned in order, so a failure part
   * way leaves the earlier fields set.
   */
  public SurveyDetailsActivity_ViewBinding(SurveyDetailsActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.sponsorLogo = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorLogo, "field 'sponsorLogo'", ImageView.class);
    target.sponsorRole = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsorRole, "field 'sponsorRole'", TextView.class);
    target.surveyDetails = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.surveyDetails, "field 'surveyDetails'", TextView.class);
    target.referenceNumber = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.referenceNumber, "field 'referenceNumber'", TextView.class);
    target.surveyTitle = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.surveyTitle, "field 'surveyTitle'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.summary, "field 'summary'", TextView.class);
    target.sentDateValue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sentDateValue, "field 'sentDateValue'", TextView.class);
    target.startDateValue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.startDateValue, "field 'startDateValue'", TextView.class);
    target.endDateValue = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.endDateValue, "field 'endDateValue'", TextView.class);
    target.startSurvey = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.startSurvey, "field 'startSurvey'", AppCompatButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.sponsor = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.sponsor, "field 'sponsor'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SurveyDetailsActivity target = this.target;
    // A second call finds target null and throws, because the first call already cleared the
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.sponsorLogo = null;
    target.sponsorRole = null;
    target.surveyDetails = null;
    target.referenceNumber = null;
    target.surveyTitle = null;
    target.summary = null;
    target.sentDateValue = null;
    target.startDateValue = null;
    target.endDateValue = null;
    target.startSurvey = null;
    target.progressBar = null;
    target.sponsor = null;
  }
}
