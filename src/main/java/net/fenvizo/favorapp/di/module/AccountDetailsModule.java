/*
 * Carries the account details screen's view into a Dagger graph and builds an ApiService from the
 * graph's Retrofit. Both are @PerActivity, so each component instance holds one of each.
 */
package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the account details screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class AccountDetailsModule {

    /**
     * Set once in the constructor and returned unchanged by providesView.
     */
    private final AccountDetailsContract.AccountDetailsView view;

    public AccountDetailsModule(AccountDetailsContract.AccountDetailsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        // Each call makes a new Retrofit proxy; the scope annotation is what keeps it to one per
        // component.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public AccountDetailsContract.AccountDetailsView providesView() {
        return view;
    }
}
