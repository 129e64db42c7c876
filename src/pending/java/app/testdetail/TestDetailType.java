package app.testdetail;

public enum TestDetailType {
   TEST_DETAIL,
   HEADER,
   FEEDBACK;

   private static final Id.a_2 entries;

   public static Id.a_2 getEntries() {
      return entries;
   }

   static {
      // Built once, in declaration order: TEST_DETAIL, HEADER, FEEDBACK.
      TestDetailType[] allValues = values();
      entries = Id.b_2.a(allValues);
   }
}
