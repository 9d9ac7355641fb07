/*
 * Callback fired when the who's-free dialog is destroyed.
 */
package app.booking

interface DismissListener {
    fun onWhosFreeDismissed()
}
