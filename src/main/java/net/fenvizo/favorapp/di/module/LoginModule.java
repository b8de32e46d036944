package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.LoginContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the login screen: the view it was built with and an ApiService made
 * from the app Retrofit.
 */
@Module
public class LoginModule {

    private final LoginContract.LoginView view;

    public LoginModule(LoginContract.LoginView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public LoginContract.LoginView providesView() {
        return view;
    }
}
