/*
 * Drives the login screen: it sends password-reset emails, logs in by phone number or social-media
 * account, requests SMS verification codes and checks for Google Play services. Each network call
 * is an RxJava Single that runs on the io scheduler and delivers its result on the Android main
 * thread. The Subscription of the latest call is kept in one field, and stop() cancels it. A
 * successful phone or social login writes the login name, token, member id and login type to
 * SharedPreferences, then calls getAliasList. That method reads the stored token back, merges the
 * server's alias map into Constants.aliasList, and reports success once its request finishes,
 * whether or not it succeeded.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.GetVerificationCodeResponseNew;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.PhoneLoginReqBody;
import net.fenvizo.favorapp.mvp.model.ResetPasswordReqBody;
import net.fenvizo.favorapp.mvp.model.ResetPasswordResponse;
import net.fenvizo.favorapp.mvp.model.SMSVerCodeReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SocialMediaLoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.model.keyValueResponse;
import net.fenvizo.favorapp.mvp.view.LoginContract;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.SignaturesKt;
import net.fenvizo.favorapp.utils.SocialMediaProviders;

import okhttp3.ResponseBody;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Gson gson;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Context context;

    /**
     * Holds only the most recently started request. Each new call overwrites the reference, so
     * stop() can cancel just that one.
     */
    private Subscription subscription;
    private final LoginContract.LoginView view;
    /**
     * Copied from the view in loginUser so the async success callback can store the login name.
     * socialMediaLogin also writes this field, not its own id parameter, as loginName.
     */
    private String id;
    private String password;

    @Inject
    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void submitEmail() {
        final String email = view.getEmail();
        ResetPasswordReqBody resetPasswordReqBody = new ResetPasswordReqBody(email);

        subscription = apiService.resetPassword(resetPasswordReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResetPasswordResponse>() {
                    @Override
                    public void onSuccess(ResetPasswordResponse response) {
                        if (response != null) {
                            if (response.getStat() == 0) {
                                view.onResetEmailSuccess();
                            } else {
                                view.onResetEmailFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A transport or parse error reaches the view as the throwable's message.
                        view.onResetEmailFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void loginUser() {
        // A push token that was never stored is sent as an empty string.
        String pushToken = sharedPreferences.getString("pushToken","");

        // Creates and saves a random device uuid on first use. loginUser does not send it, but the
        // SMS request and the social signup body read it later.
        if(sharedPreferences.getString("uuid","").equals("")){
            String newuuid = UUID.randomUUID() + "";
            sharedPreferences.edit().putString("uuid", newuuid).apply();
        }

        id = view.getID();
        password = view.getPassword();
        Phonenumber.PhoneNumber phoneNumber2 = null;
        Single<LoginResponse> phoneLoginResponse = null;

        if (!Helper.isValidString(id)) {
            view.onIdEmpty();
        }else if (!Helper.isValidString(password)) {
            view.onPasswordEmpty();
        }else {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            try {
                // The context's country code is the default region, used only when the id has no
                // leading + and country code. For example, "+44 20 7946 0958" parses whatever the
                // region is.
                phoneNumber2 = phoneNumberUtil.parse(id, Helper.getCountryCode(context));
            } catch (NumberParseException e) {
                    // A parse failure leaves phoneNumber2 null, which ends in the "Invalid phone
                    // number" failure below rather than an exception.
                    System.err.println("NumberParseException was thrown: " + e.toString());

            }

            if (phoneNumber2 != null) {
                    // E.164 is + followed by the country code and digits with no separators, so
                    // the example above is sent as +442079460958. "1" and "CR" are sent as fixed
                    // strings.
                    PhoneLoginReqBody body = new PhoneLoginReqBody(phoneNumberUtil.format(phoneNumber2, PhoneNumberUtil. PhoneNumberFormat.E164), password, pushToken, String.valueOf(1), "CR");
                    phoneLoginResponse = apiService.phoneLogin(body);
            }
            // Non-null only when parsing succeeded, because the request is built only then.
            if (phoneLoginResponse != null) {
                view.showProgress();
                subscription = phoneLoginResponse
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse response) {
                                if (response != null) {
                                    if (response.getStat() == 0) {
                                        // The session is saved before the alias fetch because
                                        // getAliasList reads loginToken back from preferences.
                                        // loginType records the EMAIL provider value for this
                                        // phone login.
                                        sharedPreferences.edit().putString("loginName", id)
                                                .putString("loginToken", response.getApi_token())
                                                .putString("memberId", response.getMember_uuid())
                                                .putInt("loginType", SocialMediaProviders.EMAIL.getValue()).apply();
                                        // Type 1 makes getAliasList finish with onLoginSuccess.
                                        // The progress indicator stays on until then.
                                        getAliasList(response, 1);
                                    } else {
                                        view.onLoginFailure(response.getErrmsg());
                                        view.hideProgress();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.hideProgress();
                                view.onLoginFailure(error.getMessage());
                            }
                        });
            }else {
                view.onLoginFailure("Invalid phone number");
            }
        }
    }

    @Override
    public void getAliasList(LoginResponse loginResponse, int type) {
        String loginToken = sharedPreferences.getString("loginToken","");
        subscription = apiService.getKeyValue(loginResponse.getMember_uuid(),"aliasList",loginToken,loginResponse.getMember_uuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<keyValueResponse>() {
                    @Override
                    public void onSuccess(keyValueResponse response) {
                        if (response != null) {
                            if (response.getStat() == 0) {
                                try {
                                    HashMap<String, String> aliasList = new HashMap<>();
                                    // An empty value leaves the map empty, so nothing is merged. A
                                    // null value or bad JSON throws, is caught below and only
                                    // logged, and login still completes.
                                    if (!response.getValue().isEmpty()) {
                                        aliasList = new Gson().fromJson(response.getValue(), HashMap.class);
                                    }

                                    if (aliasList != null && !aliasList.isEmpty()) {
                                        // putAll overwrites entries that share a key and keeps all
                                        // other existing aliases.
                                        Constants.aliasList.putAll(aliasList);
                                    }

                                } catch (Exception e) {
                                    Log.d("error", e.getLocalizedMessage());
                                }
                            }
                        }
                        if (type == 1) {
                            view.onLoginSuccess(loginResponse);
                        } else {
                            view.onSocialMediaLoginSuccess();
                        }
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed alias fetch does not block login; the view still receives the
                        // success callback.
                        if (type == 1) {
                            view.onLoginSuccess(loginResponse);
                        } else {
                            view.onSocialMediaLoginSuccess();
                        }
                    }
                });
    }

    private HashMap<String, String> getConvertedAlias(String stringAlias) {
        return new HashMap<>();
    }

    @Override
    public void socialMediaLogin(final int provider, final String id, final String email, final String name, final String imageUrl) {

        String pushToken = sharedPreferences.getString("pushToken","");

        view.showProgress();
        SocialMediaReqBody body = new SocialMediaReqBody(SignaturesKt.getSignature(),
                id, provider, "CR", pushToken, String.valueOf(1), email);
        Single<SocialMediaLoginResponse> response = apiService.doSocialMediaLogin(body);

        // The login body above does not include the uuid, but the signup body built on failure
        // reads it.
        if(sharedPreferences.getString("uuid","").equals("")){
            String newuuid = UUID.randomUUID() + "";
            sharedPreferences.edit().putString("uuid", newuuid).apply();
        }

        subscription = response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SocialMediaLoginResponse>() {
                    @Override
                    public void onSuccess(SocialMediaLoginResponse response) {
                        if (response != null) {
                            if (response.getStat() == 0) {
                                // loginName comes from the id field last set by loginUser.
                                // loginType stores the provider number passed in.
                                sharedPreferences.edit().putString("loginName", LoginPresenter.this.id)
                                        .putString("loginToken", response.getApi_token())
                                        .putString("memberId", response.getMember_uuid())
                                        .putInt("loginType", provider).apply();
                                // Wraps the social response in a LoginResponse so getAliasList can
                                // read the member uuid from it. Type 2 makes it end with
                                // onSocialMediaLoginSuccess.
                                getAliasList(new LoginResponse("",response.getMember_uuid(),response.getApi_token(), response.getMsg(),response.getMsg(), response.getStat()), 2);
                            } else {
                                // Falls back to "0" when no uuid is stored, although one is
                                // created above before the request.
                                String ph_uuid = sharedPreferences.getString("uuid","0");
                                // Fields unknown at this point are filled with empty strings.
                                SocialMediaSignupReqBody body = new SocialMediaSignupReqBody(SignaturesKt.getSignature(), id, email, provider,
                                        "CR", "", pushToken, "",
                                        String.valueOf(1), name, imageUrl, ph_uuid);
                                view.onSocialMediaLoginFailure(response.getStat(), response.getMsg(), body);
                                view.hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A transport error only hides the progress indicator; the view gets no
                        // failure message.
                        view.hideProgress();

                    }
                });
    }

    @Override
    public void checkForGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int googlePlayServicesStatus = apiAvailability.isGooglePlayServicesAvailable(context);
        if (googlePlayServicesStatus != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(googlePlayServicesStatus)) {
                view.googlePlayServicesStatus(false, googlePlayServicesStatus);
            } else {
                // non-recoverable error
                view.googlePlayServicesStatus(false, googlePlayServicesStatus);
            }
        } else {
            view.googlePlayServicesStatus(true, googlePlayServicesStatus);
        }
    }

    /**
     * Returns false only when Gson throws JsonSyntaxException. A null or empty string parses to
     * null without throwing, so it returns true.
     */
    public boolean isJSONValid(String test) {
        try {
            new Gson().fromJson(test, Object.class);
        } catch (JsonSyntaxException ex) {
            return false;
        }
        return true;
    }

    @Override
    public void requestSMSVerificationCode(final String phone) {

       String ph_uuid = sharedPreferences.getString("uuid","");
        if(ph_uuid.equals("")){
            ph_uuid = UUID.randomUUID() + "";
            sharedPreferences.edit().putString("uuid", ph_uuid).apply();
        }

        SMSVerCodeReqBodyNew body = new SMSVerCodeReqBodyNew(phone, ph_uuid);
        subscription = apiService.requestSMSVerificationCodeNew(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {

                        try {
                            // string() consumes the body, so it can be read only once.
                            String responseBody = response.string();
                            GetVerificationCodeResponseNew getVerificationCodeResponse = new Gson().fromJson(responseBody, GetVerificationCodeResponseNew.class);
                            // A stat of zero or below counts as success here.
                            if (getVerificationCodeResponse.getStat() <=0) {
                                // A missing enable_next_request_after falls back to 60. For
                                // example, a server value of 30 stores otpTimeOut 30 and passes 30
                                // to the view.
                                int otpTimeout = getVerificationCodeResponse.getEnable_next_request_after() == null ? 60 : getVerificationCodeResponse.getEnable_next_request_after();
                                sharedPreferences.edit().putInt("otpTimeOut", otpTimeout).apply();
                                view.onCodeSuccessNew(phone,otpTimeout);
                            } else {
                                view.hideProgress();
                                view.onCodeFailure(getVerificationCodeResponse.getMsg());
                            }
                        } catch (Exception e) {
                            // Read or parse failures, including a null result from an empty body,
                            // reach onCodeFailure with the exception's message.
                            e.printStackTrace();
                            view.onCodeFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCodeFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels the pending request after the base presenter stops, so its callbacks no longer
        // reach the view.
        unSubscribe();
    }

    private void unSubscribe() {
        // Skips the call when no request was ever started or the last one already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
