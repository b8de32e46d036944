package net.fenvizo.favorapp.mvp.view;

import android.net.Uri;

/**
 * Contract between the member details screen and its presenter: pictures and member data.
 */
public interface MemberDetailsContract {

    interface MemberDetailsView extends BaseView {
        void onDataSetSuccessfully();

        void onDataSetFailure(String message);

        void onUploadedSuccessfully(String imageUrl, String studioCallingVariable);

        void onUploadFailure(String message);
    }

    interface Presenter {
        void setMMsUserData(String serverCode, String mbrPgid, String userData);

        void uploadPicture(Uri uri, String studioCallingVariable);
    }
}
