package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.ChatsContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: exposes the chat list view it was built with and an ApiService made from the app
 * Retrofit.
 */
@Module
public class ChatsModule {

    private final ChatsContract.ChatsView view;

    public ChatsModule(ChatsContract.ChatsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    ChatsContract.ChatsView providesView() {
        return view;
    }
}
