/*
 * Loads one page of lines of business for an account and a ucId, and reports either the list or an
 * error message to the view. fetchLOBList reads the member id and login token from
 * SharedPreferences, so the injected fields must be set before it runs. The request runs on the io
 * scheduler, and its result comes back on the main thread. The subscription of the latest request
 * is kept so that stop can cancel it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.LOBListResponse;
import net.fenvizo.favorapp.mvp.view.LOBContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the lines of business screen: the businesses of a committee with their members.
 */
public class LineOfBusinessPresenter extends BasePresenter<LOBContract.LOBListView>
        implements LOBContract.Presenter {

    /**
     * Fixed count sent as the page size with every list request.
     */
    private static final int PAGE_SIZE = 50;

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Set by each fetch to the newest request; stop cancels it if it is still running.
     */
    private Subscription subscription;

    private final LOBContract.LOBListView view;

    @Inject
    public LineOfBusinessPresenter(LOBContract.LOBListView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchLOBList(String accountId, String ucId) {
        // Missing keys become empty strings, and the request is still sent with them.
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getLineOfBusinessList(accountId, ucId, PAGE_SIZE, loginToken, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<LOBListResponse>() {
                    @Override
                    public void onSuccess(LOBListResponse response) {
                        // getStat is checked for null before the comparison because it returns a
                        // boxed value. Only stat 0 counts as success; any other outcome gets a
                        // fixed message.
                        if (response != null && response.getStat() != null && response.getStat() == 0) {
                            view.onLOBLoadedSuccessfully(response.getData());
                        } else {
                            view.onLOBLoadedFailure("Lines of business could not be loaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onLOBLoadedFailure(error.getMessage());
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
