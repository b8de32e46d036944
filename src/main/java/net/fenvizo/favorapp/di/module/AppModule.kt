/*
 * Supplies app-wide singletons to the Dagger graph from the context and base URL passed to the
 * constructor. Networking is built as a chain: ObjectMapper feeds JacksonConverterFactory,
 * Interceptor and Dispatcher feed OkHttpClient, and Retrofit combines that client with the
 * converter and an RxJava call adapter. Activity modules then create ApiService from this
 * Retrofit. Other providers hand out platform objects such as shared preferences, a media player,
 * a Gson instance and a two-thread executor.
 */
package net.fenvizo.favorapp.di.module

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.media.MediaPlayer
import android.preference.PreferenceManager

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import net.fenvizo.favorapp.ui.AudioPlayer

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

@Module(includes = [ActivityModule::class, ViewModelModule::class])
class AppModule(private var mContext: Context?, private var mBaseUrl: String, private var memberId: String, private var apiToken: String) {

    @Provides
    @Singleton
    fun provideAudioPlayer(): AudioPlayer {
        return AudioPlayer(mContext)
    }

    @Provides
    @Singleton
    fun provideMediaPlayer(): MediaPlayer {
        return MediaPlayer()
    }

    @Provides
    @Singleton
    fun provideContext(): Context? {
        return mContext
    }

    @Provides
    @Singleton
    fun provideLogging(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // Only the last assignment counts, so this interceptor logs at BODY level.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor

    }

    @Provides
    @Singleton
    fun provideInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The level follows the debuggable flag: a debug build logs full bodies, and any other
        // build logs nothing.
        interceptor.level = if (isDebuggable()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    private fun isDebuggable(): Boolean {
        // A null context or null applicationInfo falls back to flags 0, which reports false and
        // selects Level.NONE.
        return ((mContext?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @Provides
    @Singleton
    fun provideDispatcher(): okhttp3.Dispatcher {
        return okhttp3.Dispatcher()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(interceptor: Interceptor, dispatcher:okhttp3.Dispatcher):OkHttpClient {
        // Connect, read and write each time out after 30 seconds, and failed connections are
        // retried.
        return OkHttpClient.Builder().addInterceptor(provideInterceptor()).addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .build()
    }

    @Provides
    @Singleton
    fun provideObjectMapper(): ObjectMapper {
        var mapper = ObjectMapper()
        // configure returns the same mapper, so reassigning keeps the chain on one instance.
        mapper = mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
        // JSON fields with no matching property are skipped instead of failing deserialization.
        mapper = mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        return mapper
    }

    @Provides
    @Singleton
    fun provideJaksonConverterFactory(objectMapper: ObjectMapper): JacksonConverterFactory {
        return JacksonConverterFactory.create(objectMapper)
    }

    @Provides
    @Singleton
    fun provideRxJavaCallAdapterFactory(): RxJavaCallAdapterFactory {
        return RxJavaCallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, converterFactory: JacksonConverterFactory, adapterFactory: RxJavaCallAdapterFactory): Retrofit {
        // Retrofit rejects a base URL whose path does not end in "/", so mBaseUrl must keep that
        // form.
        return Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(adapterFactory)
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
    }

    @Provides
    @Singleton
    fun provideExecutor(): Executor {
        // At most two tasks run at once; further tasks wait in the pool's queue.
        return Executors.newFixedThreadPool(2)
    }

    @Provides
    @Singleton
    fun provideStringBuilder(): StringBuilder {
        return StringBuilder()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }
}
