package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between the call screens and their presenter: ending a call.
 */
public interface VOIPCallContract {

    interface VOIPCallView extends BaseView {
        void onHangupSuccess(String msg);

        void onHangupFailure(String errorMsg);
    }

    interface Presenter {
        /**
         * hangupType: 0 ended, 1 declined, 2 busy, 3 not answered.
         */
        void callHangUp(String memberId, String senderId, String roomId, int hangupType);
    }
}
