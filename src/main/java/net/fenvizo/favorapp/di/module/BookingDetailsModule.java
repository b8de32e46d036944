/*
 * Binds the booking details view and an ApiService for one screen's graph; the view is fixed by
 * the constructor, while the ApiService depends on whichever Retrofit the graph injects.
 */
package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.BookingDetailsContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the booking details screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class BookingDetailsModule {

    private final BookingDetailsContract.BookingDetailsView view;

    public BookingDetailsModule(BookingDetailsContract.BookingDetailsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        // Retrofit.create returns a fresh proxy on each call that maps the interface's annotated
        // methods to HTTP requests.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public BookingDetailsContract.BookingDetailsView providesView() {
        return view;
    }
}
