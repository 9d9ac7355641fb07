package app.navigation

// What the offer screen's dialogs tell the offer screen: leave it
interface OfferNavigator {
    fun onBack()
}
