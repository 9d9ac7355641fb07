/*
 * Orders dashboard menu items ascending by their order value, with a null order sorting first.
 */
package app.data

import com.raldalix.data.models.DashboardMenuItem
import java.util.Comparator

class DashboardMenuItemOrderComparator: Comparator<DashboardMenuItem> {
    override fun compare(o1: DashboardMenuItem, o2: DashboardMenuItem): Int {
        return compareValues(o1.order, o2.order)
    }
}
