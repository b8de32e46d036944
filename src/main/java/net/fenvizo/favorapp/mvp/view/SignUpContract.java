/*
 * Declares the sign-up screen's contract. The view exposes the form fields and reports specific
 * validation errors, sign-up results, an OTP timer and Play services status to the presenter.
 */
package net.fenvizo.favorapp.mvp.view;

public interface SignUpContract {

    interface SignUpView extends BaseView {
        /**
         * Receives an OTP time value to display as a timer.
         */
        void onDisplayTimer(int newOTPTime);

        void onEmailEmpty();

        void onNameEmpty();

        void onPasswordEmpty();

        void onConfirmPasswordEmpty();

        void onPasswordsMisMatched();

        void onPhoneEmpty();

        void onInvalidPhone();

        void onSignUpSuccess(int rstat);

        void onSignUpFailure(String message);

        String getEmail();

        String getName();

        String getPassword();

        String getConfirmPassword();

        String getPhone();

        String getRegion();

        void googlePlayServicesStatus(boolean isPlayServicesAvailable, int errorCode);
    }

    interface Presenter {
        void checkForGooglePlayServices();

        /**
         * Takes no arguments, so the form values have to come from the view's getters.
         */
        void SignUpUser();
    }
}
