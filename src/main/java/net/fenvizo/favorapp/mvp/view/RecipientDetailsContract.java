/*
 * The presenter loads a member's profile by user id and can upload an alias; the view receives the
 * ProfileDetailsResponse on success or a message on failure.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;

/**
 * Contract between another member's details screen and its presenter.
 */
public interface RecipientDetailsContract {

    interface RecipientDetailsView extends BaseView {
        void onProfileDetailsFetchedSuccessfully(ProfileDetailsResponse data);

        void onProfileDetailsFailure(String message);
    }

    interface Presenter {
        void fetchProfileDetails(String userId);

        void uploadAliasToServer();
    }
}
