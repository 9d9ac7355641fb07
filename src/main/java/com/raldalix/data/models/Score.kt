/*
 * Holds one score entry with its player's name and image.
 */
package com.raldalix.data.models

data class Score(var objectId: String?, var score: Int?, var userName: String?, var userImage: String?)
