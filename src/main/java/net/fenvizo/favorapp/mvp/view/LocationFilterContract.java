package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.StateData;

/**
 * Contract between the location picker and its presenter, which loads a country's states.
 */
public interface LocationFilterContract {

    interface LocationView extends BaseView {
        void onStatesSuccessfullyLoaded(List<StateData> states);

        void onStatesLoadFailure(String message);
    }

    interface Presenter {
        void fetchStates(int countryId);
    }
}
