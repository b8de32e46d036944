/*
 * Declares the activation screen's contract. The view supplies the entered code and receives one
 * callback for each outcome, while the presenter offers phone verification, social-media signup,
 * login, new-signup notification and code resending. Results come back through paired success and
 * failure callbacks.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody;

public interface AccountActivationContract {

    interface AccountActivationView extends BaseView {
        String getCode();
        void onCodeEmpty();
        void onIdEmpty();
        void onPasswordEmpty();

        /**
         * Receives the submitted request body together with an rstat value.
         */
        void onSignUpSuccess(SocialMediaSignupWithVerificationReqBody body, int rstat);
        void onSignUpFailure(String message);

        void onSocialMediaSignupSuccess();
        void onSocialMediaSignupFailure(String message);

        void onValidatePhoneSuccess();
        void onValidatePhoneFailure(String message);

        void onLoginSuccess(LoginResponse loginResponse);
        void onLoginFailure(String message);

        /**
         * Passes the new OTP time value along with the successful resend.
         */
        void onResendCodeSuccess(int newOTPTime);
        void onResendCodeFailure(String message);
    }

    interface Presenter {
        void validatePhone(String id, String password, String code);
        void continueSocialMediaSignUp(SocialMediaSignupWithVerificationReqBody body);
        void notifyNewSignup(String userId);

        void loginUser(String id, String password, String countryCode);
        void resendCode(String id, String password, String phoneNo, String countryCode);
        /**
         * Separate resend entry for the forgotten-password flow. It takes an email id where
         * resendCode takes a password.
         */
        void resendCodeForfogotPassword(String emailId, String userId, String phoneNo, String  countryCode);
    }
}
