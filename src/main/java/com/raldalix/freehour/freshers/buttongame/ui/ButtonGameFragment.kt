/*
 * Frameless dialog for the tap game, bound to its own ButtonGameViewModel. Every touch-down on the
 * confirm button is reported together with its coordinates. The game is reset each time the view
 * is created. The timer is stopped when the view goes away, so it does not keep running without a
 * screen.
 */
package com.raldalix.freehour.freshers.buttongame.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.buttongame.ButtonGameViewModel
import app.databinding.FragmentButtonGameBinding
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// The tap challenge: start, tap the button as often as possible before the clock runs out
class ButtonGameFragment : BaseDialogFragment() {

    /**
     * Scoped to this dialog, not shared with the score screen.
     */
    override val viewModel: ButtonGameViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentButtonGameBinding>(inflater, R.layout.fragment_button_game, container, false)
        binding.setEvent(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Only ACTION_DOWN counts, so holding or dragging a finger is one tap. Returning false
        // lets the button still get its normal click handling.
        binding.confirmButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) viewModel.recordTap(event.x.toInt(), event.y.toInt())
            false
        }
        binding.root.findViewById<View>(R.id.closeButton)?.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError()
        observeLoading()
        // Runs on every view creation, so reopening or rotating starts from a clean state.
        viewModel.reset(true)
    }

    override fun onDestroyView() {
        // Stopped before super, so the timer cannot fire after the view is torn down.
        viewModel.stopTimer()
        super.onDestroyView()
    }
}
