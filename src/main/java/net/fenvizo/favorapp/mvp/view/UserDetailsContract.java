package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between a scanned member's profile screen and its presenter.
 */
public interface UserDetailsContract {

    interface UserDetailsView extends BaseView {
        void onContactsPairedSuccessfully();

        void onContactsPairFailure(String message);
    }

    interface Presenter {
        void pairContacts(String userId, String qrCode);
    }
}
