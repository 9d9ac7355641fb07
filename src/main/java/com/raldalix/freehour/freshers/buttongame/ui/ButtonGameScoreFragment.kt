/*
 * Binds the score view model and turns two one-shot flags into dialogs. showNewGameLabel opens the
 * game, and showOldGameLabel opens the more-info dialog. Scores are fetched again on every
 * onResume.
 */
package com.raldalix.freehour.freshers.buttongame.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.buttongame.ButtonGameScoreViewModel
import app.databinding.ButtonGameScoreFragmentBinding
import base.BaseFragment
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// The freshers tab's game page: my best score, the leaderboards, and the play button
class ButtonGameScoreFragment : BaseFragment() {

    override val viewModel: ButtonGameScoreViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ButtonGameScoreFragmentBinding>(inflater, R.layout.button_game_score_fragment, container, false)
        binding.setModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError()
        viewModel.showNewGameLabel.observe(viewLifecycleOwner) {
            if (it == true) {
                // Cleared first, so a true value delivered again to a new observer does not open a
                // second game dialog.
                viewModel.showNewGameLabel.value = false
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                ButtonGameFragment().show(childFragmentManager, null)
            }
        }
        viewModel.showOldGameLabel.observe(viewLifecycleOwner) {
            if (it == true) {
                // Same one-shot reset as above, for the more-info dialog.
                viewModel.showOldGameLabel.value = false
                MoreInfoDialogFragment().show(childFragmentManager, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getScores()
    }

    override fun toString(): String = "Tap Challenge"
}
