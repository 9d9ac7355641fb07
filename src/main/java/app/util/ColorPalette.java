/*
 * Maps colour slot names to Android colour resource ids for the app. Each method builds a fresh
 * list or map on every call, so callers may change the result without affecting later calls. The
 * name lists feed randomColorName, getColorResource looks names up in getNamedColorMap with blue
 * as the fallback, and getColorForIndex maps small integers to a fixed, repeating sequence of slot
 * colours.
 */
package app.util;

import com.raldalix.freehour.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Helper class for maintaining a palette of colors used the app
 */

public class ColorPalette {

    /**
     * Randomize from a custom set of colors
     * @return name of the color
     */
    public static String randomColorName() {
        // A new Random is made on each call, and one of the 28 names from getPrimaryColorNames is
        // picked uniformly; the gray slots can never be chosen because that list leaves them out.
        Random rand= new Random();
        List<String> validColors = getPrimaryColorNames();
        // validColors is never empty here, so nextInt always gets a positive bound.
        return validColors.get(rand.nextInt(validColors.size()));
    }

    /**
     * Get all the named color slots
     */
    public static List<String> getColorNames() {
        // Returns 32 names, four shades each of red, orange, yellow, green, cyan, blue, purple and
        // gray in that order; these are the same keys as getColorSlotMap.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("red");
        colors.add("red2");
        colors.add("red3");
        colors.add("red4");
        colors.add("orange1");
        colors.add("orange2");
        colors.add("orange3");
        colors.add("orange4");
        colors.add("yellow");
        colors.add("yellow2");
        colors.add("yellow3");
        colors.add("yellow4");
        colors.add("green1");
        colors.add("green2");
        colors.add("green3");
        colors.add("green4");
        colors.add("cyan");
        colors.add("cyan2");
        colors.add("cyan3");
        colors.add("cyan4");
        colors.add("blue");
        colors.add("blue2");
        colors.add("blue3");
        colors.add("blue4");
        colors.add("purple");
        colors.add("purple2");
        colors.add("purple3");
        colors.add("purple4");
        colors.add("gray");
        colors.add("gray2");
        colors.add("gray3");
        colors.add("gray4");
        return colors;
    }

    /**
     * Get the master color resource for the application theme
     * @param key The name of the color slot
     * @return The resource id for the color, or the blue slot if not known
     */
    public static Integer getColorResource(Object key) {
        // The whole map is rebuilt on every call, so repeated lookups in a loop repeat that work.
        Map<String, Integer> colors = getNamedColorMap();
        // Non-String keys, null and unknown names all fall through to the blue slot; for example,
        // getColorResource("pink2") gives R.color.pink2Slot, while getColorResource(42) gives
        // R.color.blueSlot.
        if (key instanceof String && colors.containsKey((String) key)) {
            return colors.get((String) key);
        }
        // The fallback key is always present in the map, so this lookup never yields null.
        return colors.get("blue");
    }

    /**
     * Get a selection of primary color names
     * @return List of color names
     */
    public static List<String> getPrimaryColorNames() {
        // Same order as getColorNames without the four gray names, giving 28 entries.
        List<String> colors = new ArrayList<>();
        colors.add("red");
        colors.add("red2");
        colors.add("red3");
        colors.add("red4");
        colors.add("orange1");
        colors.add("orange2");
        colors.add("orange3");
        colors.add("orange4");
        colors.add("yellow");
        colors.add("yellow2");
        colors.add("yellow3");
        colors.add("yellow4");
        colors.add("green1");
        colors.add("green2");
        colors.add("green3");
        colors.add("green4");
        colors.add("cyan");
        colors.add("cyan2");
        colors.add("cyan3");
        colors.add("cyan4");
        colors.add("blue");
        colors.add("blue2");
        colors.add("blue3");
        colors.add("blue4");
        colors.add("purple");
        colors.add("purple2");
        colors.add("purple3");
        colors.add("purple4");
        return colors;
    }

    /**
     * Map color names, including the day and role colors, to color resources
     * @return color name map
     */
    public static Map<String, Integer> getNamedColorMap() {
        // Superset of getColorSlotMap that adds theme, named, weekday, day1 to day7 and pink keys;
        // several of these share resources, for example day2 and mondayblue both give
        // R.color.mondayblue, day3 and shockingpink give R.color.shockingpinkSlot, and day4 and
        // red3 give R.color.red3Slot.
        Map<String, Integer> colors = new HashMap<>();
        colors.put("colorPrimary", R.color.colorPrimary);
        colors.put("shockingpink", R.color.shockingpinkSlot);
        colors.put("royalblue", R.color.royalblueSlot);
        colors.put("brown", R.color.brownSlot);
        colors.put("teal", R.color.tealSlot);
        colors.put("violet", R.color.violetSlot);
        colors.put("sushigreen", R.color.sushigreenSlot);
        colors.put("free", R.color.freeSlot);
        colors.put("mondayblue", R.color.mondayblue);
        // fridaygreen and day6 both map to R.color.green.
        colors.put("fridaygreen", R.color.green);
        // The day keys use general colour resources rather than only slot resources; day5 gives
        // R.color.blue, which is distinct from the blue key's R.color.blueSlot.
        colors.put("day1", R.color.darkGrey);
        colors.put("day2", R.color.mondayblue);
        colors.put("day3", R.color.shockingpinkSlot);
        colors.put("day4", R.color.red3Slot);
        colors.put("day5", R.color.blue);
        colors.put("day6", R.color.green);
        colors.put("day7", R.color.jobs);
        colors.put("red", R.color.redSlot);
        colors.put("red2", R.color.red2Slot);
        colors.put("red3", R.color.red3Slot);
        colors.put("red4", R.color.red4Slot);
        colors.put("orange1", R.color.orangeSlot);
        colors.put("orange2", R.color.orange2Slot);
        colors.put("orange3", R.color.orange3Slot);
        colors.put("orange4", R.color.orange4Slot);
        colors.put("yellow", R.color.yellowSlot);
        colors.put("yellow2", R.color.yellow2Slot);
        colors.put("yellow3", R.color.yellow3Slot);
        colors.put("yellow4", R.color.yellow4Slot);
        colors.put("green1", R.color.greenSlot);
        colors.put("green2", R.color.green2Slot);
        colors.put("green3", R.color.green3Slot);
        colors.put("green4", R.color.green4Slot);
        // The cyan names resolve to the lightBlue resources.
        colors.put("cyan", R.color.lightBlueSlot);
        colors.put("cyan2", R.color.lightBlue2Slot);
        colors.put("cyan3", R.color.lightBlue3Slot);
        colors.put("cyan4", R.color.lightBlue4Slot);
        colors.put("blue", R.color.blueSlot);
        colors.put("blue2", R.color.blue2Slot);
        colors.put("blue3", R.color.blue3Slot);
        colors.put("blue4", R.color.blue4Slot);
        colors.put("purple", R.color.purpleSlot);
        colors.put("purple2", R.color.purple2Slot);
        colors.put("purple3", R.color.purple3Slot);
        colors.put("purple4", R.color.purple4Slot);
        // The pink keys exist only in this map, so they appear in neither name list and
        // randomColorName never returns them.
        colors.put("pink", R.color.pinkSlot);
        colors.put("pink2", R.color.pink2Slot);
        colors.put("pink3", R.color.pink3Slot);
        colors.put("gray", R.color.greySlot);
        colors.put("gray2", R.color.grey2Slot);
        colors.put("gray3", R.color.grey3Slot);
        colors.put("gray4", R.color.grey4Slot);
        return colors;
    }

    /**
     * Return color resources for slots
     * @return Map of {color slot name: color resource}
     */
    public static Map<String, Integer> getColorSlotMap() {
        // Holds exactly the 32 names of getColorNames, each mapped to the same resource it has in
        // getNamedColorMap.
        Map<String, Integer> colors = new HashMap<>();
        colors.put("red", R.color.redSlot);
        colors.put("red2", R.color.red2Slot);
        colors.put("red3", R.color.red3Slot);
        colors.put("red4", R.color.red4Slot);
        colors.put("orange1", R.color.orangeSlot);
        colors.put("orange2", R.color.orange2Slot);
        colors.put("orange3", R.color.orange3Slot);
        colors.put("orange4", R.color.orange4Slot);
        colors.put("yellow", R.color.yellowSlot);
        colors.put("yellow2", R.color.yellow2Slot);
        colors.put("yellow3", R.color.yellow3Slot);
        colors.put("yellow4", R.color.yellow4Slot);
        colors.put("green1", R.color.greenSlot);
        colors.put("green2", R.color.green2Slot);
        colors.put("green3", R.color.green3Slot);
        colors.put("green4", R.color.green4Slot);
        colors.put("cyan", R.color.lightBlueSlot);
        colors.put("cyan2", R.color.lightBlue2Slot);
        colors.put("cyan3", R.color.lightBlue3Slot);
        colors.put("cyan4", R.color.lightBlue4Slot);
        colors.put("blue", R.color.blueSlot);
        colors.put("blue2", R.color.blue2Slot);
        colors.put("blue3", R.color.blue3Slot);
        colors.put("blue4", R.color.blue4Slot);
        colors.put("purple", R.color.purpleSlot);
        colors.put("purple2", R.color.purple2Slot);
        colors.put("purple3", R.color.purple3Slot);
        colors.put("purple4", R.color.purple4Slot);
        colors.put("gray", R.color.greySlot);
        colors.put("gray2", R.color.grey2Slot);
        colors.put("gray3", R.color.grey3Slot);
        colors.put("gray4", R.color.grey4Slot);
        return colors;
    }

    /**
     * Returns a slot colour for positions 0 to 12, and the sequence repeats colours: orange at 0
     * and 6, green at 2 and 11, yellow2 at 3 and 8, blue at 4 and 10, purple at 5 and 12. Any
     * other value, including negatives, yields orange.
     */
    public static int getColorForIndex(int i) {
        switch (i) {
            case 0:
                return R.color.orangeSlot;
            case 1:
                return R.color.redSlot;
            case 2:
                return R.color.greenSlot;
            case 3:
                return R.color.yellow2Slot;
            case 4:
                return R.color.blueSlot;
            case 5:
                return R.color.purpleSlot;
            case 6:
                return R.color.orangeSlot;
            case 7:
                return R.color.lightBlueSlot;
            case 8:
                return R.color.yellow2Slot;
            case 9:
                return R.color.red2Slot;
            case 10:
                return R.color.blueSlot;
            case 11:
                return R.color.greenSlot;
            case 12:
                return R.color.purpleSlot;
        }
        // Default for out-of-range input; for example, index 13 and index -1 both give
        // R.color.orangeSlot, the same as index 0.
        return R.color.orangeSlot;
    }
}
