/*
 * Reads the "interests" list stored on a Parse user and derives values from its first entry: a
 * country, a display name, a raw first value, and whether the current user's profile counts as
 * complete. Most lookups go through the JSON accessors and catch errors by printing them, so
 * callers get a fallback ("malta", an empty string or false) instead of an exception.
 * getFirstInterestValue instead reads entries as HashMaps and catches nothing.
 */
package app.scheduling;

import com.google.common.collect.Iterators;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.data.models.InterestType;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestUtils {
    

    /**
     * Each of these ends with the fallback: a null user, a missing or empty list, a first interest
     * without "country", or any parse failure. A found value is lowercased, so "Malta" becomes
     * "malta".
     */
    public static String getCountry(ParseObject user) {
        if (user == null) {
            return "malta";
        }

        String country = "";

        // getList serves only as the emptiness check; the values themselves come from
        // getJSONArray.
        List arr = user.getList("interests");

        // try to find the country in the user's first interest
        if (arr != null && arr.size() > 0) {
            try {
                JSONArray interests = user.getJSONArray("interests");
                JSONObject interest = (JSONObject) interests.get(0);
                if (interest.getString("country") != null) {
                    country = interest.getString("country").toLowerCase();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (country == null || country.equals("")) {
            country = "malta";
        }

        return country;
    }

    /**
     * Returns the value under the first key of the first interest as a string, or null when the
     * list or that map is empty. HashMap iteration is not insertion order, so with several keys
     * the chosen key is not fixed. The user must not be null.
     */
    public static String getFirstInterestValue(ParseObject user) {


        List arr = user.getList("interests");

        // use the value of the first key of the first interest
        if (arr != null && arr.size() > 0) {
            HashMap item = (HashMap) arr.get(0);
            if (!item.keySet().isEmpty()) {
                return item.get(item.keySet().iterator().next().toString()).toString();
            }
        }

        return null;
    }

    /**
     * Returns "" for a null user or when nothing is found.
     */
    public static String getInterestName(ParseObject user) {

        if (user == null) {
            return "";
        }
        String name = "";

        List arr = user.getList("interests");

        // try to find the name of the user's first interest
        if (arr != null && arr.size() > 0) {
            try {
                JSONArray interests = user.getJSONArray("interests");

                JSONObject interest = (JSONObject) interests.get(0);
                // With exactly one key, its value is used whatever the key is. Otherwise "name"
                // wins over "title" because it is read second.
                if (Iterators.size(interest.keys()) == 1) {
                    name = interest.getString((String) interest.keys().next());
                } else {
                    if (interest.has("title") && interest.getString("title") != null) {
                        name = interest.getString("title");
                    }
                    if (interest.has("name") && interest.getString("name") != null) {
                        name = interest.getString("name");
                    }

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return name;
    }

    /**
     * True when the current user has any "interests" value at all, even an empty list.
     */
    public static boolean hasInterests() {
        ParseUser user = ParseUser.getCurrentUser();

        if (user == null) { return false; }
        return !(user.get("interests") == null);
    }

    /**
     * Completeness needs "contact_person" and "interests", and then either a first interest whose
     * type is not student or a set "area_of_study". An interest with no "type" falls through to
     * the area_of_study check. An empty interests array throws in getJSONObject(0) and ends as
     * false.
     */
    public static boolean isProfileComplete() {
        ParseUser user = ParseUser.getCurrentUser();

        if (user == null || user.get("contact_person") == null || user.get("interests") == null) {
            return false;
        } else {
            try {
                JSONArray interests = user.getJSONArray("interests");
                JSONObject interest = interests.getJSONObject(0);

                if ((interest.has("type") && !interest.getString("type").equals(InterestType.STUDENT.getType()))
                        || user.get("area_of_study") != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
