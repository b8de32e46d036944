package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.DiscoveryContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: the events list it was built with and an ApiService made from the app Retrofit.
 */
@Module
public class DiscoveryModule {

    private final DiscoveryContract.EventsView view;

    public DiscoveryModule(DiscoveryContract.EventsView view) {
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
    public DiscoveryContract.EventsView provideView() {
        return view;
    }
}
