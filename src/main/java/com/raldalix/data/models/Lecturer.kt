/*
 * Holds a lecturer's identifier and name, both of which may be null.
 */
package com.raldalix.data.models

data class Lecturer(
    val id: String?,
    val name: String?
)
