/*
 * Forwards one booked ticket to another member: forwardTicket sends the ticket's server id and the
 * recipient's member id to forwardEventTicket on an IO thread and reports success or failure to
 * the view on the main thread. On failure it passes the server's msg when there is one. stop()
 * cancels a forward still in flight, so its callback never reaches the view.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.ForwardTicketReqBody;
import net.fenvizo.favorapp.mvp.view.BookingDetailsContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the booking details screen: forwards one ticket to another member.
 */
public class BookingDetailsPresenter extends BasePresenter<BookingDetailsContract.BookingDetailsView>
        implements BookingDetailsContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final BookingDetailsContract.BookingDetailsView view;

    @Inject
    public BookingDetailsPresenter(BookingDetailsContract.BookingDetailsView view) {
        super(view);
        this.view = view;
    }

    /**
     * Stat 0 reports success; any other stat reports the server's message.
     */
    @Override
    public void forwardTicket(String tokenSvrUuid, String memberUuid) {
        // No progress is shown and no preference is read; both ids come from the caller.
        subscription = apiService.forwardEventTicket(new ForwardTicketReqBody(tokenSvrUuid, memberUuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse response) {
                        if (response != null && response.getStat() == 0) {
                            view.onTicketForwardedSuccessfully();
                        } else {
                            // Picks the text in order: the server msg when both the reply and its
                            // msg are non-null, else the fixed fallback; for example stat 3 with a
                            // null msg shows "Ticket could not be forwarded".
                            view.onTicketForwardFailure(response != null && response.getMsg() != null
                                    ? response.getMsg() : "Ticket could not be forwarded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onTicketForwardFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // Cancelling only while still subscribed keeps repeated stop() calls harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
