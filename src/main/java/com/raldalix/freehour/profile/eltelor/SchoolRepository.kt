package com.raldalix.freehour.profile.eltelor

import com.parse.ParseException
import com.parse.ParseObject

// Schools and workplaces (Parse Interests) to choose from
interface SchoolRepository {
    // done gets the schools of that type (null on error), the error, and the type asked for
    fun loadSchoolsByType(type: String, done: (List<ParseObject>?, ParseException?, String) -> Unit)

    // the schools whose name contains title (all of them for an empty title)
    fun filter(title: String, schools: List<ParseObject>?): List<ParseObject>?
}
