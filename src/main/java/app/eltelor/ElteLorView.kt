package app.eltelor

// The school selection screen, as its presenter drives it
interface ElteLorView {
    fun showProgress()
    fun hideProgress()
    /**
     * No data is passed, so the view reads its list again itself.
     */
    fun refreshList()
    fun close()
}
