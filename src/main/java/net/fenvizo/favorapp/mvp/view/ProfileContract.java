/*
 * Declares the profile screen's contract. The presenter uploads media, fetches and updates profile
 * details, and changes the email, password and profile id or deletes the picture. Each of these
 * operations answers through its own success and failure callback pair on the view. Calls that
 * fetch or upload take a baseAuthString, while updates take typed request bodies.
 */
package net.fenvizo.favorapp.mvp.view;

import android.net.Uri;

import net.fenvizo.favorapp.mvp.model.ChangeEmailReqBody;
import net.fenvizo.favorapp.mvp.model.ChangePasswordReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.SetProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SetProfileIdReqBody;

public interface ProfileContract {

    interface ProfileView extends BaseView {
        void onMediaUploadFailure(String message);

        /**
         * Delivers the URL of the uploaded image so the screen can show it.
         */
        void onMediaUploadedSuccessfully(String imageUrl);

        void onBCImageUploadFailure(String message);

        /**
         * The BC upload has its own callbacks, so its result never arrives through the media
         * upload callbacks.
         */
        void onBCImageUploadedSuccessfully(String imageUrl);

        void onProfileDetailsFailure(String message);

        /**
         * Receives the full ProfileDetailsResponse rather than individual fields.
         */
        void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse response);

        void onEmailUpdatedSuccessfully();

        void onEmailUpdateFailure(String message);

        void onPasswordUpdatedSuccessfully();

        void onPasswordUpdateFailure(String message);

        void onProfileDetailsUpdatedSuccessfully();

        void onProfileDetailsUpdateFailure(String message);

        void onProfileIdUpdatedSuccessfully();

        void onProfileIdUpdateFailure(String message);

        void onProfilePicDeletedSuccessfully();

        void onProfilePicDeleteFailure(String message);
    }

    interface Presenter {
        /**
         * uploadMedia answers through onMediaUpload*, and uploadBCMedia answers through
         * onBCImageUpload*.
         */
        void uploadMedia(String baseAuthString, Uri imageUri);
        void uploadBCMedia(String baseAuthString, Uri imageUri);

        void fetchProfileDetails(String baseAuthString);

        void updateEmail(ChangeEmailReqBody requestBody);

        void updatePassword(ChangePasswordReqBody requestBody);

        void updateProfileId(SetProfileIdReqBody requestBody);

        void deleteProfilePicture(String baseAuthString);

        void updateProfileDetails(SetProfileDetailsReqBody body);
    }
}
