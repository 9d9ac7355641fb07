/*
 * Fetches Parse Interests rows of one type, sorted by name, and filters an already loaded list by
 * name in memory. The callback also gets the requested type back, so a caller can tell apart
 * answers to different requests.
 */
package com.raldalix.freehour.profile.eltelor

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class SchoolRepositoryImpl : SchoolRepository {

    override fun loadSchoolsByType(type: String, done: (List<ParseObject>?, ParseException?, String) -> Unit) {
        ParseQuery.getQuery<ParseObject>("Interests")
            .whereEqualTo("type", type)
            .orderByAscending("name")
            .findInBackground { schools, e -> done(schools, e, type) }
    }

    override fun filter(title: String, schools: List<ParseObject>?): List<ParseObject>? {
        // An empty title returns the list unchanged. Otherwise matching is a case-insensitive
        // substring test, and rows without a name never match.
        if (title.isEmpty()) return schools
        return schools?.filter { it.getString("name")?.contains(title, true) == true }
    }
}
