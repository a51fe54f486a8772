/*
 * Application class that keeps a static reference to itself, starts NetworkMonitor at launch, and
 * stores the server address in shared preferences.
 */
package com.xiaomi.tvcontrol

import android.app.Application
import android.content.Context

class TVControlApp : Application() {

    companion object {
        private const val PREFS_NAME = "app_prefs"
        private const val KEY_SERVER_URL = "server_url"
        private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080"

        /**
         * Set in onCreate; reading it before the application is created throws, since it is
         * lateinit.
         */
        lateinit var instance: TVControlApp
            private set
    }

    /** The backend's address, kept across starts; the server settings dialogs change it. */
    var serverUrl: String
        get() = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        set(value) = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SERVER_URL, value).apply()

    override fun onCreate() {
        super.onCreate()
        instance = this
        NetworkMonitor.INSTANCE.init(this)
    }
}
