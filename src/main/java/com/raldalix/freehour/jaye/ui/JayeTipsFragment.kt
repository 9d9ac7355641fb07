/*
 * Career tips fragment reused with only its layout resource swapped in.
 */
package com.raldalix.freehour.jaye.ui

import com.raldalix.freehour.R
import com.raldalix.freehour.careers.ui.CareerTipsFragment

class JayeTipsFragment : CareerTipsFragment() {

    override var layout: Int = R.layout.fragment_jaye_tips

}
