/*
 * A list item fixed to the header kind whose identity rests only on its int title, since equals,
 * hashCode and toString each read that one field.
 */
package app.testdetail;

/**
 * Always of type HEADER, so only the title tells headers apart.
 */
public final class TestDetailHeader extends TestDetailItem {
   private final int title;

   public TestDetailHeader(int title) {
      super(TestDetailType.HEADER);
      this.title = title;
   }

   public final int getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TestDetailHeader)) {
         return false;
      } else {
         TestDetailHeader header = (TestDetailHeader)other;
         // Headers with the same title are equal and hash alike, so new TestDetailHeader(5) equals
         // another new TestDetailHeader(5).
         return this.title == header.title;
      }
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.title);
   }

   @Override
   public String toString() {
      return "TestDetailHeader(title=" + this.title + ")";
   }
}
