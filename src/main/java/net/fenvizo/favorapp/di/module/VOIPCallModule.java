package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.VOIPCallContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the call screens: their view and an ApiService from the app Retrofit.
 */
@Module
public class VOIPCallModule {

    private final VOIPCallContract.VOIPCallView view;

    public VOIPCallModule(VOIPCallContract.VOIPCallView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public VOIPCallContract.VOIPCallView providesView() {
        return view;
    }
}
