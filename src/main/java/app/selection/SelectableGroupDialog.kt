/*
 * A dialog that shows a searchable list of selectable groups and reports the chosen item to a
 * listener. It seeds SelectableViewModel with the same group list as both the full and the
 * filtered groups. Each edit to the search field is passed to filterGroups. The layout binding
 * routes clicks back to this dialog, and a selection in the view model's selectedSelectable is
 * observed as well. Every selection or click forwards to the listener and then dismisses the
 * dialog.
 */
package app.selection

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import app.databinding.FragmentSelectableGroupDialogBinding
import app.selectable.SelectableListener
import app.base.BaseDialogFragment
import com.raldalix.data.models.Selectable
import com.raldalix.data.models.SelectableGroup
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectableGroupDialog(private val groups: List<SelectableGroup>?, private val listener: SelectableListener?) :
    BaseDialogFragment(), SelectableListener {

    override val viewModel: SelectableViewModel by viewModel()
    private lateinit var binding: FragmentSelectableGroupDialogBinding
    private var rootView: View? = null
    private var closeButton: ImageButton? = null


    private fun loadDataAndObservers() {

        observeError()
        observeLoading()

        viewModel.apply {

            // The full list and the filtered list start identical. filterGroups then narrows the
            // filtered list from the text alone.
            allGroups.value = groups
            filteredGroups.value = groups

            // A selection made through the view model takes the same path as a direct selection:
            // it is forwarded to the listener and the dialog is dismissed.
            selectedSelectable.observe(viewLifecycleOwner, { selectable ->
                onSelectableChanged(selectable)
            })


            // rootView must already be set by onCreateView, otherwise the search field is not
            // found and filtering never starts.
            val searchEditText = rootView?.findViewById<EditText>(R.id.searchEditText)

            searchEditText?.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Before text changed callback
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Text changed callback
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is passed on as null rather than as empty text.
                    viewModel.filterGroups(s?.toString())
                }
            })
        }

    }


    private fun onSelectableChanged(selectable: Selectable? ) {
        this.onSelectableSelected(selectable)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectableGroupDialogBinding {

        val binding = DataBindingUtil.inflate<FragmentSelectableGroupDialogBinding>(
            inflater,
            R.layout.fragment_selectable_group_dialog,
            container,
            false
        )

        binding.setViewModel(viewModel)
        // The dialog itself is the layout's selection handler, so item callbacks reach
        // onSelectableSelected or onSelectableClicked below.
        binding.setSelectionHandler(this)
        binding.lifecycleOwner = viewLifecycleOwner


        return binding
    }

    override fun onSelectableSelected(selectable: Selectable?) {
        // The dialog dismisses even when no listener was given, so the selection is then simply
        // dropped.
        listener?.onSelectableSelected(selectable)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be inflated and rootView assigned before loadDataAndObservers, which
        // looks up the search field through rootView.
        binding = inflateBinding(inflater, container)
        rootView = binding.root
        loadDataAndObservers()

        closeButton = rootView?.findViewById(R.id.closeButton)
        closeButton?.setOnClickListener { onCloseClicked(it) }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. Clearing its background and stretching it to
        // match-parent makes the dialog fill the screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onSelectableClicked( selectable: Selectable?) {
        listener?.onSelectableClicked(selectable)
        dismiss()
    }



}
