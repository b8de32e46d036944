package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AccountsUCData;

/**
 * Contract between the unit committees screen and its presenter.
 */
public interface UCContract {

    interface UCView extends BaseView {
        void onAccountsUCFetchedSuccessfully(List<AccountsUCData> accountsUCData);

        void onAccountsUCFailure(String msg);
    }

    interface Presenter {
        void fetchAccountsUC(String memberId, String accountId);
    }
}
