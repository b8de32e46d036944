package net.fenvizo.favorapp.mvp.view;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AuthorizedAccountsData;
import net.fenvizo.favorapp.mvp.model.CirclesMediaStatusModel;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;

/**
 * Contract between the circles filter screen (which also posts a circle and its media) and its
 * presenter.
 */
public interface CirclesFilterContract {

    interface CirclesFilterView extends BaseView {
        void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> personalAccounts,
                                           List<MembersAccountsResponse> officialAccounts,
                                           List<MembersAccountsResponse> followedAccounts);

        void onAccountsFailure(String message);

        void onAuthorizedAccountsFetchedSuccessfully(List<AuthorizedAccountsData> list);

        void onAuthorizedAccountsFailure(String message);

        /**
         * postId is the server id of the saved circle, which its media are uploaded to.
         */
        void onCirclePostSuccessfully(String postId);

        void onCirclePostFailure(String message);

        void onMediaUploadedSuccessfully(String postId);

        void onMediaUploadFailure(String message);

        void onMediaDeleteSuccessfully();

        void onMediaDeleteFailure(String message);

        void onVideoUploadedSuccessfully();

        void onVideoUploadFailure(String message);

        void onMediaStatusUpdatedSuccessfully();

        void onMediaStatusUpdateFailure(String message);
    }

    interface Presenter {
        void fetchAccounts();

        void fetchAuthorizedAccounts();

        /**
         * Saves the circle. hasMedia marks it a draft until its media are uploaded.
         */
        void postCircle(String msg, String cltmsgid, String place, int friendsOnly, String fus,
                        String metaTitle, String metaImage, String metaAuthor, String metaDesc,
                        boolean hasMedia, int disableComments);

        void uploadMedia(String momentId, Uri file, boolean isLast);

        void deletePhotoFromACircle(String momentId, String mediaSvruuid);

        void uploadVideo(String momentId, Uri video, Context context);

        void uploadCircleMediaStatus(CirclesMediaStatusModel circlesMediaStatus);
    }
}
