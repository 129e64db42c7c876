/*
 * Two constants; getEntries returns them as a Kotlin EnumEntries list built once from values().
 */
package permission.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionAction {
  GRANT_PERMISSIONS,
  GO_TO_SETTINGS;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
