package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.DiscoveryCommentsContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: the comments screen it was built with and an ApiService made from the app Retrofit.
 */
@Module
public class DiscoveryCommentsModule {

    private final DiscoveryCommentsContract.CommentsView view;

    public DiscoveryCommentsModule(DiscoveryCommentsContract.CommentsView view) {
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
    public DiscoveryCommentsContract.CommentsView providesView() {
        return view;
    }
}
