/*
 * Lists the school's buildings and rooms from the activity-scoped SchoolMapViewModel that the
 * detail screen also uses, with data binding connecting the list and the search field to it.
 * Loading starts in onCreate, so a view rebuilt on return from the detail screen reuses the maps
 * already loaded rather than fetching them again.
 */
package schoolmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SearchBinding
import base.BaseFragment
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

// My school's buildings and rooms, searched by title; a tap opens one
class SchoolMapFragment : BaseFragment() {

    override val viewModel: SchoolMapViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SearchBinding>(inflater, R.layout.fragment_maps, container, false)
        binding.setModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Back closes the whole map activity, not just this screen.
        binding.backButton.setOnClickListener { requireActivity().finish() }
        // The action button clears the search field.
        binding.actionButton.setOnClickListener { binding.searchEditText.setText("") }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError()
        observeLoading()
    }
}
