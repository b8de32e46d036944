package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.AccountsContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the account list screens: the view and an ApiService from the app Retrofit.
 */
@Module
public class AccountsModule {

    private final AccountsContract.AccountsView view;

    public AccountsModule(AccountsContract.AccountsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public AccountsContract.AccountsView providesView() {
        return view;
    }
}
