/*
 * Dialog bound to its own ButtonGameScoreViewModel, separate from the score screen's, which is why
 * it calls getScores itself when its view is built. The close button dismisses it when the layout
 * has one.
 */
package com.raldalix.freehour.freshers.buttongame.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.buttongame.ButtonGameScoreViewModel
import app.databinding.MoreInfoDialogFragmentBinding
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// The game's "more info" text from the Parse Config
class MoreInfoDialogFragment : BaseDialogFragment() {

    override val viewModel: ButtonGameScoreViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MoreInfoDialogFragmentBinding>(inflater, R.layout.more_info_dialog_fragment, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.findViewById<View>(R.id.closeButton)?.setOnClickListener { dismiss() }
        // Runs on each view creation, so a rotation fetches again.
        viewModel.getScores()
        return binding.root
    }
}
