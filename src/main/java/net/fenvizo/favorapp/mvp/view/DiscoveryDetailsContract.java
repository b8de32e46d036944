package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.EventDetailsResponse;

/**
 * Contract between the details screen of one discovery event (or news item) and its presenter.
 */
public interface DiscoveryDetailsContract {

    interface DicoveryDetailsView extends BaseView {
        void onDetailsLoadedSuccessfully(EventDetailsResponse response);

        void onDetailsLoadFailure(String message);

        void onRespondedSuccessfully();

        void onRespondFailure(String message);
    }

    interface Presenter {
        void fetchDetails(String eventId);

        /**
         * response is "3" to attend and "4" to decline; packageId is the chosen price package or "".
         */
        void respondRSVP(String eventId, String response, String packageId);
    }
}
