/*
 * Holds a single integer style identifier, inlined into callers at compile time.
 */
package app.res;

public final class StyleIds {
    public static final int stylePrimary = 2131820545;
}
