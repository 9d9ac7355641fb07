/*
 * Sets the career tips screen's content view from the open layout property, so subclasses can
 * supply another layout.
 */
package com.raldalix.freehour.careers.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldalix.freehour.R

open class CareerTipsActivity: AppCompatActivity() {
    open var layout = R.layout.activity_career_tips
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
    }
}
