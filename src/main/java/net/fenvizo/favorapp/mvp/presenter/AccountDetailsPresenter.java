/*
 * Handles the follow action of the account details screen: followAccount shows progress, sends the
 * member, account and flag to followOfficialAccount on an IO thread, and reports back on the main
 * thread. Both outcomes hide progress first, and stop() cancels a pending request so no callback
 * reaches a torn-down view. The @Inject fields are set after construction, so followAccount needs
 * apiService injected before it runs.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.FollowOfficialAccountReqBody;
import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the account details screen: follows an official account.
 */
public class AccountDetailsPresenter extends BasePresenter<AccountDetailsContract.AccountDetailsView>
        implements AccountDetailsContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Holds only the most recent request, which is the one stop() cancels.
     */
    private Subscription subscription;

    private final AccountDetailsContract.AccountDetailsView view;

    @Inject
    public AccountDetailsPresenter(AccountDetailsContract.AccountDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void followAccount(String memberId, String accountId, int flag) {
        view.showProgress();
        subscription = apiService.followOfficialAccount(new FollowOfficialAccountReqBody(memberId, accountId, flag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        view.hideProgress();
                        // A null body or any nonzero stat counts as failure and gets the fixed
                        // message, never text from the server.
                        if (response != null && response.getStat() == 0) {
                            view.onAccountFollowedSuccessfully();
                        } else {
                            view.onAccountFollowedFailure("Account could not be followed");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onAccountFollowedFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        // Unsubscribing drops the callbacks, so hideProgress is not called for a request cancelled
        // mid-flight.
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
