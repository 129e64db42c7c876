/*
 * String cache of up to 20 entries, dropping the least recently used first. It empties itself on
 * the first get made more than 12 hours after the last put, or after construction if nothing was
 * put.
 */
package app.support;

import android.util.LruCache;

import java.util.concurrent.TimeUnit;

public class ExpiringCache {

    private final long ttlMillis = TimeUnit.HOURS.toMillis(12);
    private long lastUpdatedMillis;
    private LruCache cache = new LruCache(20);

    public ExpiringCache() {
        lastUpdatedMillis = System.currentTimeMillis();
    }

    public String get(String key) {
        // Check if the cache is expired
        boolean isExpired = System.currentTimeMillis() > lastUpdatedMillis + ttlMillis;
        // Eviction doesn't reset lastUpdatedMillis, so every get keeps clearing the cache until
        // the next put.
        if (isExpired)
            cache.evictAll();

        // Return the cache item
        return (String) cache.get(key);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            cache.put(key, value);
            lastUpdatedMillis = System.currentTimeMillis();
        }
    }
}
