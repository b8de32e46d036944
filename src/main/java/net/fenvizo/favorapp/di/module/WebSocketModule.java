package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;

import retrofit2.Retrofit;

/**
 * Exposes the web-socket view it was built with and an ApiService made from the app
 * Retrofit.
 */
@Module
public class WebSocketModule {

    private final WebSocketContract.WebSocketView view;

    public WebSocketModule(WebSocketContract.WebSocketView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    WebSocketContract.WebSocketView providesView() {
        return view;
    }
}
