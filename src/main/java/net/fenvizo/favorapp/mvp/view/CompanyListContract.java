/*
 * The company members view calls fetchCompanyList with an account id and ucId, and receives either
 * the member list or an error message through CompanyListView.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.CompanyListMemberData;

/**
 * Contract between the company members screen and its presenter.
 */
public interface CompanyListContract {

    interface CompanyListView extends BaseView {
        void onCompanyListLoadedSuccessfully(List<CompanyListMemberData> comp);

        void onCompanyListLoadedFailure(String msg);
    }

    interface Presenter {
        void fetchCompanyList(String accountId, String ucId);
    }
}
