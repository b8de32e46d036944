package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisData;
import net.fenvizo.favorapp.mvp.model.EventStatisticsData;

/**
 * Contract between the event analysis screens (RSVP, sales, attendees) and their presenter. One of
 * the two results is null: RSVP statistics for type 1, sales analysis for type 2.
 */
public interface AnalysisContract {

    interface AnalysisView extends BaseView {
        void onStatisticsLoadedSuccessfully(EventStatisticsData eventStatistics, EventSalesAnalysisData eventSalesAnalysis);

        void onStatisticsLoadFailure(String message);
    }

    interface Presenter {
        void fetchStatistics(String eventId, int type, int onlyAttendingDetails);
    }
}
