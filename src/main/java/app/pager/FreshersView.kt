package app.pager

// The freshers tab as its presenter sees it
interface FreshersView {
    fun setupPager()

    // The game is on: show the header with its learn-more button
    fun showGameHeader()
}
