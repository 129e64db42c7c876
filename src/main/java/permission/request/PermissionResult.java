/*
 * Three constants; getEntries returns them as a Kotlin EnumEntries list built once from values().
 */
package permission.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionResult {
  CONTINUE,
  GO_TO_SETTINGS,
  TRY_AGAIN;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
