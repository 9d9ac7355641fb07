/*
 * A dialog fragment that binds the offer voucher layout to a LocalDataSource view model and starts
 * it with the given redeem and offer item. On dismissal it returns through the navigator only if
 * the view model reports it finished.
 */
package countdown

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseDialogFragment
import app.databinding.RedeemOfferBinding
import app.navigation.OfferNavigator
import app.redeem.LocalDataSource
import com.raldalix.data.models.OfferItem
import com.raldalix.data.models.SummerOfferRedeem
import com.raldalix.freehour.R
import org.koin.androidx.viewmodel.ext.android.viewModel

// The voucher of a claimed offer, shown to the staff: counts its 15 minutes down, then leaves the offer
class CountdownTimerDialog(
    private val redeem: SummerOfferRedeem,
    private val offerItem: OfferItem?,
    private val navigator: OfferNavigator
) : BaseDialogFragment() {

    override val viewModel: LocalDataSource by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<RedeemOfferBinding>(inflater, R.layout.fragment_countdown_timer_dialog, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // start runs on every view creation, with offerItem possibly null.
        viewModel.start(redeem, offerItem)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null or false finished value dismisses without navigating back.
        if (viewModel.finished.value == true) navigator.onBack()
    }
}
