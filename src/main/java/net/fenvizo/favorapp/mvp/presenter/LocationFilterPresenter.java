/*
 * Asks the server for the states of one country and passes them, or an error message, to the view.
 * fetchStates shows progress first. Both callbacks hide it before reporting, so a request that
 * completes or fails clears the progress indicator. The request runs on the io scheduler, and stop
 * cancels the latest one.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;

import java.util.ArrayList;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.StateLocationResponse;
import net.fenvizo.favorapp.mvp.view.LocationFilterContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the location picker: loads the states of one country. A stat of 0 means success;
 * callbacks arrive on the main thread.
 */
public class LocationFilterPresenter extends BasePresenter<LocationFilterContract.LocationView>
        implements LocationFilterContract.Presenter {

    private final LocationFilterContract.LocationView view;
    /**
     * Replaced by each fetchStates call; stop unsubscribes it if it is still active.
     */
    private Subscription subscription;
    @Inject
    ApiService apiService;
    @Inject
    Context context;

    @Inject
    public LocationFilterPresenter(LocationFilterContract.LocationView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchStates(int countryId) {
        view.showProgress();
        subscription = apiService.getStatesByCountryId(countryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<StateLocationResponse>() {
                    @Override
                    public void onSuccess(StateLocationResponse response) {
                        view.hideProgress();
                        // A null data list becomes an empty list, so the view never receives null
                        // on success.
                        if (response != null && response.getStat() == 0) {
                            view.onStatesSuccessfullyLoaded(response.getData() != null ? response.getData() : new ArrayList<>());
                        } else {
                            // A null response has no errmsg, so the message comes from the
                            // emptyResponse string resource, read through the injected context.
                            view.onStatesLoadFailure(response != null ? response.getErrmsg() : context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onStatesLoadFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
