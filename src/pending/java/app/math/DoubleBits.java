package app.math;

import com.google.common.base.Preconditions;

abstract class DoubleBits {
    // Subnormal values (exponent -1023) have no implicit leading bit, so they are shifted instead.
    static long toSignificand(double d) {
        Preconditions.checkArgument(isNormal(d), "not a normal value");
        int exponent = Math.getExponent(d);
        // This mask keeps the low 52 fraction bits.
        long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
        // Normal values gain the implicit 2^52 bit, so 1.0 gives 4503599627370496.
        return exponent == -1023 ? doubleToRawLongBits << 1 : doubleToRawLongBits | 4503599627370496L;
    }

    static boolean isNormal(double d) {
        // True for every finite value, subnormals included; only infinity and NaN fail.
        return Math.getExponent(d) <= 1023;
    }
}
