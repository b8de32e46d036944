package net.fenvizo.favorapp.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that set their own layout and take their view models from Koin.
 */
abstract class DaggerActivity : AppCompatActivity()
