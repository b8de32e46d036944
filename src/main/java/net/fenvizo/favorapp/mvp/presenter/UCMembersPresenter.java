/*
 * Loads one page of the members of a unit committee of an account, optionally filtered by search
 * letters, and gives the rows together with a state token to the view. Empty strings for letters
 * or state token are turned into null before the request is made. The request runs on an io
 * thread, the result reaches the view on the main thread, and stop() cancels a request that is
 * still pending. No progress indicator is shown by this presenter.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersResponse;
import net.fenvizo.favorapp.mvp.view.UCMembersContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the committee members screen: one page of members, optionally filtered by the
 * letters typed in the search field.
 */
public class UCMembersPresenter extends BasePresenter<UCMembersContract.UCMembersView>
        implements UCMembersContract.Presenter {

    /**
     * Sent with every request as the page size, so each call asks for up to this many members.
     */
    private static final int PAGE_SIZE = 50;

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final UCMembersContract.UCMembersView view;

    @Inject
    public UCMembersPresenter(UCMembersContract.UCMembersView view) {
        super(view);
        this.view = view;
    }

    /**
     * Empty search letters are left out of the query, which asks for the whole list; an empty state
     * token asks for the first page.
     */
    @Override
    public void fetchAccountsUCMembers(String accountId, String ucId, String searchLetters, String stateToken) {
        // Null and an empty string are treated alike: "" becomes null and "ab" stays "ab", so the
        // view need not tell the two apart.
        String letters = searchLetters == null || searchLetters.isEmpty() ? null : searchLetters;
        // The state token gets the same treatment inline: null or "" is sent as null, any other
        // value is passed unchanged.
        subscription = apiService.getAccountsUCMembers(accountId, ucId, PAGE_SIZE, letters, stateToken == null || stateToken.isEmpty() ? null : stateToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<AccountsUCMembersResponse>() {
                    @Override
                    public void onSuccess(AccountsUCMembersResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The returned state token is passed to the view together with the
                            // data, so the view holds it for a later call.
                            view.onAccountsUCMembersFetchedSuccessfully(response.getData(), response.getState_token());
                        } else {
                            // A null response or a nonzero stat gives the fixed "Members could not
                            // be loaded" text.
                            view.onAccountsUCMembersFailure("Members could not be loaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // getMessage() may be null for some throwables.
                        view.onAccountsUCMembersFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Only the most recent request is held, so only that one can be cancelled here.
            subscription.unsubscribe();
        }
    }
}
