/*
 * Provides per-activity bindings for the social media sign-up screen: an ApiService made from the
 * app-wide Retrofit and the view instance passed to the constructor.
 */
package net.fenvizo.favorapp.di.module

import dagger.Module
import dagger.Provides

import net.fenvizo.favorapp.api.ApiService
import net.fenvizo.favorapp.di.scope.PerActivity
import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract

import retrofit2.Retrofit

@Module
class SocialMediaSignUpModule(private val mView:SocialMediaSignUpContract.SocialMediaSignUpView){
    @Provides
    @PerActivity
    internal fun provideApiService(retrofit: Retrofit): ApiService {
        // Scoped with PerActivity, so the generated ApiService is created once for each activity
        // component.
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @PerActivity
    internal fun providesView(): SocialMediaSignUpContract.SocialMediaSignUpView {
        return mView
    }
}
