/*
 * Callbacks for a timer's ticks and for its end.
 */
package app.util

interface TimerListener {
    fun onTick()
    fun onFinish()
}
