package net.fenvizo.favorapp.mvp.view;

import java.util.List;
import java.util.Map;

import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.MainCategories;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;
import net.fenvizo.favorapp.mvp.model.SubCategories;

/**
 * Contract between the discovery filter screen and its presenter: the accounts and the event
 * categories the feed can be filtered by.
 */
public interface DiscoveryFilterContract {

    interface DiscoveryFilterView extends BaseView {
        void onEventCategoriesFetched(List<MainCategories> categories);

        /**
         * Sub-categories keyed as the server groups them.
         */
        void onEventSubCategoriesFetched(Map<String, List<SubCategories>> subCategories);

        void onOfficialAccountsFetchedSuccessfully(List<AccountData> accounts);

        void onAccountsFetchedSuccessfully(List<MembersAccountsResponse> accounts);

        void onOfficialAccountsFailure(String error);

        void onAccountsFailure(String error);
    }

    interface Presenter {
        /**
         * The official and followed accounts whose events the member sees.
         */
        void fetchAccounts();

        /**
         * The main event categories.
         */
        void getEventsAccounts();

        void getSubCategories(String categoryId);
    }
}
