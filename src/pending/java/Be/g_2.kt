package Be

object g_2 {
    /**
     * Example: "a-b c" becomes "a_b_c"; non-ASCII letters such as é are kept.
     */
    private val b = Regex("[^\\p{L}\\p{Digit}]")

    // Identifier used for the context receiver at the given position.
    @JvmStatic
    fun a(index: Int): f_2 =
        f_2.g("_context_receiver_$index")

    // Replaces every character that is neither a letter nor a digit with an underscore.
    @JvmStatic
    fun b(name: String): String =
        b.replace(name, "_")
}
