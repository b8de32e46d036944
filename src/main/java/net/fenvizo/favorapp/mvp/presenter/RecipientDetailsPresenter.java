/*
 * Loads another user's profile details for the recipient screen and pushes the local alias map to
 * the server as a key-value entry. Both calls read the member id and login token from
 * SharedPreferences, run on the io scheduler and deliver on the main thread. The profile fetch and
 * the alias upload keep separate Subscription fields, so stop() can cancel one without touching
 * the other.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.KeyValueSaveReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.view.RecipientDetailsContract;
import net.fenvizo.favorapp.utils.Constants;

import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipientDetailsPresenter extends BasePresenter<RecipientDetailsContract.RecipientDetailsView> implements RecipientDetailsContract.Presenter {

    private final RecipientDetailsContract.RecipientDetailsView view;
    private Subscription subscription;
    private Subscription aliasSubscription;

    @Inject ApiService apiService;
    @Inject SharedPreferences sharedPreferences;

    @Inject
    public RecipientDetailsPresenter(RecipientDetailsContract.RecipientDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchProfileDetails(String userId) {
        // The target user's id goes in the body with "0", while the caller's own member id from
        // preferences is the third argument.
        ProfileDetailsReqBody profileDetailsReqBody = new
                ProfileDetailsReqBody(userId, "0");
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        subscription = apiService.getProfileDetailsV1(profileDetailsReqBody,loginToken,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
            @Override
            public void onSuccess(ProfileDetailsResponse profileDetailsResponse) {
                if(profileDetailsResponse!=null) {
                    // Only stat 0 is forwarded as success. A non-zero stat is reported as a failure.
                    if (profileDetailsResponse.getStat() == 0)
                        view.onProfileDetailsFetchedSuccessfully(profileDetailsResponse);
                    else
                        view.onProfileDetailsFailure("Unable to fetch profile details");
                } else {
                    // A null response gets the same message as a non-zero stat, so the view gets
                    // exactly one callback for every reply or error.
                    view.onProfileDetailsFailure("Unable to fetch profile details");
                }
            }

            @Override
            public void onError(Throwable error) {
                view.onProfileDetailsFailure(error.getMessage());
            }
        });
    }

    @Override
    public void uploadAliasToServer() {
        String memberId = sharedPreferences.getString("memberId", "");
        String prefLTK = sharedPreferences.getString("loginToken", "");

        // The alias list is turned into JSON through the raw HashMap type, so Gson is given no
        // generic key or value types.
        Type type = new TypeToken<HashMap>() {
        }.getType();
        String aliasList = new Gson().toJson(Constants.aliasList, type);

        // The JSON string is stored on the server under the key "aliasList" for this member.
        KeyValueSaveReqBody keyValueSaveReqBody = new KeyValueSaveReqBody(memberId, "aliasList", aliasList);
        // The outcome is only logged; the view is not told whether the upload succeeded or failed.
        aliasSubscription = apiService.setKeyValue(keyValueSaveReqBody, prefLTK, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) {
                        Log.d("success", "success");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.d("error", String.valueOf(error.getLocalizedMessage()));
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // Only the profile fetch is cancelled; the alias upload is left to finish.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
