package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.FCMContract;

import retrofit2.Retrofit;

/**
 * Service-scoped bindings of the push message service: the service as FCMView and an ApiService
 * from the app Retrofit.
 */
@Module
public class FCMModule {

    private final FCMContract.FCMView view;

    public FCMModule(FCMContract.FCMView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public FCMContract.FCMView providesView() {
        return view;
    }
}
