/*
 * Dialog showing the palette's colour keys in a five-column grid. newInstance stores the current
 * colour and a listener. Tapping a swatch records its key, reports it to the listener and closes
 * the dialog.
 */
package app.colourpicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ColorPalette
import com.raldalix.freehour.timetable.ColourAdapter

// The subject colours of the palette; the one tapped goes to the listener by its key
class ColourPickerDialog : DialogFragment() {

    interface ColourPickerDialogListener {
        fun onColorSelected(colorKey: String?)
    }

    private var listener: ColourPickerDialogListener? = null
    /**
     * Starts as the colour given to newInstance and becomes the tapped key; only this class can
     * set it.
     */
    var selectedColour: String? = null
        private set

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, colour: String?, listener: ColourPickerDialogListener?): ColourPickerDialog {
            val dialog = ColourPickerDialog()
            dialog.selectedColour = colour
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The keys are read once, and the same array feeds both the adapter and the tap lookup, so
        // a tapped position maps to the key drawn there.
        val keys = ColorPalette.getColorSlotMap().keys.toTypedArray<Any>()
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 5)
        list.adapter = ColourAdapter(inflater.context, keys) { position ->
            selectedColour = keys[position].toString()
            // The listener is optional; without one the tap only records the key and closes the
            // dialog.
            listener?.onColorSelected(selectedColour)
            dismiss()
        }
        return list
    }
}
