package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.CirclePostingContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: the posting screen it was built with and an ApiService made from the app Retrofit.
 */
@Module
public class CirclePostingModule {

    private final CirclePostingContract.CirclePostingView view;

    public CirclePostingModule(CirclePostingContract.CirclePostingView view) {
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
    public CirclePostingContract.CirclePostingView providesView() {
        return view;
    }
}
