/*
 * Sends the stored member id and login token to the log-out endpoint on an io thread and gives the
 * outcome to the settings view on the main thread. When the server accepts, a second chain deletes
 * the Firebase instance id before onLogoutSuccess is called, so the view hears of success only
 * after that deletion has finished or thrown. The subscription of the log-out request is kept in a
 * field, and stop() cancels it if it is still pending.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.LogoutReqBody;
import net.fenvizo.favorapp.mvp.view.SettingsContract;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the settings screen: ends the session on the server. The screen clears the local
 * data once the server has accepted the log-out.
 */
public class SettingsPresenter extends BasePresenter<SettingsContract.SettingsView> implements SettingsContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Context context;

    /**
     * Holds the most recent log-out request; each logout() call overwrites it, so stop() can only
     * cancel the newest one.
     */
    private Subscription subscription;
    private final SettingsContract.SettingsView view;

    @Inject
    public SettingsPresenter(SettingsContract.SettingsView view) {
        super(view);
        this.view = view;
    }

    /**
     * Stat 0 drops this device's push token as well, then reports success. Any other stat or a
     * network error is reported as a failure, and nothing local is touched.
     */
    @Override
    public void logout() {
        // Missing keys give empty strings rather than null, so the request body is built even when
        // nothing has been stored yet.
        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        LogoutReqBody body = new LogoutReqBody(memberId, token);

        subscription = apiService.logout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        // A null response is handled like any nonzero stat: the view gets the
                        // fixed "Logout failed" text.
                        if (response != null && response.getStat() == 0) {
                            Observable.fromCallable(() -> {
                                try {
                                    // Blocking call, hence the io thread.
                                    FirebaseInstanceId.getInstance().deleteInstanceId();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The callable returns true whether or not deleteInstanceId threw,
                                // so onLogoutSuccess is called in both cases once the io work
                                // ends.
                                return true;
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(done -> view.onLogoutSuccess());
                        } else {
                            view.onLogoutFailure("Logout failed");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Throwable.getMessage() may be null, so the view must accept a null
                        // message here.
                        view.onLogoutFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // The null check covers stop() before any logout() call; the isUnsubscribed check skips a
        // request that has already finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
