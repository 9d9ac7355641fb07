package stipenddata

import android.content.Context
import app.util.SharedKeyValueStore
import java.util.Date

/**
 * The date of the next stipend as last loaded, so the countdown still runs when the stipends can't be loaded
 */
class StipendRepository(context: Context) : SharedKeyValueStore(context, "StipendRepository") {

    var nextStipendDate: Date?
        get() = if (contains(NEXT_STIPEND_DATE)) Date(getLong(NEXT_STIPEND_DATE)) else null
        set(value) = if (value != null) put(NEXT_STIPEND_DATE, value.time) else remove(NEXT_STIPEND_DATE)

    private companion object {
        const val NEXT_STIPEND_DATE = "nextStipendDate"
    }
}
