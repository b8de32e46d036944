/*
 * Drives the discovery filter screen with three independent requests through the injected
 * ApiService: the member's account list, the main event categories, and the sub-categories of one
 * category. Each request runs on the io scheduler, reports on the Android main thread, and is
 * added to one CompositeSubscription so that stop can cancel whatever is still pending.
 * fetchAccounts reads the member id and login token from SharedPreferences, so the injected fields
 * must be set before any fetch runs. Only fetchAccounts reports failures to the view; the category
 * calls drop them.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.EventsMainCategorisResponse;
import net.fenvizo.favorapp.mvp.model.EventsSubCategorisResponse;
import net.fenvizo.favorapp.mvp.model.GetAccountResponse;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.view.DiscoveryFilterContract;

import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the discovery filter screen: loads the member's accounts and the event categories
 * with their sub-categories. A stat of 0 means success; callbacks arrive on the main thread.
 */
public class DiscoveryFilterPresenter extends BasePresenter<DiscoveryFilterContract.DiscoveryFilterView>
        implements DiscoveryFilterContract.Presenter {

    private final DiscoveryFilterContract.DiscoveryFilterView view;
    /**
     * stop calls clear rather than unsubscribe, which cancels pending requests but leaves the
     * composite usable, so the same presenter can fetch again after stop.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;

    @Inject
    public DiscoveryFilterPresenter(DiscoveryFilterContract.DiscoveryFilterView view) {
        super(view);
        this.view = view;
    }

    /**
     * Same request as the circles filter's; the official and followed accounts go to the view as
     * one list.
     */
    @Override
    public void fetchAccounts() {
        // Missing keys give empty strings rather than null, and these are sent unchanged; the
        // member id goes as both the first and the last argument.
        String member = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        subscriptions.add(apiService.getAccountsListV2(member, 1, 0, 1, loginToken, member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // The body is read as a raw string and parsed with a fresh Gson;
                            // reading the body can throw IOException, which the catch below turns
                            // into a failure with that exception's message.
                            GetAccountResponse accountResponse = new Gson().fromJson(response.string(), GetAccountResponse.class);
                            if (accountResponse != null && accountResponse.getStat() == 0) {
                                // Official accounts come first, then followed ones; a null list
                                // adds nothing and entries found in both lists are kept twice, so
                                // stat 0 with both lists null sends an empty list as a success.
                                List<MembersAccountsResponse> accounts = new ArrayList<>();
                                if (accountResponse.getOfficial_accounts() != null) {
                                    accounts.addAll(accountResponse.getOfficial_accounts());
                                }
                                if (accountResponse.getFollowed_account() != null) {
                                    accounts.addAll(accountResponse.getFollowed_account());
                                }
                                view.onAccountsFetchedSuccessfully(accounts);
                            } else {
                                // A null parse result and a non-zero stat both end here with the
                                // generic emptyResponse text, never the server's own message.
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
                }));
    }

    @Override
    public void getEventsAccounts() {
        // Progress is hidden on success and on error alike, so on a non-zero stat or a null
        // category list the only visible effect is the progress closing.
        view.showProgress();
        subscriptions.add(apiService.getEventsMainCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventsMainCategorisResponse>() {
                    @Override
                    public void onSuccess(EventsMainCategorisResponse response) {
                        view.hideProgress();
                        if (response != null && response.getStat() == 0 && response.getMain_categories() != null) {
                            view.onEventCategoriesFetched(response.getMain_categories());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                    }
                }));
    }

    @Override
    public void getSubCategories(String categoryId) {
        // No progress is shown for sub-categories; the request is keyed only by categoryId and
        // sends no member id or token.
        subscriptions.add(apiService.getEventsSubCategories(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<EventsSubCategorisResponse>() {
                    @Override
                    public void onSuccess(EventsSubCategorisResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // A null sub-category map is replaced by an empty HashMap, so on stat
                            // 0 the view always gets a non-null map and can clear an earlier list.
                            view.onEventSubCategoriesFetched(response.getSub_categories() != null
                                    ? response.getSub_categories() : new HashMap<>());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The view has no failure callback for categories; the list stays as it is.
                    }
                }));
    }

    @Override
    public void stop() {
        // The base class stops first, then pending requests are cancelled, so no callback reaches
        // the view after stop.
        super.stop();
        subscriptions.clear();
    }
}
