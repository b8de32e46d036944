/*
 * Carries the verification screen's view into a Dagger graph and builds an ApiService from
 * whatever Retrofit the graph supplies. Both bindings are @PerActivity, so each component instance
 * keeps one of each.
 */
package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.AccountActivationContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the phone verification screen: its view and an ApiService from the
 * app Retrofit.
 */
@Module
public class AccountActivationModule {

    /**
     * Set once in the constructor; providesView returns it unchanged.
     */
    private final AccountActivationContract.AccountActivationView view;

    public AccountActivationModule(AccountActivationContract.AccountActivationView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        // Retrofit returns a proxy that turns each ApiService method into an HTTP call described
        // by that method's annotations.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public AccountActivationContract.AccountActivationView providesView() {
        return view;
    }
}
