/*
 * Fetches the unit committees of an account for the given member and shows a progress indicator
 * until the answer arrives. The request runs on an io thread and the result reaches the view on
 * the main thread: stat 0 passes the committee list on, and otherwise the server's error text is
 * handed over. stop() cancels a pending request.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.AccountsUCReqBody;
import net.fenvizo.favorapp.mvp.model.AccountsUCResponse;
import net.fenvizo.favorapp.mvp.view.UCContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the unit committees screen: the committees of an account the member may see.
 */
public class UCPresenter extends BasePresenter<UCContract.UCView> implements UCContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final UCContract.UCView view;

    @Inject
    public UCPresenter(UCContract.UCView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchAccountsUC(String memberId, String accountId) {
        // Both callbacks hide this again, so the indicator is cleared on success, on a server
        // failure and on a network error.
        view.showProgress();
        // The ids come from the caller, so this presenter reads no preferences.
        subscription = apiService.getAccountsUC(new AccountsUCReqBody(memberId, accountId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<AccountsUCResponse>() {
                    @Override
                    public void onSuccess(AccountsUCResponse response) {
                        view.hideProgress();
                        // Stat 0 is the only success case; the committee list is passed on exactly
                        // as it came from the server.
                        if (response != null && response.getStat() == 0) {
                            view.onAccountsUCFetchedSuccessfully(response.getUc());
                        } else {
                            // A nonzero stat passes the server's errmsg through; a null response
                            // has no message, so an empty string is sent instead.
                            view.onAccountsUCFailure(response != null ? response.getErrmsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onAccountsUCFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Cancels only the request stored by the last fetchAccountsUC call.
            subscription.unsubscribe();
        }
    }
}
