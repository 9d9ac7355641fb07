/*
 * Hosts a header and a tabbed pager of three child fragments, and shows the header when the
 * presenter asks. onCreateView inflates the layout, fills the pager, links the TabLayout to it,
 * adds the bold/normal typeface listener, gives every tab a custom text view, then registers with
 * the presenter and starts it. The pager gets its adapter before setupWithViewPager, because the
 * tabs are built from that adapter's pages. Styling runs after that, because the tabs must exist
 * first.
 */
package app.pager

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.raldalix.freehour.R
import com.raldalix.freehour.freshers.buttongame.ui.ButtonGameScoreFragment
import com.raldalix.freehour.freshers.buttongame.ui.MoreInfoDialogFragment
import com.raldalix.freehour.freshers.stands.StandsFragment

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

import secondtab.SecondTabFragment

class FreshersTabFragment : Fragment(),FreshersView {

    private var tabLayout: TabLayout? = null

    private var viewPager: ViewPager? = null

    private var pagerAdapter: FragmentListPagerAdapter? = null

    /**
     * Koin scopes the presenter to this fragment, so every call to viewModel returns the same
     * instance.
     */
    val viewModel: FreshersPresenter by viewModel(owner = {
        ViewModelOwner.from(this)
    })

    private fun setupTabListener() {
        tabLayout ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
               // Reselecting the current tab keeps its bold face, so there is nothing to do.
               return
            }

            // The safe call skips a tab that has no custom view.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as TextView?) ?.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as TextView?) ?.setTypeface(null, Typeface.BOLD)
            }
        })
    }

    private fun styleTabs() {

        // A missing tab layout gives a null count, so no tab gets styled.
        val tabCount = tabLayout?.tabCount
        tabCount ?.let { tabCount ->
            (0 until tabCount).forEach {
               tabLayout?.getTabAt(it)?.let { tab ->
                   tab?.setCustomView(R.layout.freshers_tab_textview)

                   // The pager opens on page 0, so that tab starts bold. The listener is added
                   // before the tabs get their custom views, so it only acts on later changes.
                   if (it == 0) {
                       (tab.customView as TextView?) ?.setTypeface(null,Typeface.BOLD)
                   }
               }
            }
        }

    }

    override fun setupPager() {

        val fragments = mutableListOf<Fragment>()
        fragments.add(
            ButtonGameScoreFragment()
        )
        fragments.add(
            SecondTabFragment()
        )
        fragments.add(
            StandsFragment()
        )

        // Using the child fragment manager nests the pages inside this fragment. List order sets
        // tab order: score, second tab, stands.
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, context, fragments)
        viewPager?.adapter = pagerAdapter
    }

    private var headerView: ConstraintLayout? = null

    override fun showGameHeader() {
        // This only makes the header visible. Nothing here hides it again.
        headerView?.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_freshers_tab, container, false)
        headerView = view.findViewById<ConstraintLayout>(R.id.headerView)
        val learnMoreButton = view.findViewById<ImageButton>(R.id.infoButton)
        learnMoreButton?.setOnClickListener { MoreInfoDialogFragment().show(childFragmentManager, null) }

        viewPager = view.findViewById(R.id.pager)

        setupPager()

        tabLayout = view.findViewById(R.id.tablayout)
        tabLayout ?.setupWithViewPager(viewPager)


        setupTabListener()

        styleTabs()

        // The view is set before start so the presenter can reach showGameHeader once the
        // configuration loads.
        viewModel.setView(this)
        viewModel.start()

        return view
    }

    override fun onResume() {
        super.onResume()
    }
}
