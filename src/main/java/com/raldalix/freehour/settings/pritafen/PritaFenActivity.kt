/*
 * Lets the user reset the timetable or clear subjects after a confirmation dialog. It shows a
 * blocking spinner while the view model works and a dialog with the outcome. onCreate registers
 * the loading observer and both result observers first, then binds the two action buttons and the
 * close button. Confirming a dialog calls deleteTimetable or deactivateSubjects, and the matching
 * observer then reads the result through getContent.
 */
package com.raldalix.freehour.settings.pritafen

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.kaopiz.kprogresshud.KProgressHUD
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pritafen.PritaFenViewModel

class PritaFenActivity : AppCompatActivity() {

    /**
     * Resolved by Koin and scoped to this activity.
     */
    val viewModel by viewModel<PritaFenViewModel>()

    private lateinit var pritaFenButton: ImageButton
    private lateinit var clearSubjectButton: ImageButton
    private var loadingDialog: KProgressHUD? = null

    private fun observeSubjectsResetResult() {
        // Null content is skipped. The string "success" shows a success title, and any other value
        // shows a failure title with a hint to check the connection.
        viewModel.getDeactivateResult().observe(this, Observer{
            val result = it.getContent()
            if (result != null) {
                if (result == "success") {
                    val builder: AlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.subjects_cleared)
                        .setMessage(null)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                    // The result can arrive after the activity is destroyed, and showing a dialog
                    // against a destroyed window fails.
                    if (!this.isDestroyed) builder.show()
                } else {
                    val builder: AlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.problem_resetting_subjects)
                        .setMessage(R.string.make_sure_you_are_connected)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                    if (!this.isDestroyed) builder.show()
                }
            }
        })
    }

    private fun observeTimetableResetResult() {
        // Handled the same way as the subjects result, but with the timetable titles.
        viewModel.getDeleteResult().observe(this, Observer{
            val result = it.getContent()
            if (result != null) {
                if (result == "success") {
                    val builder: AlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.timetable_reset_successful)
                        .setMessage(null)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                    if (!this.isDestroyed) builder.show()
                } else {
                    val builder: AlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.problem_resetting_timetable)
                        .setMessage(R.string.make_sure_you_are_connected)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                    if (!this.isDestroyed) builder.show()
                }
            }
        })
    }

    private fun observeLoadingState() {
        viewModel.isLoading.observe(this, Observer{
            setLoading(it)
        })
    }

    /**
     * The HUD is built once on first use and then reused. If the activity is already finishing at
     * that point, none is built, and the show or dismiss call below does nothing.
     */
    private fun setLoading(loading: Boolean) {
        if (loadingDialog == null && !this.isFinishing) {
            loadingDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        }

        if (loading) loadingDialog?.show()
        else loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_timetable)

        // Every observer uses this activity as its lifecycle owner, so updates arrive only while
        // the activity is started.
        observeLoadingState()
        observeTimetableResetResult()
        observeSubjectsResetResult()

        // The !! makes a layout without this button fail here at creation rather than later on
        // click.
        pritaFenButton = findViewById<ImageButton>(R.id.pritaFenButton)!!
        pritaFenButton.setOnClickListener{
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.are_you_sure)
                .setMessage(R.string.are_you_sure_reset_timetable)
                .setPositiveButton(R.string.delete_all){_, _ ->
                    viewModel.deleteTimetable()
                }.setNegativeButton(android.R.string.cancel, null)
                .create()
            builder.show()
        }

        clearSubjectButton = findViewById<ImageButton>(R.id.clearSubjectButton)!!
        clearSubjectButton.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.are_you_sure)
                .setMessage(R.string.sure_you_want_to_delete_subjects)
                .setPositiveButton(R.string.reset){_, _ ->
                    viewModel.deactivateSubjects()
                }.setNegativeButton(android.R.string.cancel, null)
                .create()
            builder.show()
        }

        // The close button is optional in the layout; without it, no listener is set.
        findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener{
            finish()
        }
    }

}
