package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between the settings screen and its presenter: logging out.
 */
public interface SettingsContract {

    interface SettingsView extends BaseView {
        void onLogoutSuccess();

        void onLogoutFailure(String errorMessage);
    }

    interface Presenter {
        void logout();
    }
}
