/*
 * Orders subjects by name in case-sensitive string order, with a null name first.
 */
package app.data

import com.raldalix.data.models.Subject
import java.util.Comparator

class SubjectNameComparator: Comparator<Subject> {
    override fun compare(o1: Subject, o2: Subject): Int {
        return compareValues(o1.name, o2.name)
    }
}
