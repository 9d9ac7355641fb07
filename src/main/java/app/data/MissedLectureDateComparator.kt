/*
 * Orders missed lecture entries newest first by start date, because the arguments are swapped; an
 * entry with a null start date sorts last.
 */
package app.data

import com.raldalix.data.models.MissedLectureEntry
import java.util.Comparator

class MissedLectureDateComparator: Comparator<MissedLectureEntry> {
    override fun compare(o1: MissedLectureEntry, o2: MissedLectureEntry): Int {
        return compareValues(o2.startDate, o1.startDate)
    }
}
