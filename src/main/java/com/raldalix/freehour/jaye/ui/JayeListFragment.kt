/*
 * Career list screen with its own layout that also wires an optional info button. After the
 * parent's data and observer setup runs, a click on that button opens a fixed web page through an
 * ACTION_VIEW intent.
 */
package com.raldalix.freehour.jaye.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import com.raldalix.freehour.R
import com.raldalix.freehour.careers.ui.CareersListFragment

class JayeListFragment : CareersListFragment() {

    override var layout: Int = R.layout.fragment_jaye_list

    private fun openInfoPage(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.app.example/jaye-program")
        // With no context, the fragment is detached, and the click does nothing.
        context?.let {
            it.startActivity(intent)
        }
    }

    override fun loadDataAndObservers() {
        super.loadDataAndObservers()
        // Both a missing root view and a layout without infoButton leave the button unwired
        // instead of failing.
        val rootView = this.rootView ?: return
        val infoButton = rootView.findViewById<ImageButton?>(R.id.infoButton)
        if (infoButton != null) {
            infoButton.setOnClickListener { openInfoPage(it) }
        }
    }
}
