/*
 * A star rating with review text, tagged FEEDBACK and compared by both values.
 */
package app.testdetail

class TestDetailFeedback(val ratingStars: Int, val ratingReview: String) :
    TestDetailItem(type = TestDetailType.FEEDBACK) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestDetailFeedback) return false

        if (ratingStars != other.ratingStars) return false
        if (ratingReview != other.ratingReview) return false

        return true
    }

    override fun hashCode(): Int {
        // The star count is used as is; for example, 3 stars with review "a" hashes to 31 * 3 + 97
        // = 190.
        var result = ratingStars
        result = 31 * result + ratingReview.hashCode()
        return result
    }

    override fun toString(): String {
        return "TestDetailFeedback(ratingStars=$ratingStars, ratingReview=$ratingReview)"
    }
}
