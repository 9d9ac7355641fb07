/*
 * Shows a school picker screen whose data work is handed to ElteLorPresenter, which is built with
 * this fragment as its view and a SchoolRepositoryImpl. onCreateView inflates the data-bound
 * layout and seeds the presenter's interest type from the value given to newInstance, using
 * STUDENT when there is none. It also wires the list adapter, two card buttons, the search field
 * and the switch to presenter calls. The presenter reports back through showProgress,
 * hideProgress, refreshList and close. The progress calls do nothing until onCreateView has
 * created the HUD, and interestType must be set before the view is created because onCreateView
 * reads it.
 */
package app.eltelor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultsBinding
import com.kaopiz.kprogresshud.KProgressHUD
import com.raldalix.data.models.InterestType
import com.raldalix.freehour.R
import com.raldalix.freehour.profile.eltelor.SchoolRepositoryImpl
import callbacks.SchoolSelectionCallback

class ElteLorFragment : Fragment(), ElteLorView{

    private val switchListener = View.OnClickListener { view -> onSwitchToggled(view) }

    private fun onSwitchToggled(view: View) {
        // updateTabVisibility reads presenter.interestType, so it runs after the toggle to show
        // whichever type the presenter now holds.
        presenter.toggleInterestType()
        updateTabVisibility()
    }

    private val maltaListener = View.OnClickListener { view -> onMaltaClicked(view) }

    private fun onMaltaClicked(view: View) {
        presenter.loadSchools()
        // After asking for the load, this marks the text view with the primary background and
        // white text. Nothing in this fragment restores those colors.
        val textView = rootView?.findViewById<TextView>(R.id.maltaTextView)
        textView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    private val customListener = View.OnClickListener { view -> onCustomClicked(view) }

    private fun onCustomClicked(view: View) {
        // If the fragment is detached, the context is null and the method returns without opening
        // a dialog.
        val v = context?:return
        val content = LayoutInflater.from(v).inflate(R.layout.dialog_custom_school, null)
        val countryEditText = content.findViewById<EditText>(R.id.countryView)
        val nameEditText = content.findViewById<EditText>(R.id.nameView)
        val builder = AlertDialog.Builder(v)
        // Save passes the raw text of both fields to addCustomSchool, including empty strings.
        // Cancel only dismisses the dialog.
        builder
                .setIcon(R.drawable.ic_school)
                .setView(content)
                .setPositiveButton(R.string.save) { dialog, which -> presenter.addCustomSchool(countryEditText!!.text.toString(), nameEditText!!.text.toString()) }
                .setNegativeButton(R.string.cancel) { dialog, which -> }
        builder.show()
    }

    private var callback: SchoolSelectionCallback? = null

    /**
     * A null value means the user picks the type with the toggle. onCreateView shows the toggle
     * only in that case.
     */
    var interestType : InterestType? = null
    var binding: SearchResultsBinding? = null
    private var rootView: View? = null
    private val dataSource: SchoolRepositoryImpl = SchoolRepositoryImpl()
    private var progressHud: KProgressHUD? = null
    private var adapter: SchoolAdapter? = null

    /**
     * Properties initialize in declaration order, so dataSource must stay declared above this line
     * to be non-null when it is passed in.
     */
    val presenter: ElteLorPresenter = ElteLorPresenter(this, dataSource)

    private val searchWatcher = object: TextWatcher {
        // This reads the EditText from the root view rather than s, and it skips filtering when
        // the view has not been created.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val v = rootView?:return
            v.findViewById<EditText>(R.id.searchEditText)?.let {
                val title = it.text.toString()
                this@ElteLorFragment.presenter.filterSchools(title)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }

    }

    override fun toString(): String {
        // Outside a context, the English literal is returned in place of the localized string.
        return context?.getString(R.string.choose_your_school)?:"Choose your School"
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SearchResultsBinding {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding: SearchResultsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_school_selection, container, false)
        return binding
    }

    private fun updateTabVisibility() {
        val tabView = rootView?.findViewById<CardView>(R.id.tabView)
        // The tab card shows only for STUDENT. Any other type, or null, hides it.
        if (presenter.interestType == InterestType.STUDENT) {
            tabView?.visibility = View.VISIBLE
        }
        else {
            tabView?.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        progressHud?.dismiss()
    }

    override fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    override fun showProgress() {
        progressHud?.show()
    }

    override fun close() {
        (callback ?: activity as? SchoolSelectionCallback)?.finishSelection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding:SearchResultsBinding = inflateBinding(inflater, container)
        this.binding = binding
        this.rootView = this.binding?.root
        // For example, newInstance(cb, null) gives STUDENT here, with both the toggle and the tab
        // card visible.
        this.presenter.interestType = interestType ?: InterestType.STUDENT
        updateTabVisibility()

        rootView?.findViewById<LinearLayoutCompat>(R.id.toggleButton)?.visibility = if ( interestType == null ) View.VISIBLE else  View.GONE

        adapter = SchoolAdapter(context, this.presenter)
        rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        rootView?.findViewById<CardView>(R.id.maltaButton)?.setOnClickListener(maltaListener)
        rootView?.findViewById<CardView>(R.id.customButton)?.setOnClickListener(customListener)
        rootView?.findViewById<EditText>(R.id.searchEditText)?.addTextChangedListener(searchWatcher)
        rootView?.findViewById<SwitchCompat>(R.id.currentStudentSwitch)?.setOnClickListener(switchListener)
        // The HUD is only built here, and it appears when the presenter calls showProgress.
        // Because it is cancellable, the user can dismiss it early.
        progressHud = KProgressHUD
                .create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                .setDimAmount(0.5f)
        return this.rootView
    }

    override fun onResume() {
        super.onResume()
        // Each resume hands control to the presenter, which decides what to reload.
        this.presenter.onResume()
    }

    companion object {

        /**
         * Assigns type and callback directly on the new instance, before the fragment is attached.
         */
        fun newInstance(callback: SchoolSelectionCallback, type: InterestType?): ElteLorFragment {
            val fragment = ElteLorFragment()

            fragment.interestType =  type
            fragment.callback = callback
            return fragment
        }
    }
}
