package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.AnalysisContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of an event analysis page: its view and an ApiService from the app Retrofit.
 */
@Module
public class AnalysisModule {

    private final AnalysisContract.AnalysisView view;

    public AnalysisModule(AnalysisContract.AnalysisView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public AnalysisContract.AnalysisView providesView() {
        return view;
    }
}
