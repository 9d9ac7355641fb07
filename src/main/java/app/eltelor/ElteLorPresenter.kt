/*
 * Holds the list behind the school screen, loads it from SchoolRepository by a type string,
 * filters it, and saves a chosen or custom entry as the current Parse user's "interests". Two
 * lists are kept: allSchools, the last load, and schools, what is shown. Filtering derives the
 * second from the first. Each save shows progress, and the background-save callback hides it and
 * closes the view.
 */
package app.eltelor

import com.onesignal.OneSignal
import com.parse.ParseObject
import com.parse.ParseUser
import com.raldalix.data.models.InterestType
import com.raldalix.freehour.profile.eltelor.SchoolRepository
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ElteLorPresenter(private val view: ElteLorView,
                            private val dataSource: SchoolRepository
) : ElteLorContract {

    /**
     * STUDENT loads type "school", and every other value loads "occupation".
     */
    var interestType : InterestType = InterestType.STUDENT
    private var schools: List<ParseObject>? = null
    /**
     * Unfiltered source for filterSchools, replaced on every load.
     */
    private var allSchools: List<ParseObject>? = null


    override fun getCount(): Int {
        // 0 until the first load completes.
        return schools?.size ?: 0
    }

    /**
     * Indexes the shown, possibly filtered, list. A position from the adapter therefore matches
     * what the user tapped.
     */
    override fun enrollSchool(position: Int) {
        view.showProgress()
        try {
            val interests = JSONArray()
            val `object` = schools!![position]

            val interest1 = JSONObject()
            // The name is also stored under the object's own id as the key, beside the named
            // fields.
            interest1.put(`object`.objectId, `object`.getString("name"))
            interest1.put("id", `object`.objectId)
            interest1.put("country", `object`.getString("country"))
            interest1.put("title", `object`.getString("name"))
            interest1.put("image", `object`.getParseFile("image"))
            interest1.put("type", `object`.getString("type"))
            interests.put(interest1)

            // Replaces any earlier interests with this single-element array.
            ParseUser.getCurrentUser().put("interests", interests)
            // Hiding progress and closing happen only in the save callback, whatever its result.
            ParseUser.getCurrentUser().saveInBackground {
                view.hideProgress()
                view.close()
            }
            // Sent immediately, without waiting for the save.
            OneSignal.sendTag("school", `object`.getString("name"))

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun bindItem(view: SchoolItemView, position: Int) {
        val `object` = this.schools!![position]

        // A missing name leaves the title untouched, and a missing image shows the default one.
        if (`object`.getString("name") != null) {
            view.setTitle(`object`.getString("name"))
        }
        if (`object`.getParseFile("image") != null) {
            view.setImage(`object`.getParseFile("image"))
        } else {
            view.displayDefaultImage()
        }
    }

    fun loadSchools() {
        if (this.interestType === InterestType.STUDENT) {
            loadSchoolsOfType("school")
        }
        else {
            loadSchoolsOfType("occupation")
        }
    }

    fun loadSchoolsOfType(type: String) {
        this.view.showProgress()

        // Both lists get the same result, which clears any active filter.
        dataSource.loadSchoolsByType(type) { schools, _, _ ->
            this.view.hideProgress()
            this.schools = schools
            this.allSchools = schools
            view.refreshList()
        }
    }

    /**
     * A custom entry carries only title and country: no id, image or type.
     */
    fun addCustomSchool(country: String, name: String) {
        view.showProgress()
        try {
            val interests = JSONArray()
            val interest1 = JSONObject()
            interest1.put("title", name)
            interest1.put("country", country)
            interests.put(interest1)

            ParseUser.getCurrentUser().put("interests", interests)
            ParseUser.getCurrentUser().saveInBackground {
                view.hideProgress()
                view.close()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun onResume() {
        loadSchools()
    }

    fun filterSchools(title: String) {
        // Matching is decided by the repository. allSchools stays intact, so a shorter query can
        // widen the list again.
        this.schools = dataSource.filter(title, this.allSchools)
        view.refreshList()
    }

    fun toggleInterestType() {
        // Flips the type and reloads at once.
        this.interestType = if (this.interestType === InterestType.STUDENT) InterestType.OCCUPATION else InterestType.STUDENT
        loadSchools()
    }
}
