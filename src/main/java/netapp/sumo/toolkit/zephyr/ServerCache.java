package netapp.sumo.toolkit.zephyr;

import java.util.Hashtable;

/**
 * Keep a cache of server objects to ensure that there is synchronized access to
 * a set of objects.
 * 
 */
class ServerCache {

    /**
     * the current set of server objects.
     */
    static Hashtable _serverCache = new Hashtable();

    /**
     * Retrieving, X times, from this method should return the same object into
     * a set of zephyrServer set/get operations.
     * 
     * @param input
     *            a zephyrServer
     * @return The server from the cache
     */
    static synchronized ZephyrServer getCacheServer(ZephyrServer input) {
        ZephyrServer cacheServer = null;

        // extract the server from the cache.
        cacheServer = (ZephyrServer) _serverCache.get(input.getName());

        // The first server stored under a name wins. A later object with the same name is not
        // kept, and neither are any credentials it carries. Entries are never removed.
        if (cacheServer != null) {
            // already cached
            return cacheServer;
        }

        // not cached yet, so cache this one
        putServer(input);
        // The argument itself becomes the shared instance for its name.
        return input;
    }

    /**
     * Install the server into the cache. Right now, it's minimalistic. Having
     * it synchronized adds a convenience.
     * 
     * @param input
     *            the object to put into the server cache.
     */
    private synchronized static void putServer(ZephyrServer input) {
        _serverCache.put(input.getName(), input);
    }

} // ServerCache
