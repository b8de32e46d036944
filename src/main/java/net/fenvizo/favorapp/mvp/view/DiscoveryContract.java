package net.fenvizo.favorapp.mvp.view;

import java.util.HashMap;
import java.util.List;

import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.mvp.model.SurveyList;

/**
 * Contract between the discovery feed (events, news, surveys) and its presenter. Positions are the
 * feed rows a request was made for.
 */
public interface DiscoveryContract {

    interface EventsView extends BaseView {
        /**
         * Events and surveys grouped by category name.
         */
        void onEventsLoadedSuccessfully(HashMap<String, List<EventListsEvents>> events, HashMap<String, List<SurveyList>> surveys);

        void onEventsLoadFailure(String errorMessage);

        void onEventBookmarkedSuccessfully();

        void onEventBookmarkFailure(String errorMessage);

        void onEventRatedSuccessfully(int position, float rateAverage, int rate);

        void onEventRateFailure(String errorMessage);

        void onReadUpdatedSuccessfully(int position);

        void onReadUpdateFailure(String msg);

        /**
         * status of the row's last comment: 0 sending, 1 sent, -1 failed.
         */
        void onDisplayStatus(int position, int status);
    }

    interface Presenter {
        /**
         * isPublic 1 lists public events, 0 the member's; includeSurvey 1 adds surveys. A
         * location (lat/lng, or country and state ids) narrows the list when not 0.
         */
        void fetchEvents(int isPublic, int includeSurvey, float lat, float lng, int countryId, int stateId);

        void updateReadStatus(String eventId, int position);

        void postComment(String cltmsgid, String eventId, String text, String replyTo, String parentCommentUuid, int position);

        void rateEvent(String eventId, int rate, int position);
    }
}
