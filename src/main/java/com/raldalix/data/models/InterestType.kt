/*
 * Pairs each interest kind with the string code it is stored under.
 */
package com.raldalix.data.models

enum class InterestType(val type: String) {
    STUDENT("school"), OCCUPATION("occupation")
}
