/*
 * Rebuilds a LinearLayout's children as one LinkView per Link. Each view's click reports its link
 * to the optional LinkSelectListener.
 */
@file:JvmName("LinkBindingKt")

package app.binding

import android.widget.LinearLayout

import com.raldalix.data.models.Link
import com.raldalix.support.customviews.LinkView

fun populateLinks(
    linearLayout: LinearLayout,
    links: List<Link>?,
    linkSelectListener: LinkSelectListener?
) {
    // Clearing first makes each binding replace the old views rather than add to them, and a null
    // list leaves the layout empty.
    linearLayout.removeAllViews()

    links?.forEach { link ->
        val linkView = LinkView(linearLayout.context, null)
        linkView.setTitle(link.title)
        linkView.setOnClickListener { view ->
            linkSelectListener?.onLinkSelected(link)
        }
        linearLayout.addView(linkView)
    }
}
