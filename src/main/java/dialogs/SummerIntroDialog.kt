/*
 * Inflates the summer intro layout bound to its view model, loads the splash background and
 * foreground images whenever their LiveData values change, and dismisses on the navigator button.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.binding.loadImageWithRadius
import app.databinding.ActionBinding
import app.lanronia.SummerIntroViewModel
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// The summer-mode splash shown on the first visit: the configured background and foreground art and a button
// that closes it
class SummerIntroDialog : BaseDialogFragment() {

    override val viewModel: SummerIntroViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ActionBinding>(inflater, R.layout.fragment_summer_intro, container, false)
        binding.setModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // The button only dismisses the dialog; it does not go through the view model.
        binding.navigatorButton.setOnClickListener { dismiss() }
        val background = binding.root.findViewById<ImageView>(R.id.backgroundImageView)!!
        val foreground = binding.root.findViewById<ImageView>(R.id.foregroundImageView)!!
        // Radius 0 draws the images with square corners; each new value reloads the image into the
        // same view.
        viewModel.splashBackground.observe(viewLifecycleOwner) { loadImageWithRadius(background, it, 0f) }
        viewModel.splashForeground.observe(viewLifecycleOwner) { loadImageWithRadius(foreground, it, 0f) }
        observeError()
        viewModel.start()
        return binding.root
    }
}
