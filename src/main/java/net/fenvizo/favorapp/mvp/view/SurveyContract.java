package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.SurveyDetailsResponse;

/**
 * Contract between the survey details screen and its presenter.
 */
public interface SurveyContract {

    interface SurveyView extends BaseView {
        void onDetailsLoadedSuccessfully(SurveyDetailsResponse response);

        void onDetailsLoadFailure(String error);
    }

    interface Presenter {
        void fetchSurveyDetails(String surveyId);
    }
}
