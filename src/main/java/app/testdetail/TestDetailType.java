/*
 * Lists the three kinds of test detail list item.
 */
package app.testdetail;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TestDetailType {
   TEST_DETAIL,
   HEADER,
   FEEDBACK;

   private static final EnumEntries entries;

   public static EnumEntries getEntries() {
      return entries;
   }

   static {
      // Built once at class load, in declaration order, for getEntries.
      TestDetailType[] allValues = values();
      entries = EnumEntriesKt.enumEntries(allValues);
   }
}
