/*
 * Holds two integer layout identifiers as constants inlined wherever referenced.
 */
package app.res;

public final class LayoutIds {
    public static final int layoutPrimary = 2131427330;
    public static final int layoutSecondary = 2131427351;
}
