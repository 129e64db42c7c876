/*
 * Immutable value holding a private copy of a byte range, with equality and hashing based on
 * content and a hex string form.
 */
package app.crypto2;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class BytesValue {
  private final byte[] bytes;

  public static BytesValue wrap(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return wrapRange(data, 0, data.length);
  }

  public static BytesValue wrapRange(byte[] data, int from, int length) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return new BytesValue(data, from, length);
  }

  /**
   * Copying means later writes to the caller's array do not affect this value. For example,
   * wrapRange({1,2,3,4}, 1, 2) holds {2,3} with size 2. A negative length throws
   * NegativeArraySizeException, and a range past the array end throws IndexOutOfBoundsException
   * from arraycopy.
   */
  private BytesValue(byte[] data, int from, int length) {
    bytes = new byte[length];
    System.arraycopy(data, from, bytes, 0, length);
  }

  public int size() {
    return bytes.length;
  }

  @Override
  public boolean equals(Object o) {
    // Also returns false for null.
    if (!(o instanceof BytesValue)) {
      return false;
    }
    return Arrays.equals(((BytesValue) o).bytes, bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
    return "Bytes(" + Hex.encode(bytes) + ")";
  }
}
