/*
 * Shows the missed-lectures screen bound to SysaViaViewModel. It opens an add dialog from a button
 * and a detail dialog whenever the view model emits an entry. onCreateView inflates the binding
 * before wiring observers, because the click listener needs the root view. Every sync event
 * restarts the view model, which is how the screen reloads.
 */
package app.sysavia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import app.base.BaseViewModel
import app.base.Resource
import app.sysavia.viewmodels.SysaViaViewModel
import com.raldalix.data.models.MissedLectureEntry
import com.raldalix.freehour.R
import app.databinding.FragmentSysaViaBinding
import com.raldalix.support.customviews.IconTextButton
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

class SysaViaFragment : BaseFragment() {
    private var binding: FragmentSysaViaBinding? = null
    override val viewModel: SysaViaViewModel by viewModel()
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater,container)
        rootView = binding?.root
        loadDataAndObservers()

        return rootView
    }

    private fun loadDataAndObservers(){
        observeReloadRequests()
        // If the layout has no view with this id, no listener is attached and nothing fails.
        rootView?.findViewById<IconTextButton>(R.id.addMissedLectureButton)
            ?.setOnClickListener {view: View -> showAddLectureDialog(view)}
        viewModel.entry.observe(viewLifecycleOwner){
            showMissedLectureDetail(it)
        }
    }

    private fun showAddLectureDialog(view: View){
        val modal = AddMissedLectureDialog.newInstance(null,  Date())
        modal.show(childFragmentManager, "addMissedLectureDialog")
    }

    private fun showMissedLectureDetail(entry: MissedLectureEntry){
        val modal = MissedLectureDetailDialog.newInstance(entry)
        modal.show(childFragmentManager, "missedlecturedetail")
    }



    // Restarts the view model whenever a reload is requested
    private fun observeReloadRequests(){
        viewModel.syncViewModel.events.observe(viewLifecycleOwner,this::onReloadRequested)

    }
    /**
     * The event's resource is ignored, so any emission, including null, triggers a full restart.
     */
    private fun onReloadRequested(resource: Resource?) {
        viewModel.start()
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSysaViaBinding {
        val binding = DataBindingUtil.inflate<FragmentSysaViaBinding>(
            inflater,
            R.layout.fragment_missed_lectures,
            container,
            false
        )
        // setVenue binds the view model into the layout variable, and the lifecycle owner lets
        // LiveData bindings update while the view is alive.
        binding.setVenue(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }
}
