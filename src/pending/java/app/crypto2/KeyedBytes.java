/*
 * Wraps a copied BytesValue that can only be created with a non-null SecretKeyAccess; only its
 * size is exposed.
 */
package app.crypto2;

import com.google.crypto.tink.SecretKeyAccess;

public final class KeyedBytes {
  private final BytesValue bytes;

  public static KeyedBytes createWithAccess(byte[] data, SecretKeyAccess key) {
    // The key is checked before the data, so a null key throws even when data is also null.
    if (key == null) {
      throw new NullPointerException("SecretKeyAccess required");
    }
    return new KeyedBytes(BytesValue.wrap(data));
  }

  private KeyedBytes(BytesValue bytes) {
    this.bytes = bytes;
  }

  public int size() {
    return bytes.size();
  }
}
