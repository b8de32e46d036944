package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.CompanyListContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the company members screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class CompanyListModule {

    private final CompanyListContract.CompanyListView view;

    public CompanyListModule(CompanyListContract.CompanyListView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public CompanyListContract.CompanyListView providesView() {
        return view;
    }
}
