package errors

// An error for the screen to show: a dialog with this title and message
class ErrorMessage(val title: String?, val message: String?)
