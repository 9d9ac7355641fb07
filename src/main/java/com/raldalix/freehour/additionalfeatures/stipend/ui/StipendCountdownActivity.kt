package com.raldalix.freehour.additionalfeatures.stipend.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldalix.freehour.R

// The stipend countdown, with the list of upcoming payout dates one step on (res/xml/stipend_graph)
class StipendCountdownActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stipend_countdown)
    }
}
