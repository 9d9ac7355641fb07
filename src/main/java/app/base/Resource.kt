package app.base

// A one-off event (e.g. "success", "close") passed through LiveData
class Resource(val data: String) {
    private var handled = false

    // The data the first time it is read, then null, so a redelivered event is not acted on twice
    fun getContent(): String? {
        if (handled) return null
        handled = true
        return data
    }
}
