/*
 * Career tips activity reused with only its layout resource swapped in.
 */
package com.raldalix.freehour.jaye.ui

import com.raldalix.freehour.R
import com.raldalix.freehour.careers.ui.CareerTipsActivity

class JayeTipsActivity : CareerTipsActivity() {

    override var layout: Int = R.layout.activity_jaye_tips

}
