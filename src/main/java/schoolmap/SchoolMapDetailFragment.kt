/*
 * Shows the map entry chosen on the list screen. The fragment shares SchoolMapViewModel with
 * SchoolMapFragment through the activity, so the entry that selectMap stores in data is the one
 * observed here. Data binding fills the layout from the view model, while the two pictures and the
 * video are set by hand each time data changes.
 */
package schoolmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.binding.loadImageWithRadius
import app.databinding.VideoBaseBinding
import base.BaseFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

// One building or room of the campus map: description, Wi-Fi, plugs, seats, its video, photo and map
class SchoolMapDetailFragment : BaseFragment() {

    override val viewModel: SchoolMapViewModel by sharedViewModel()

    private lateinit var binding: VideoBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_detail, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // The player is tied to the view's lifecycle rather than the fragment's, so it stops with
        // the view when the fragment goes to the back stack.
        viewLifecycleOwner.lifecycle.addObserver(binding.playerView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.data.observe(viewLifecycleOwner) { map ->
            loadImageWithRadius(view.findViewById<ImageView>(R.id.mapPhotoImageView)!!, map?.photo, 0f)
            loadImageWithRadius(view.findViewById<ImageView>(R.id.mapImageView)!!, map?.image, 0f)
            map?.video?.let { cueVideo(it) }
        }
    }

    private fun cueVideo(videoId: String) {
        // The video is cued, not played, once the player reports that it is ready.
        binding.playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.cueVideo(videoId, 0f)
            }
        })
    }
}
