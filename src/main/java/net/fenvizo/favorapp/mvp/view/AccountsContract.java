/*
 * Ties the account list view to its presenter. The view calls Presenter to fetch accounts, and
 * AccountsView receives each result as a success or failure callback.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;

/**
 * Contract between the account list screens (e-handbook, business accounts) and their presenter.
 */
public interface AccountsContract {

    interface AccountsView extends BaseView {
        /**
         * Personal and official accounts arrive as two separate lists in one call, not one list
         * per call.
         */
        void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> personalAccountsList, List<MembersAccountsResponse> officialAccountsList);

        void onAccountsFailure(String error);

        void onOfficialAccountsFetchedSuccessfully(List<AccountData> officialAccountsList);

        void onOfficialAccountsFailure(String error);
    }

    interface Presenter {
        void fetchAccounts();

        void fetchOfficialAccounts(String memberId, int allowedToFollow);
    }
}
