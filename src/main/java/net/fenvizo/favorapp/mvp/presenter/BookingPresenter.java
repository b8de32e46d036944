/*
 * Loads a user's event tickets. fetchBookingTickets sends the saved login token and the search
 * text to ApiService on the io scheduler, then passes the past and upcoming events to the view on
 * the main thread. Only one fetch is live at a time, because each new fetch and stop first cancel
 * the held subscription.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.BookingResponse;
import net.fenvizo.favorapp.mvp.view.BookingContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookingPresenter extends BasePresenter<BookingContract.BookingView>
        implements BookingContract.Presenter{

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final BookingContract.BookingView view;
    @Inject
    public BookingPresenter(BookingContract.BookingView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchBookingTickets(String searchQuery) {
        // An empty token is sent when nobody has logged in; the presenter does not check it.
        String loginToken = sharedPreferences.getString("loginToken","");
        // Cancelling first keeps a slow earlier search from delivering stale results after a newer
        // one: typing "ja" and then "jazz" shows only the "jazz" result.
        unSubscribe();
        // The same search text fills both query arguments.
        subscription = apiService.getEventsTickets(loginToken,searchQuery,searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<BookingResponse>() {
                    @Override
                    public void onSuccess(BookingResponse bookingResponse) {
                        Log.d("done","done");
                        // A null reply or a nonzero stat is reported to the view as a failure.
                        if(bookingResponse != null && bookingResponse.getStat() == 0){
                            view.onTicketsFetchedSuccessfully(bookingResponse.getPast_events(),bookingResponse.getUpcoming_events());
                        } else {
                            view.onTicketsFetchFailure("Unable to fetch tickets");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The exception message can be null.
                        view.onTicketsFetchFailure(error.getMessage());
                    }
                });
    }


    @Override
    public void stop() {
        super.stop();
        // Cancels the latest fetch; earlier fetches were cancelled when it started.
        unSubscribe();
    }

    private void unSubscribe(){
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
