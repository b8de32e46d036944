package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody;

/**
 * Contract between the phone number screen of a social sign-up and its presenter.
 */
public interface SocialMediaSignUpContract {

    interface SocialMediaSignUpView extends BaseView {
        /**
         * The body to verify with the SMS code, and the seconds before another code may be
         * requested (boxed, since the server may leave it out).
         */
        void onSignUpSuccess(SocialMediaSignupWithVerificationReqBody body, Integer enable_next_request_after);

        void onSignUpFailure(String message);
    }

    interface Presenter {
        void SocialMediaSignUpUser(SocialMediaSignupReqBody body);
    }
}
