package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between the booking details screen and its presenter: forwarding a ticket to a member.
 */
public interface BookingDetailsContract {

    interface BookingDetailsView extends BaseView {
        void onTicketForwardedSuccessfully();

        void onTicketForwardFailure(String errorMessage);
    }

    interface Presenter {
        void forwardTicket(String tokenSvrUuid, String memberUuid);
    }
}
