package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.LOBData;

/**
 * Contract between the lines of business screen and its presenter.
 */
public interface LOBContract {

    interface LOBListView extends BaseView {
        void onLOBLoadedSuccessfully(List<LOBData> data);

        void onLOBLoadedFailure(String message);
    }

    interface Presenter {
        void fetchLOBList(String accountId, String ucId);
    }
}
