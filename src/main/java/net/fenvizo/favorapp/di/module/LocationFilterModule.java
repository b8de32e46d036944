package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.LocationFilterContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: the location picker it was built with and an ApiService made from the app Retrofit.
 */
@Module
public class LocationFilterModule {

    private final LocationFilterContract.LocationView view;

    public LocationFilterModule(LocationFilterContract.LocationView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        // One ApiService per component, built from the interface annotations.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public LocationFilterContract.LocationView providesView() {
        return view;
    }
}
