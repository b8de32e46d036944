/*
 * Validates the sign-up form, checks the phone number against the device's country, and registers
 * the user with a device id kept in SharedPreferences. Required fields are checked in the order
 * phone, name, password, and the first empty one stops the flow with its own view callback. On an
 * accepted reply a value from the server is saved under otpTimeOut and passed to the view. It also
 * reports to the view whether Google Play services are available.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.SignUpReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SignUpResponse;
import net.fenvizo.favorapp.mvp.view.SignUpContract;
import net.fenvizo.favorapp.utils.Helper;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpPresenter extends BasePresenter<SignUpContract.SignUpView> implements SignUpContract.Presenter {

    private final SignUpContract.SignUpView view;
    @Inject
    ApiService apiService;
    private Subscription subscription;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;

    @Inject
    public SignUpPresenter(SignUpContract.SignUpView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void SignUpUser() {
        String phone = view.getPhone();
        String name = view.getName();
        view.getEmail();
        String password = view.getPassword();
        view.getConfirmPassword();


        // Each check returns early, so at most one error callback fires per attempt.
        if (!Helper.isValidString(phone)) {
            view.onPhoneEmpty();
            return;
        }
        if (!Helper.isValidString(name)) {
            view.onNameEmpty();
            return;
        }
        if (!Helper.isValidString(password)) {
            view.onPasswordEmpty();
            return;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            // The parsed number is discarded: parsing serves only as validation, using the country
            // code as the default region, and a NumberParseException is sent to onInvalidPhone
            // below.
            phoneUtil.parse(phone, Helper.getCountryCode(context));
            if (phone != null) {
                view.showProgress();
                // "0" means no device id exists yet; a random upper-case UUID is then made once
                // and stored, so later sign-ups from this install reuse the same id.
                String uuid = sharedPreferences.getString("uuid", "0");
                if (uuid.equals("0")) {
                    uuid = UUID.randomUUID().toString().toUpperCase();
                    sharedPreferences.edit().putString("uuid", uuid).apply();
                }
                SignUpReqBodyNew signUpReqBody1 = new SignUpReqBodyNew(phone, name, password, "", "", uuid);
                subscription = apiService.signUpNew(signUpReqBody1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new SingleSubscriber<SignUpResponse>() {
                            @Override
                            public void onSuccess(SignUpResponse signUpResponse) {
                                if (signUpResponse != null) {
                                    // Stat at or below zero counts as accepted except -2: stat 0
                                    // or -1 saves the wait value and calls onSignUpSuccess, while
                                    // -2 or any positive stat calls onSignUpFailure with the
                                    // server message.
                                    if (signUpResponse.getStat() <= 0) {
                                        if (signUpResponse.getStat() == -2) {
                                            view.onSignUpFailure(signUpResponse.getMsg());
                                        } else {
                                            // The value is saved before the view is told, so it is
                                            // already in preferences when the view reacts.
                                            sharedPreferences.edit().putInt("otpTimeOut", signUpResponse.getEnable_next_request_after()).apply();
                                            view.onSignUpSuccess(signUpResponse.getEnable_next_request_after());
                                        }
                                    } else {
                                        view.onSignUpFailure(signUpResponse.getMsg());
                                    }
                                    // Progress is hidden after either branch once a non-null reply
                                    // arrives.
                                    view.hideProgress();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.hideProgress();
                                view.onSignUpFailure(error.getMessage());
                            }
                        });
            } else view.onInvalidPhone();
        } catch (NumberParseException e) {
            e.printStackTrace();
            view.onInvalidPhone();
        }
    }

    @Override
    public void checkForGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS reports false with the raw result code so the view can act
        // on it; SUCCESS reports true.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result))
                view.googlePlayServicesStatus(false, result);
            else
                view.googlePlayServicesStatus(false, result);
            return;
        }
        view.googlePlayServicesStatus(true, result);
    }

    @Override
    public void stop() {
        // The base class stops first, then the sign-up request, if still pending, is cancelled so
        // it cannot call back into the view.
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
