package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.UCContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the unit committees screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class AccountsUCModule {

    private final UCContract.UCView view;

    public AccountsUCModule(UCContract.UCView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public UCContract.UCView providesView() {
        return view;
    }
}
