/*
 * Drives the account activation screens. Each public method builds a request body, sends it
 * through ApiService on the io scheduler and delivers the reply on the Android main thread to the
 * matching view callbacks. Successful replies write shared preferences: "otpTimeOut" after code
 * requests, and "loginName", "loginToken" and "memberId" after validation, login or social signup.
 * notifyNewSignup later reads "memberId" back. Every request replaces the single subscription
 * field, and stop cancels whichever request that field holds at that moment.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonMessageResponse;
import net.fenvizo.favorapp.mvp.model.GetVerificationCodeResponseNew;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.MembersByPhoneReqBody;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.PhoneConfirmAndLoginReqBody;
import net.fenvizo.favorapp.mvp.model.SMSVerCodeReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SignUpReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SignUpResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody;
import net.fenvizo.favorapp.mvp.model.ValidatePhoneResponse;
import net.fenvizo.favorapp.mvp.model.ValidatePhonesReqBody;
import net.fenvizo.favorapp.mvp.view.AccountActivationContract;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.SignaturesKt;

import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountActivationPresenter extends BasePresenter<AccountActivationContract.AccountActivationView>
        implements AccountActivationContract.Presenter{

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Holds only the most recently started request. Starting another one does not cancel the
     * earlier request, and stop reaches just this one.
     */
    private Subscription subscription;

    /**
     * The same view that is passed to the base class; every callback below reports through this
     * reference.
     */
    private final AccountActivationContract.AccountActivationView view;
    @Inject
    public AccountActivationPresenter(AccountActivationContract.AccountActivationView view) {
        super(view);
        this.view = view;
    }

    /**
     * Sends the social signup request again to trigger a new code. On an accepted reply it hands
     * the view a ready verification body built from the same fields plus a fresh signature, with
     * an empty string placed between the name and the image URL.
     */
    public void resendSocialVerificationCode(final SocialMediaSignupReqBody reqBody) {
        subscription = apiService.doSocialMediaRegistration(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonMessageResponse>() {
                    @Override
                    public void onSuccess(CommonMessageResponse response) {
                        // A null reply calls no view method at all, so the screen gets no success
                        // and no failure.
                        if (response != null) {
                            SocialMediaSignupWithVerificationReqBody verificationReqBody =
                                    new SocialMediaSignupWithVerificationReqBody(
                                            SignaturesKt.getSignature(),
                                            reqBody.getSocial_unique_id(),
                                            reqBody.getEmail(),
                                            reqBody.getProvider(),
                                            reqBody.getApp_code(),
                                            reqBody.getPhone(),
                                            reqBody.getPushtoken(),
                                            reqBody.getProfile_id(),
                                            reqBody.getPlatform(),
                                            reqBody.getName(),
                                            "",
                                            reqBody.getProfile_img_url()
                                    );
                            // Stats 0, -1 and -2 all count as accepted here. The wait before
                            // another request is saved under "otpTimeOut" and passed to the view;
                            // any other stat shows the server message.
                            if(response.getStat() == 0 || response.getStat() == -1 || response.getStat() == -2){
                                sharedPreferences.edit().putInt("otpTimeOut",response.getEnable_next_request_after()).apply();
                                view.onSignUpSuccess(verificationReqBody,response.getEnable_next_request_after());
                            }
                            else{
                                view.onResendCodeFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Network and conversion errors surface as the exception message, which
                        // can be null.
                        view.onResendCodeFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void resendCode(String countryCode, String name, String email, String phone) {
        // Reuses the device key stored under "uuid", where "0" marks it as absent. The first call
        // creates an upper-case random UUID (36 characters of hex digits and hyphens) and saves
        // it, so later calls send the same key.
        String uuidKey = sharedPreferences.getString("uuid","0");
        if(uuidKey.equals("0")){
            uuidKey = (UUID.randomUUID().toString().toUpperCase());
            sharedPreferences.edit().putString("uuid",uuidKey).apply();
        }
        SignUpReqBodyNew reqBody = new SignUpReqBodyNew(countryCode,name,phone,email,"",uuidKey);

        subscription = apiService.signUpNew(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SignUpResponse>() {
                    @Override
                    public void onSuccess(SignUpResponse response) {
                        if (response != null) {
                            // Only stats 0 and -1 count as accepted in this flow; -2 falls through
                            // to the failure path with the server message.
                            if(response.getStat() == 0 || response.getStat() == -1){
                                sharedPreferences.edit().putInt("otpTimeOut",response.getEnable_next_request_after()).apply();
                                view.onResendCodeSuccess(response.getEnable_next_request_after());
                            }
                            else{
                                view.onResendCodeFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onResendCodeFailure(error.getMessage());
                    }
                });
    }


    @Override
    public void resendCodeForfogotPassword(String phoneNumber, String name, String email, String phone) {
        // Reads the same "uuid" key as resendCode, but treats an empty string as absent and stores
        // a lower-case UUID, so whichever method runs first decides the stored form.
        String uuidKey = sharedPreferences.getString("uuid","");
        if (uuidKey.equals("")) {
            uuidKey = String.valueOf(UUID.randomUUID());
            sharedPreferences.edit().putString("uuid", uuidKey).apply();
        }
        // The request carries only the phone number argument and the device key.
        SMSVerCodeReqBodyNew verifyUserReqBodyNew = new SMSVerCodeReqBodyNew(phoneNumber, uuidKey);

        subscription = apiService.requestSMSVerificationCodeNew(verifyUserReqBodyNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // The body is read as raw text and parsed here with a new Gson.
                            // string() consumes the body, so it can be read only once.
                            String responseString = response.string();
                            GetVerificationCodeResponseNew smsVerificationCodeResponse =
                                    new Gson().fromJson(responseString, GetVerificationCodeResponseNew.class);
                            // Stats 0, -2 and -1 are accepted. Only the failure branch hides
                            // progress; this method does not show it.
                            if(smsVerificationCodeResponse.getStat() == 0 || smsVerificationCodeResponse.getStat()==-2
                                    || smsVerificationCodeResponse.getStat()==-1){
                                sharedPreferences.edit()
                                        .putInt("otpTimeOut", smsVerificationCodeResponse.getEnable_next_request_after()).apply();
                                view.onResendCodeSuccess(smsVerificationCodeResponse.getEnable_next_request_after());
                            }
                            else{
                                view.hideProgress();
                                view.onResendCodeFailure(smsVerificationCodeResponse.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onResendCodeFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void validatePhone(String phone, String code, String name) {
        // An empty code is rejected before any request or progress; Helper.isValidString decides
        // what counts as empty.
        if(!Helper.isValidString(code)){
            view.onCodeEmpty();
            return;
        }
        view.showProgress();
        // The push token defaults to an empty string when none was saved and is sent as it is.
        String deviceToken = sharedPreferences.getString("pushToken","");
        ValidatePhonesReqBody reqBody = new ValidatePhonesReqBody(phone,code,deviceToken, String.valueOf(1),"CR");

        subscription = apiService.validatePhone(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ValidatePhoneResponse>() {
                    @Override
                    public void onSuccess(ValidatePhoneResponse response) {
                        if (response != null) {
                            // On stat 0, the name passed by the caller, not one from the server,
                            // is stored as "loginName" along with the returned token and member
                            // id. apply() updates the in-memory preferences at once, so the view
                            // can read them in onValidatePhoneSuccess.
                            if(response.getStat() == 0){
                                sharedPreferences.edit().putString("loginName", name)
                                        .putString("loginToken", response.getApi_token())
                                        .putString("memberId", response.getMbrid())
                                        .apply();

                                view.onValidatePhoneSuccess();
                                view.hideProgress();
                            }else{
                                view.onValidatePhoneFailure(response.getMsg());
                                view.hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onValidatePhoneFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void loginUser(final String id, final String password, final String deviceId) {
        String deviceToken = sharedPreferences.getString("pushToken","");
        if(!Helper.isValidString(id)){
            view.onIdEmpty();
            return;
        }
        if(!Helper.isValidString(password)){
            view.onPasswordEmpty();
            return;
        }
        // Progress is shown before parsing. An id that fails to parse or validate sends no request;
        // the progress is hidden and the failure reported.
        view.showProgress();
        // Create a phone number object from the input string.
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;

        try {
            // The id is read as a phone number, with the region from Helper.getCountryCode as the
            // default. A number that starts with + keeps its own country code. A parse failure is
            // only printed and leaves phoneNumber null, which leads to the "Invalid phone number"
            // branch.
            phoneNumber = phoneNumberUtil.parse(id, Helper.getCountryCode(context));
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        if (phoneNumber != null && phoneNumberUtil.isValidNumber(phoneNumber)) {
            // E.164 gives a +, then the country code, then the digits. For example, 4155550132
            // parsed with default region US becomes +14155550132. That string goes to the server,
            // while the raw id is what gets saved as "loginName".
            String formatted = phoneNumberUtil.format(phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164);
            PhoneConfirmAndLoginReqBody reqBody =
                    new PhoneConfirmAndLoginReqBody(formatted, password,
                            deviceToken, String.valueOf(1), "CR", deviceId);

            subscription = apiService.confirmAndLogin(reqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse response) {
                            if (response != null) {
                                if (response.getStat() == 0) {
                                    // Here memberId comes from getMember_uuid, while the phone
                                    // validation and social flows store getMbrid.
                                    sharedPreferences.edit().putString("loginName", id)
                                            .putString("loginToken", response.getApi_token())
                                            .putString("memberId", response.getMember_uuid())
                                            .apply();

                                    view.onLoginSuccess(response);
                                    view.hideProgress();
                                } else {
                                    view.onLoginFailure(response.getMsg());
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

        } else {
            view.hideProgress();
            view.onLoginFailure("Invalid phone number");
        }


    }

    @Override
    public void continueSocialMediaSignUp(final SocialMediaSignupWithVerificationReqBody reqBody) {
        subscription = apiService.continueSocialMediaRegistration(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ValidatePhoneResponse>() {
                    @Override
                    public void onSuccess(ValidatePhoneResponse response) {
                        if (response != null) {
                            if(response.getStat() == 0){
                                sharedPreferences.edit().putString("loginName", reqBody.getName())
                                        .putString("loginToken", response.getApi_token())
                                        .putString("memberId", response.getMbrid())
                                        .apply();

                                view.onSocialMediaSignupSuccess();
                            }else{
                                view.onSocialMediaSignupFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onSocialMediaSignupFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void notifyNewSignup(String phone) {
        // A null phone sends nothing. Otherwise the stored memberId (empty if nobody has signed
        // in) goes with the phone and the value 1.
        if(phone == null) return;
        String memberId = sharedPreferences.getString("memberId","");
        MembersByPhoneReqBody reqBody = new MembersByPhoneReqBody(memberId, phone, 1);
        subscription = apiService.getMemberDetailsByPhone(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MembersResponse>() {
                    @Override
                    public void onSuccess(MembersResponse response) {
                    }
                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe(){
        // A null field means no request has started, and an already finished request needs no
        // unsubscribe.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
