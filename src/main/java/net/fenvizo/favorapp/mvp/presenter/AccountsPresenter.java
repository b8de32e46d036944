/*
 * Loads the account lists for the accounts screens through two independent requests: fetchAccounts
 * reads memberId and loginToken from shared preferences and parses the raw reply itself, while
 * fetchOfficialAccounts posts a typed body and receives a parsed reply. Each runs on an IO thread,
 * delivers to the view on the main thread, and keeps its own subscription so both can be in flight
 * at once; stop() cancels whichever are still pending.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.GetAccountResponse;
import net.fenvizo.favorapp.mvp.model.OfficialAccountsReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountsResponse;
import net.fenvizo.favorapp.mvp.view.AccountsContract;

import okhttp3.ResponseBody;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the account list screens: the member's personal and official accounts, and the
 * official accounts the member may follow.
 */
public class AccountsPresenter extends BasePresenter<AccountsContract.AccountsView>
        implements AccountsContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Pending fetchAccounts request; stop() cancels it together with officialSubscription.
     */
    private Subscription subscription;

    private Subscription officialSubscription;

    private final AccountsContract.AccountsView view;

    @Inject
    public AccountsPresenter(AccountsContract.AccountsView view) {
        super(view);
        this.view = view;
    }

    /**
     * The body comes raw; it is read with Gson, as CirclesFilterPresenter reads the same reply
     * (MembersAccountsResponse has no Jackson creator), so the field names apply.
     */
    @Override
    public void fetchAccounts() {
        // With no stored member or token both read as "", and the request is still sent with those
        // empty values.
        String member = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        // The member id goes in both the first and the last argument; the three ints are fixed
        // request flags passed as they stand.
        subscription = apiService.getAccountsListV2(member, 1, 0, 1, loginToken, member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // response.string() reads the whole body at once and can be read only
                            // once; Gson returns null for an empty body, which falls to the
                            // failure branch below.
                            GetAccountResponse accountResponse = new Gson().fromJson(response.string(), GetAccountResponse.class);
                            if (accountResponse != null && accountResponse.getStat() == 0) {
                                view.onAccountsFetchedSuccessfully(accountResponse.getPreferred_accounts(), accountResponse.getOfficial_accounts());
                            } else {
                                // A null parse or a nonzero stat reports the localized
                                // emptyResponse text rather than any server message.
                                view.onAccountsFailure(context.getString(R.string.emptyResponse));
                            }
                        } catch (IOException e) {
                            view.onAccountsFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAccountsFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void fetchOfficialAccounts(String memberId, int allowedToFollow) {
        officialSubscription = apiService.getOfficialAccounts(new OfficialAccountsReqBody(memberId, allowedToFollow))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<OfficialAccountsResponse>() {
                    @Override
                    public void onSuccess(OfficialAccountsResponse response) {
                        // Same rule as fetchAccounts: a null reply or a nonzero stat gives the
                        // emptyResponse text.
                        if (response != null && response.getStat() == 0) {
                            view.onOfficialAccountsFetchedSuccessfully(response.getData());
                        } else {
                            view.onOfficialAccountsFailure(context.getString(R.string.emptyResponse));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onOfficialAccountsFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        // Each subscription is checked separately, since either request may never have been
        // started.
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (officialSubscription != null && !officialSubscription.isUnsubscribed()) {
            officialSubscription.unsubscribe();
        }
    }
}
