package com.raldalix.data.models

// One tap of the game, where it landed on the button
data class GamePoint(val x: Int, val y: Int)
