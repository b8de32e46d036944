package net.fenvizo.favorapp.di.module

import dagger.Module

/**
 * Included by AppModule. It binds nothing of its own: the view model factories come from
 * RoomModule.
 */
@Module
class ViewModelModule
