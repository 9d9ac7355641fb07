/*
 * Holds fixed integer identifiers for icons and backgrounds; as compile-time constants, callers
 * inline their values.
 */
package app.res;

public final class DrawableIds {
    public static final int iconPrimary = 2130837505;
    public static final int iconSecondary = 2130837506;
    public static final int backgroundPrimary = 2130837528;
    public static final int backgroundSecondary = 2130837529;
}
