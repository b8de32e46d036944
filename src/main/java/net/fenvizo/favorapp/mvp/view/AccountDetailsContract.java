package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between the account details screen and its presenter: following an official account.
 */
public interface AccountDetailsContract {

    interface AccountDetailsView extends BaseView {
        void onAccountFollowedSuccessfully();

        void onAccountFollowedFailure(String msg);
    }

    interface Presenter {
        void followAccount(String memberId, String accountId, int flag);
    }
}
