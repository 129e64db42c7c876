/*
 * String values addressed by a store name and a key, with bulk writes and a boolean write that
 * takes no store name.
 */
package app.flags;

import java.util.Collection;
import java.util.Map;

public interface PreferenceStore {
    void saveFlagValue(String store, String key, String value);
    Collection getKeys();
    void putAll(String store, Map values);
    String getString(String store, String key);
    void putBoolean(String key, boolean value);
}
