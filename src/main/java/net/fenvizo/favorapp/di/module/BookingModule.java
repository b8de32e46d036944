package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.BookingContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the bookings screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class BookingModule {

    private final BookingContract.BookingView view;

    public BookingModule(BookingContract.BookingView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public BookingContract.BookingView providesView() {
        return view;
    }
}
