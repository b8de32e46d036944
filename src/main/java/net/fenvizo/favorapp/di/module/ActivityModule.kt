package net.fenvizo.favorapp.di.module

import dagger.Module

/**
 * Included by AppModule. It binds nothing of its own: every screen brings its own module.
 */
@Module
class ActivityModule
