package callbacks

// The screen hosting a school or course selection step
interface SchoolSelectionCallback {
    // the school (or workplace) is saved
    fun finishSelection()

    /**
     * Called when the selection is cleared; no values are passed.
     */
    fun onSelectionReset()

    // the course and year are saved
    fun onSelectionConfirmed()
}
