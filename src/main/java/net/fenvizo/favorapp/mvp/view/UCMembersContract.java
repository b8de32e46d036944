/*
 * The presenter's fetch takes an account id, a committee id, search letters and a state token. The
 * view receives the member list together with a token string, or a failure message.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AccountsUCMembersData;

/**
 * Contract between the committee members screen and its presenter.
 */
public interface UCMembersContract {

    interface UCMembersView extends BaseView {
        void onAccountsUCMembersFetchedSuccessfully(List<AccountsUCMembersData> accountsUCMembersData, String token);

        void onAccountsUCMembersFailure(String message);
    }

    interface Presenter {
        void fetchAccountsUCMembers(String accountId, String ucId, String searchLetters, String stateToken);
    }
}
