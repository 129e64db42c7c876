package text.validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InputPatternsTest {
    @Test
    fun decimalAnswerAcceptsWholeAndSignedValuesOnly() {
        assertTrue("-3.5".isDecimalNumber)
        assertTrue("".isDecimalNumber)
        assertFalse("3.".isDecimalNumber)
        assertFalse("1.2.3".isDecimalNumber)
        assertFalse("12a".isDecimalNumber)
    }

    @Test
    fun unfinishedDecimalIsKeptWhileTyping() {
        assertTrue("-12.".isIncompleteDecimal)
        assertFalse("12".isIncompleteDecimal)
    }
}
