package com.parse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

/** Lets the tests start Parse again in the same process (Parse keeps its set-up in package-private statics). */
public final class ParseTestReset {

    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
        dropEventuallyQueue();
        ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
    }

    /** Sends Parse's calls to another server, retrying a failed call at once, until Parse starts again. */
    public static void pointAt(String server) throws MalformedURLException {
        ParseRESTCommand.server = new URL(server);
        ParseRequest.setDefaultInitialRetryDelay(1);
    }

    /** saveEventually's queue outlives Parse's reset, bound to the last test's app: stop and drop it. */
    private static void dropEventuallyQueue() {
        ParseEventuallyQueue queue = Parse.eventuallyQueue;
        Parse.eventuallyQueue = null;
        if (queue != null) {
            queue.pause();
        }
    }

    /** True when no Parse request or background step is running or queued. */
    public static boolean idle() {
        return idle(ParseRequest.NETWORK_EXECUTOR) && idle(bolts.Task.BACKGROUND_EXECUTOR);
    }

    private static boolean idle(Object executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }
}
