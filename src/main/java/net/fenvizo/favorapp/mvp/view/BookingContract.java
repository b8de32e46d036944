package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.EventTicketsData;

/**
 * Contract between the bookings screen and its presenter: the member's past and upcoming tickets.
 */
public interface BookingContract {

    interface BookingView extends BaseView {
        void onTicketsFetchedSuccessfully(List<EventTicketsData> pastTickets, List<EventTicketsData> upcomingTickets);

        void onTicketsFetchFailure(String errorMessage);
    }

    interface Presenter {
        void fetchBookingTickets(String searchQuery);
    }
}
