/*
 * Sets up the app's third-party services once per process, when Android creates the Application.
 * onCreate starts Firebase, then Parse (which also runs AppStartup), OneSignal push, Koin
 * dependency injection and Realm. At runtime, the OneSignal opened-notification handler copies the
 * notification's "action" and "url" extras into the "pushdetails" SharedPreferences file, so the
 * app can read the target later.
 */
package com.raldalix.freehour

import android.app.Application

import com.google.firebase.FirebaseApp
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.parse.Parse
import com.parse.ParseInstallation
import com.parse.ParseFacebookUtils

import di.appModules

import io.realm.Realm

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import startup.AppStartup

class MyApplication:Application() {

    private fun initOneSignal() {
        // The SDK is given its context and app id before the handlers, the permission prompt and
        // the tag call below use it.
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        // OneSignal Initialization
        // Notifications arriving in the foreground are not displayed
        OneSignal.setNotificationWillShowInForegroundHandler { result: OSNotificationReceivedEvent ->
            result.complete(null)
        }

        // Remember the opened notification's target so the app can route to it
        OneSignal.setNotificationOpenedHandler { result: OSNotificationOpenedResult ->

                try {
                    // getString throws if "action" is absent, and the catch stops that from
                    // skipping the url step. For example, "offer" is stored as "offers" and
                    // "event" as "events", while the other four values are stored unchanged. An
                    // unknown action writes nothing and leaves any earlier value in place.
                    if (result.notification.additionalData != null) {

                        if (result.notification.additionalData.getString("action") == "offer") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "offers")
                            editor.commit()
                        }
                        if (result.notification.additionalData.getString("action") == "event") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "events")
                            editor.commit()
                        }

                        if (result.notification.additionalData.getString("action") == "stipend") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "stipend")
                            editor.commit()
                        }

                        if (result.notification.additionalData.getString("action") == "jobs") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "jobs")
                            editor.commit()
                        }

                        if (result.notification.additionalData.getString("action") == "freshers") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "freshers")
                            editor.commit()
                        }

                        if (result.notification.additionalData.getString("action") == "dashboard") {
                            val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                            editor.putString("action", "dashboard")
                            editor.commit()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This runs in its own try, so a missing "action" does not stop the url from being
                // saved. A missing "url" throws here and keeps the previously stored url.
                try {
                    if (result.notification.additionalData != null) {
                        val id = result.notification.additionalData.getString("url")
                        val editor = getSharedPreferences("pushdetails", MODE_PRIVATE).edit()
                        editor.putString("url", id)
                        editor.commit()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        OneSignal.promptForPushNotifications()

        OneSignal.sendTag("TESTER_ADMIN", "TESTER111")
    }

    private fun initParse() {

        // The server URL comes from the freehour.parseServer system property, or the fixed default
        // when that property is unset.
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APP_ID")
                .clientKey(null)
                .server(System.getProperty("freehour.parseServer", "https://parse-server.example/parse"))
                .build()
        )

        // This is called after Parse.initialize, so the Facebook helper works on a configured
        // Parse client.
        ParseFacebookUtils.initialize(this)

        // Saves this device's installation record in the background, so startup does not wait on
        // the network.
        ParseInstallation.getCurrentInstallation().saveInBackground()


        // This runs after Parse is configured but before initKoin and initRealm in onCreate, so
        // any synchronous work in it comes before Koin and Realm are started.
        AppStartup.initialize(this)

    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(applicationContext)
    }

    private fun initKoin() {
        startKoin {
            // Level.NONE turns off Koin's own logging, and androidContext gives the modules in
            // appModules this Application as their Context.
            androidLogger(Level.NONE)
            androidContext(this@MyApplication)
            modules(appModules)
        }
    }

    private fun initRealm() {
        Realm.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        initFirebase()
        initParse()
        initOneSignal()
        initKoin()
        initRealm()
    }
}
