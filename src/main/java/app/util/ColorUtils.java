package app.util;

import android.graphics.Color;

/**
 * Colour shading for list items
 */

public class ColorUtils {

    /**
     * Darkens a colour by mixing black into it
     */
    public static final ColorUtils blender = new ColorUtils();

    /**
     * @param color The colour to darken
     * @param ratio The share of black, from 0 to 1
     */
    public int blend(int color, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, Color.BLACK, ratio);
    }
}
