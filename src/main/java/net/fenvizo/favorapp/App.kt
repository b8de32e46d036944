package net.fenvizo.favorapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.work.Configuration
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.ios.IosEmojiProvider
import net.fenvizo.favorapp.di.appModule
import net.fenvizo.favorapp.di.component.ApplicationComponent
import net.fenvizo.favorapp.di.component.DaggerApplicationComponent
import net.fenvizo.favorapp.di.databaseModule
import net.fenvizo.favorapp.di.module.AppModule
import net.fenvizo.favorapp.di.module.RoomModule
import net.fenvizo.favorapp.di.notificationViewModelModule
import net.fenvizo.favorapp.di.tempViewModelModule
import net.fenvizo.favorapp.di.viewModelModule
import net.fenvizo.favorapp.ui.activity.LoginActivity
import net.fenvizo.favorapp.utils.Constants
import net.fenvizo.favorapp.utils.Helper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: starts Koin, holds the one RoomModule and the app-wide Dagger component, and
 * keeps track of the screen in front.
 */
class App : Application(), Configuration.Provider {

    private lateinit var component: ApplicationComponent
    private lateinit var rooms: RoomModule
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
        // EmojiTextView and EmojiEditText refuse to inflate before an emoji set is installed.
        EmojiManager.install(IosEmojiProvider())

        // A second start in the same process (one per test) needs the first one stopped.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule, databaseModule, viewModelModule, tempViewModelModule, notificationViewModelModule)
        }

        rooms = RoomModule(this)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        component = DaggerApplicationComponent.builder()
            .appModule(AppModule(this, baseUrl(), prefs.getString("memberId", "")!!, prefs.getString("loginToken", "")!!))
            .build()
    }

    fun getApplicationComponent(): ApplicationComponent = component

    fun getRoomModule(): RoomModule = rooms

    /**
     * Stops watching the phone book for changes; the next sign-in registers a new observer.
     */
    fun unregisterContactChangeHandler() {
        LoginActivity.contactChange?.let { contentResolver.unregisterContentObserver(it) }
        LoginActivity.contactChange = null
    }

    fun isDeloitteApp(): Boolean = Helper.appFlavor() == "deloitte"

    fun isFavorApp(): Boolean = Helper.appFlavor() == "favorapp"

    /**
     * The screen last resumed, or null once it is destroyed.
     */
    fun getCurrentActivity(): Activity? = currentActivity

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) {
                currentActivity = null
            }
        }
    }

    companion object {
        /**
         * The backend the app talks to: the system property backend.url when set (tests and local
         * runs), else the production address.
         */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("backend.url") ?: Constants.BASE_URL
    }
}
