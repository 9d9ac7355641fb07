/*
 * Reverse lookup of InterestType codes: an exact match such as "school" gives STUDENT, and any
 * other string gives null.
 */
@file:JvmName("InterestTypeKt")

package com.raldalix.data.models

fun String.transformToInterestType(): InterestType? {
    return when(this) {
        InterestType.STUDENT.type -> InterestType.STUDENT
        InterestType.OCCUPATION.type -> InterestType.OCCUPATION
        else -> null
    }
}
