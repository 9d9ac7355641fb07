/*
 * Inflates a static tab layout with no binding or view model, and the open layout lets subclasses
 * swap it.
 */
package com.raldalix.freehour.careers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldalix.freehour.R

open class CareersTabFragment: Fragment() {

    open var layout = R.layout.fragment_careers_tab

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layout, container, false)
    }


    companion object {

        @JvmStatic
        fun newInstance(): CareersTabFragment = CareersTabFragment()
    }
}
