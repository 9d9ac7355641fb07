/*
 * Binds the settings layout to FriendsSettingsViewModel and wires four buttons to two screens.
 * Both reset buttons open PritaFenActivity, and both import buttons open ImportTimetableActivity.
 * Each button is looked up as nullable, so a layout without it simply skips that wiring. The
 * activity closes when the view model's finished flag turns true.
 */
package com.raldalix.freehour.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.SettingsBinding
import com.raldalix.freehour.R
import com.raldalix.freehour.settings.importtimetable.ImportTimetableActivity
import com.raldalix.freehour.settings.pritafen.PritaFenActivity
import friends.FriendsSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

// Settings, opened from the friends tab: lesson reminders and their sound, importing a timetable, and resetting it
class SettingsActivity : AppCompatActivity() {

    private val viewModel by viewModel<FriendsSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SettingsBinding>(this, R.layout.fragment_timetable_settings)
        binding.setTimeViewModel(viewModel)
        binding.lifecycleOwner = this

        // One listener shared by both reset buttons, so they always lead to the same screen.
        val openReset = View.OnClickListener { startActivity(Intent(this, PritaFenActivity::class.java)) }
        findViewById<View>(R.id.pritaFenButton)?.setOnClickListener(openReset)
        findViewById<View>(R.id.clearSubjectsButton)?.setOnClickListener(openReset)
        // Likewise shared by the friends and Google import buttons.
        val openImport = View.OnClickListener { startActivity(Intent(this, ImportTimetableActivity::class.java)) }
        findViewById<View>(R.id.importFriendsTimetableButton)?.setOnClickListener(openImport)
        findViewById<View>(R.id.importGoogleTimetableButton)?.setOnClickListener(openImport)
        viewModel.finished.observe(this) { done -> if (done == true) finish() }
    }
}
