package com.parse;

/** Lets the tests start Parse again in the same process (Parse keeps its set-up in package-private statics). */
public final class ParseTestReset {

    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
