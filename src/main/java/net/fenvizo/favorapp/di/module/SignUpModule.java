package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.SignUpContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the sign-up screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class SignUpModule {

    private final SignUpContract.SignUpView view;

    public SignUpModule(SignUpContract.SignUpView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public SignUpContract.SignUpView providesView() {
        return view;
    }
}
