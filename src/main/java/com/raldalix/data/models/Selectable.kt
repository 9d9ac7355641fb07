/*
 * Contract for items that carry an id and display text.
 */
package com.raldalix.data.models

interface Selectable{
    var id: String?
    var text: String?
}
