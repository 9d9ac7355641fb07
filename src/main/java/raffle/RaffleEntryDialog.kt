/*
 * Builds the raffle entry layout around a Koin-provided RedeemViewModel, hands it the offer, and
 * wires the base dialog's error and loading observers. Dismissing calls navigator.onBack only
 * after the view model reports success.
 */
package raffle

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.databinding.AbstractRedeemBinding
import app.navigation.OfferNavigator
import com.raldalix.data.models.SummerOffer
import com.raldalix.freehour.R
import datetime.openInstagramPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import redeem.RedeemViewModel

// Enters the user in the offer's weekly raffle with their Instagram name; once entered, leaves the offer when closed
class RaffleEntryDialog(
    private val offer: SummerOffer,
    private val navigator: OfferNavigator
) : BaseDialogFragment() {

    override val viewModel: RedeemViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AbstractRedeemBinding>(inflater, R.layout.fragment_raffle_entry_dialog, container, false)
        // Set before binding so the layout's bindings see the offer and redeem saves against it.
        viewModel.offer = offer
        binding.setViewModel(viewModel)
        // Lets LiveData in the layout update for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.instagramButton.setOnClickListener { openInstagramPage() }
        observeError()
        observeLoading()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A failed or cancelled entry leaves the user on the offer.
        if (viewModel.success.value == true) navigator.onBack()
    }
}
