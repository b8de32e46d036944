package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the member details screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class MemberDetailsModule {

    private final MemberDetailsContract.MemberDetailsView view;

    public MemberDetailsModule(MemberDetailsContract.MemberDetailsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public MemberDetailsContract.MemberDetailsView providesView() {
        return view;
    }
}
