/*
 * Feeds a ViewPager one OfferFragment per offer, building each page's fragment from the data
 * source on demand.
 */
package app.offer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.raldalix.freehour.additionalfeatures.offers.pager.OfferFragment

// One offer page per offer of the data source
class OfferPagerAdapter(fragmentManager: FragmentManager, private val dataSource: OfferDataSource) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = dataSource.size()

    override fun getItem(position: Int): Fragment = OfferFragment.newInstance(dataSource.get(position))

    fun reload() {
        // Makes the pager read getCount again after the data source changes.
        notifyDataSetChanged()
    }
}
