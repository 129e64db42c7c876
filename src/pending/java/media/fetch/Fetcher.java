package media.fetch;

import kotlin.coroutines.Continuation;
import playlist.ItemMetadata;

/**
 * Fetcher for a playlist item.
 */
public interface Fetcher {
  /**
   * Fetches the item described by the given metadata. This is a compiled suspend function, so the
   * result is delivered through the continuation.
   *
   * @param metadata Metadata of the item to be fetched
   * @param priority {@link FetchConfig} value of the given metadata
   */
  Object fetch(ItemMetadata metadata, FetchConfig priority, Continuation continuation);

  /**
   * Release resources used by this fetcher.
   */
  void dispose();

  /** Default method bodies of the Kotlin interface. */
  abstract class DefaultImpls {
    /**
     * Empty default body, so dispose is a no-op unless an implementation overrides it.
     */
    public static void dispose(Fetcher fetcher) {}
  }
}
