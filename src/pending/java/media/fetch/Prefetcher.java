package media.fetch;

import kotlin.coroutines.Continuation;
import playlist.ItemMetadata;

/**
 * Prefetcher for a playlist item.
 */
public interface Prefetcher {

  /**
   * Fetches the item described by the given metadata. This is a compiled suspend function, so the
   * result is delivered through the continuation.
   *
   * @param metadata Metadata of the item to be fetched
   */
  Object fetch(ItemMetadata metadata, Continuation continuation);

  /**
   * There is no default body here, so every implementation must supply dispose.
   */
  void dispose();
}
