/*
 * Checks InterestUtils on ParseUser objects built in memory. Their interests field is a list of
 * maps, and no server call is made.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;


import com.parse.ParseObject;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The user's country and school name, which decide the tabs and the dashboard, come from the first interest. */
public class InterestUtilsTest extends AppTestCase {

    /**
     * The maps become the interests list in the order given, so the first argument is the first
     * interest.
     */
    private static ParseObject userWith(Map<String, Object>... interests) {
        ParseObject user = new ParseUser();
        user.put("interests", Arrays.asList(interests));
        return user;
    }

    /**
     * Arguments are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> interest(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void countryComesFromTheFirstInterestAndDefaultsToMalta() {
        // The country comes back in lower case, so "Italy" becomes "italy"; an interest with no
        // country, or no user at all, gives "malta".
        assertEquals("italy", InterestUtils.getCountry(userWith(interest("title", "UniPd", "country", "Italy"))));
        assertEquals("malta", InterestUtils.getCountry(userWith(interest("title", "Custom"))));
        assertEquals("malta", InterestUtils.getCountry(null));
    }

    @Test
    public void interestNameIsTheOnlyValueOrTheNameOverTheTitle() {
        // A map with a single entry gives its value whatever the key; with both title and name
        // present, name wins.
        assertEquals("University of Malta", InterestUtils.getInterestName(userWith(interest("abc123", "University of Malta"))));
        assertEquals("MCAST", InterestUtils.getInterestName(userWith(interest("title", "Institute", "name", "MCAST", "country", "Malta"))));
        // A user with no interests gives an empty name.
        assertEquals("", InterestUtils.getInterestName(new ParseUser()));
    }
}
