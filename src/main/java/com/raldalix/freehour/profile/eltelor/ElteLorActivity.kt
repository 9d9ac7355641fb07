/*
 * Hosts an ElteLorFragment built from the "InterestType" intent extra and acts as its selection
 * callback. Finishing the selection, pressing back or tapping the close button all end the
 * activity, while reset and confirmation do nothing.
 */
package com.raldalix.freehour.profile.eltelor

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.eltelor.ElteLorFragment
import callbacks.SchoolSelectionCallback
import com.raldalix.data.models.InterestType
import com.raldalix.data.models.transformToInterestType
import com.raldalix.freehour.R

class ElteLorActivity : AppCompatActivity(), SchoolSelectionCallback {

    private lateinit var schoolFragment: ElteLorFragment
    private var interestType: InterestType? = null

    override fun finishSelection() {
        finish()
    }

    override fun onSelectionReset() {

    }

    /**
     * The fragment is on the back stack, so super alone would only pop it and leave an empty
     * frame; finish closes the activity as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_select)

        // A missing extra leaves interestType null, and that null is passed on to the fragment.
        interestType = intent.getStringExtra("InterestType")?.transformToInterestType()
        schoolFragment = ElteLorFragment.newInstance(this, interestType)

        findViewById<View>(R.id.closeButton)?.setOnClickListener{
            finish()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout, schoolFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onSelectionConfirmed() {

    }
}
