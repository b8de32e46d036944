/*
 * Provides per-activity bindings for the circles contacts screen: an ApiService created from the
 * shared Retrofit and the view passed in when the module is built.
 */
package net.fenvizo.favorapp.di.module

import dagger.Module
import dagger.Provides

import net.fenvizo.favorapp.api.ApiService
import net.fenvizo.favorapp.di.scope.PerActivity
import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract

import retrofit2.Retrofit

@Module
class CirclesContactsModule (private val mView:ICirclesContactsContract.ICirclesContactsView){
    @Provides
    @PerActivity
    internal fun provideApiService(retrofit: Retrofit): ApiService {
        // Retrofit generates the ApiService implementation, and PerActivity scoping keeps one
        // instance per activity component.
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @PerActivity
    internal fun providesView(): ICirclesContactsContract.ICirclesContactsView {
        return mView
    }
}
