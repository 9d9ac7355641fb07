package app.scheduling;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.parse.ParseObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's country and school name, which decide the tabs and the dashboard, come from the first interest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterestUtilsTest {

    private static ParseObject userWith(Map<String, Object>... interests) {
        ParseObject user = new ParseObject("_User");
        user.put("interests", Arrays.asList(interests));
        return user;
    }

    private static Map<String, Object> interest(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void countryComesFromTheFirstInterestAndDefaultsToMalta() {
        assertEquals("italy", InterestUtils.getCountry(userWith(interest("title", "UniPd", "country", "Italy"))));
        assertEquals("malta", InterestUtils.getCountry(userWith(interest("title", "Custom"))));
        assertEquals("malta", InterestUtils.getCountry(null));
    }

    @Test
    public void interestNameIsTheOnlyValueOrTheNameOverTheTitle() {
        assertEquals("University of Malta", InterestUtils.getInterestName(userWith(interest("abc123", "University of Malta"))));
        assertEquals("MCAST", InterestUtils.getInterestName(userWith(interest("title", "Institute", "name", "MCAST", "country", "Malta"))));
        assertEquals("", InterestUtils.getInterestName(new ParseObject("_User")));
    }
}
