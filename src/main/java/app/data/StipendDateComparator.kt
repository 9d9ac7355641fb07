/*
 * Orders stipends oldest first by stipend date, with a null date sorting first.
 */
package app.data

import com.raldalix.data.models.Stipend
import java.util.Comparator

class StipendDateComparator: Comparator<Stipend> {
    override fun compare(o1: Stipend, o2: Stipend): Int {
        return compareValues(o1.stipendDate, o2.stipendDate)
    }
}
