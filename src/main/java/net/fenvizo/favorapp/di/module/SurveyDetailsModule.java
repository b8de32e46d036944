package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.SurveyContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the survey details screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class SurveyDetailsModule {

    private final SurveyContract.SurveyView view;

    public SurveyDetailsModule(SurveyContract.SurveyView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public SurveyContract.SurveyView providesView() {
        return view;
    }
}
