/*
 * Reuses the career brand detail screen unchanged except for its layout resource.
 */
package com.raldalix.freehour.jaye.ui

import com.raldalix.freehour.R
import com.raldalix.freehour.careers.ui.CareerBrandDetailFragment

class JayeBrandDetailFragment : CareerBrandDetailFragment() {

    override var layout: Int = R.layout.fragment_jaye_brand_detail
}
