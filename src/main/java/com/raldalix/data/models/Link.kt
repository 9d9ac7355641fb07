/*
 * Turns "title;link" text into a Link by splitting at the first semicolon.
 */
package com.raldalix.data.models

data class Link(
    var title: String? = null,
    var link: String? = null
)

fun String.createLink() : Link {
    val link = Link()
    /**
     * With no semicolon, title and link both get the whole trimmed string.
     */
    link.title = substringBefore(";").trim()
    link.link = substringAfter(";").trim()
    return link
}
