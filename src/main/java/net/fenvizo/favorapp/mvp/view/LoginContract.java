/*
 * Declares the login screen's contract. The view exposes the entered email, id and password and
 * reports code, password-reset, login and social-login outcomes, while the presenter starts those
 * actions and checks for Google Play services.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;

public interface LoginContract {

    interface LoginView extends BaseView {
        String getEmail();

        String getID();

        String getPassword();

        void onIdEmpty();

        void onPasswordEmpty();

        void onDisplayToast(int resId);

        void onCodeSuccess(String response);

        /**
         * A variant of onCodeSuccess that also carries an OTP time value.
         */
        void onCodeSuccessNew(String response, int otpTime);

        void onCodeFailure(String message);

        void onResetEmailSuccess();

        void onResetEmailFailure(String message);

        void onLoginSuccess(LoginResponse loginResponse);

        void onLoginFailure(String message);

        void onSocialMediaLoginSuccess();

        /**
         * A failure returns the login type and a SocialMediaSignupReqBody along with the message.
         */
        void onSocialMediaLoginFailure(int type, String message, SocialMediaSignupReqBody reqBody);

        void navigateToHome();

        /**
         * Reports whether Play services are available, plus an error code.
         */
        void googlePlayServicesStatus(boolean isPlayServicesAvailable, int errorCode);

    }

    interface Presenter {
        /**
         * Takes no parameters, so its input has to come from the view's getters.
         */
        void submitEmail();

        void checkForGooglePlayServices();

        void loginUser();


        void requestSMSVerificationCode(String userId);

        void socialMediaLogin(int type, String socialMediaId, String email, String name, String profileUrl);

        void getAliasList(LoginResponse loginReponse, int resetPassword);
    }
}
