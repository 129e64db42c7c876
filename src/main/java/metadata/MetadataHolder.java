/*
 * Holds two static constants, a shared lock object and the Kotlin Metadata annotation class, each
 * exposed through a getter.
 */
package metadata;

import kotlin.Metadata;

public abstract class MetadataHolder {

    private static final Object lock = new Object();

    private static final Class metadataClass = Metadata.class;

    public static final Object getLock() {
        return lock;
    }

    public static final Class getMetadataClass() {
        return metadataClass;
    }

}
