/*
 * Callback fired when a subject cell is tapped, receiving that cell's subject.
 */
package app.subjects

import com.raldalix.data.models.Subject

interface SubjectListener {
    fun onSubjectSelected(subject: Subject)
}
