/*
 * Asks ApiService for the companies of a committee, with their members, in one request of at most
 * PAGE_SIZE entries. The request runs on the io scheduler and the result is reported on the main
 * thread. No progress indicator is shown or hidden here. The request is stored so stop() can
 * cancel it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CompanyListMemberResponse;
import net.fenvizo.favorapp.mvp.view.CompanyListContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the company members screen: the companies of a committee with their members.
 */
public class CompanyListPresenter extends BasePresenter<CompanyListContract.CompanyListView>
        implements CompanyListContract.Presenter {

    /**
     * Sent as the size argument of getCompanyListMembers, so a single call asks for no more than
     * 50 entries.
     */
    private static final int PAGE_SIZE = 50;

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final CompanyListContract.CompanyListView view;

    @Inject
    public CompanyListPresenter(CompanyListContract.CompanyListView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchCompanyList(String accountId, String ucId) {
        // accountId and ucId come from the caller and are passed on unchanged. The preferences are
        // not read here.
        subscription = apiService.getCompanyListMembers(accountId, ucId, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CompanyListMemberResponse>() {
                    @Override
                    public void onSuccess(CompanyListMemberResponse response) {
                        // The data is handed over as returned. Any stat other than 0, or a null
                        // response, counts as a failure.
                        if (response != null && response.getStat() == 0) {
                            view.onCompanyListLoadedSuccessfully(response.getData());
                        } else {
                            // The server's message is not shown. The view always gets this fixed
                            // English text for a non-zero stat.
                            view.onCompanyListLoadedFailure("Companies could not be loaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCompanyListLoadedFailure(error.getMessage());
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
