/*
 * Pairs a course with a number of years; either may be null.
 */
package com.raldalix.data.models

data class CourseGrouped(
    var numberOfYears: Int?,
    var course: Course?
)
