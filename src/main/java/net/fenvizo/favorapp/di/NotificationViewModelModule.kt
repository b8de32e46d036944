package net.fenvizo.favorapp.di

import net.fenvizo.favorapp.vm.NotificationListViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The notification list's view model, over viewModelModule's AccountSettingRepository and
 * databaseModule's ContactsDao.
 */
val notificationViewModelModule = module {
    viewModel { NotificationListViewModel(get(), get(), get()) }
}
