/*
 * Shows the presenter's schools in a RecyclerView. The row count and row contents come from the
 * ElteLorContract presenter, which fills each holder through the SchoolItemView methods. A tap on
 * a row hands its position back to the presenter's enrollSchool.
 */
package app.eltelor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.parse.ParseFile
import com.raldalix.freehour.R

// The schools the presenter holds; tapping one enrolls the user in it
class SchoolAdapter(private val context: Context?, private val presenter: ElteLorContract) :
    RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder>() {

    inner class SchoolViewHolder(view: View) : RecyclerView.ViewHolder(view), SchoolItemView {
        /**
         * The !! makes a cell layout without this id fail as soon as the holder is created.
         */
        private val titleView: TextView = view.findViewById(R.id.titleTextView)!!
        private val imageView: ImageView = view.findViewById(R.id.imageView)!!

        init {
            // The position is read at tap time, so it follows the row after items move.
            view.setOnClickListener { presenter.enrollSchool(bindingAdapterPosition) }
        }

        override fun setTitle(title: String?) {
            titleView.text = title
        }

        override fun setImage(image: ParseFile?) {
            Glide.with(imageView).load(image?.url).into(imageView)
        }

        override fun displayDefaultImage() {
            imageView.setImageResource(R.drawable.ic_school)
        }
    }

    /**
     * Falls back to the parent's context when the adapter was given none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SchoolViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.cell_school, parent, false))

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) = presenter.bindItem(holder, position)

    override fun getItemCount() = presenter.getCount()
}
