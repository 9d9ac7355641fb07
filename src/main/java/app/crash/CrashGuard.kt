/*
 * Records crashes that callers catch and choose to survive. Once enableCrashShield has run,
 * reportCrash remembers the object that failed, analyzes and saves an error report when reporting
 * is enabled in AppSettings, and then hands the error to postCrashToMainThread. Callers can then
 * use wasReported to recognise objects that have already failed.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import app.reporting.ErrorAnalyzer
import app.reporting.ErrorReport
import app.settings.AppSettings
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    /**
     * Stays false until enableCrashShield is called. Until then reportCrash returns at once and
     * records nothing.
     */
    private var crashShieldEnabled = false

    // Weakly held, so reported objects can still be garbage collected
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun enableCrashShield() {
        crashShieldEnabled = true
    }

    fun reportCrash(exception: Throwable?, reportedObject: Any) {
        if (!crashShieldEnabled) return
        // The object is recorded even when reporting is turned off in AppSettings, so wasReported
        // still sees it.
        reportedObjects.add(reportedObject)
        if (AppSettings.isReportingEnabled()){
            ErrorAnalyzer.analyze(exception)
            ErrorReport.Builder.build(exception, ErrorReport.Type.CrashShield).save()
        }
        postCrashToMainThread(exception)
    }

    fun wasReported(reportedObject: Any): Boolean {
        return reportedObjects.contains(reportedObject)
    }

    /**
     * Posting the throw to the main looper crashes the app outside the caller's stack, with the
     * original error as the cause. This only happens when isDebugBuild returns true.
     */
    fun postCrashToMainThread(exception: Throwable?) {
        if (isDebugBuild()) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(exception)
            }
        }
    }

    fun isDebugBuild(): Boolean {
        return false
    }
}
