/*
 * Runs one countdown at a time on the main looper. start replaces any running countdown, each tick
 * reposts itself a second later, and stop removes the pending tick.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * Second-by-second countdown on the main thread
 */
class PreferencesStore {

    private val handler = Handler(Looper.getMainLooper())
    private var ticker: Runnable? = null
    private var remaining = 0

    /**
     * Counts [seconds] down: [TimerListener.onTick] every second, then [TimerListener.onFinish]
     */
    fun start(seconds: Int, listener: TimerListener) {
        // Posting runs the setup, every tick and onFinish on the main thread, whatever thread
        // calls start.
        handler.post {
            stop()
            remaining = seconds
            val tick = object : Runnable {
                override fun run() {
                    // Decrementing before the first tick means start(3) ticks with 2, 1 and 0
                    // left, then finishes a second later; start(0) finishes at once.
                    remaining--
                    if (remaining < 0) {
                        ticker = null
                        listener.onFinish()
                    } else {
                        listener.onTick()
                        handler.postDelayed(this, 1000)
                    }
                }
            }
            ticker = tick
            tick.run()
        }
    }

    /**
     * Whole seconds left, counting from zero
     */
    fun currentSecond(): Int = remaining

    fun stop() {
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
    }
}
