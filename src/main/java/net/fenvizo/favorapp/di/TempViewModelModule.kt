package net.fenvizo.favorapp.di

import net.fenvizo.favorapp.base.BaseRepository
import net.fenvizo.favorapp.vm.TempViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * TempActivity's view model and its repository, which calls the backend through the APIService
 * of viewModelModule.
 */
val tempViewModelModule = module {
    single { BaseRepository(get(), androidContext()) }

    viewModel { TempViewModel(get(), get()) }
}
