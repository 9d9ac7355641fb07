/*
 * Groups Selectable items under an optional title; both may be null.
 */
package com.raldalix.data.models

class SelectableGroup(val title: String? = null, var selectables: List<Selectable>? = null)
