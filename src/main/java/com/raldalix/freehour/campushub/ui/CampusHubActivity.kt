/*
 * Hosts the campus hub screen by inflating its activity layout when the activity is created.
 */
package com.raldalix.freehour.campushub.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldalix.freehour.R

class CampusHubActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campus_hub)
    }

}
