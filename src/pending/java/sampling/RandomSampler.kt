/*
 * Decides on each call whether to keep an event, with a chance equal to the sampling rate.
 */
package sampling

import java.security.SecureRandom

internal class RandomSampler(override val samplingRate: Float) : Sampler {
    constructor(samplingRate: Double) : this(samplingRate.toFloat())

    private val secureRandom: SecureRandom by lazy(SecureRandomFactory)

    override fun shouldSample(): Boolean {
        // Rate 0 never samples and rate 1 always does, and neither draws a number; at 0.25 about a
        // quarter pass, since nextFloat falls in [0,1).
        return samplingRate != 0f && (samplingRate == 1f || secureRandom.nextFloat() <= samplingRate)
    }

    private object SecureRandomFactory : () -> SecureRandom {
        override fun invoke(): SecureRandom = SecureRandom()
    }
}
