package net.fenvizo.favorapp.di

import net.fenvizo.favorapp.App
import net.fenvizo.favorapp.repository.AccountSettingRepository
import net.fenvizo.favorapp.repository.network.APIService
import net.fenvizo.favorapp.repository.network.LiveDataCallAdapterFactory
import net.fenvizo.favorapp.vm.AccountSettingViewModel
import net.fenvizo.favorapp.vm.MyAccountsViewModel
import net.fenvizo.favorapp.vm.SharedViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The account screens' view models and what they need: APIService on the same backend as the
 * Dagger Retrofit (App.baseUrl()), with Gson bodies as NetworkResource reads them, and the
 * ContactsDao of databaseModule.
 */
val viewModelModule = module {
    single {
        Retrofit.Builder()
            .baseUrl(App.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(APIService::class.java)
    }
    single { AccountSettingRepository(get(), androidContext(), get()) }

    viewModel { AccountSettingViewModel(get(), get()) }
    viewModel { MyAccountsViewModel(get(), get()) }
    viewModel { SharedViewModel() }
}
