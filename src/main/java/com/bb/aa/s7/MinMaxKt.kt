@file:JvmName("c")
@file:JvmMultifileClass

package com.bb.aa.s7

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun z(a: Byte, b: Byte): Byte {
        // Widened to Int for Math.max; the result is one of the inputs, so narrowing back never
        // loses data. The Short overloads work the same way.
        return Math.max(a.toInt(), b.toInt()).toByte()
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun A(a: Byte, b: Byte, c: Byte): Byte {
        return Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toByte()
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun B(a: Double, b: Double): Double {
        // Math.max returns NaN if either argument is NaN, and treats 0.0 as greater than -0.0.
        return Math.max(a, b)
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun C(a: Double, b: Double, c: Double): Double {
        return Math.max(a, Math.max(b, c))
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun D(a: Float, b: Float): Float {
        // Float follows the same NaN and signed-zero rules as the Double overload.
        return Math.max(a, b)
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun E(a: Float, b: Float, c: Float): Float {
        return Math.max(a, Math.max(b, c))
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun F(a: Int, b: Int): Int {
        return Math.max(a, b)
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun G(a: Int, b: Int, c: Int): Int {
        return Math.max(a, Math.max(b, c))
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun H(a: Long, b: Long): Long {
        return Math.max(a, b)
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun I(a: Long, b: Long, c: Long): Long {
        return Math.max(a, Math.max(b, c))
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public fun <T : Comparable<T>> J(a: T, b: T): T {
        // On a tie compareTo returns 0, so a is returned.
        return if (a.compareTo(b) < 0) b else a
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public fun <T : Comparable<T>> K(a: T, b: T, c: T): T {
        // J(b, c) is evaluated first; ties favour a, then b.
        return J(a, J(b, c))
}

/** Returns the greater of two values. */
 @SinceKotlin("1.1")
 public inline fun L(a: Short, b: Short): Short {
        return Math.max(a.toInt(), b.toInt()).toShort()
}

/** Returns the greater of three values. */
 @SinceKotlin("1.1")
 public inline fun M(a: Short, b: Short, c: Short): Short {
        return Math.max(a.toInt(), Math.max(b.toInt(), c.toInt())).toShort()
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun N(a: Byte, b: Byte): Byte {
        // Narrowing back is lossless because the result is one of the two inputs.
        return Math.min(a.toInt(), b.toInt()).toByte()
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun O(a: Byte, b: Byte, c: Byte): Byte {
        return Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toByte()
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun P(a: Double, b: Double): Double {
        // Math.min returns NaN if either argument is NaN, and picks -0.0 over 0.0.
        return Math.min(a, b)
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun Q(a: Double, b: Double, c: Double): Double {
        return Math.min(a, Math.min(b, c))
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun R(a: Float, b: Float): Float {
        return Math.min(a, b)
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun S(a: Float, b: Float, c: Float): Float {
        return Math.min(a, Math.min(b, c))
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun T(a: Int, b: Int): Int {
        return Math.min(a, b)
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun U(a: Int, b: Int, c: Int): Int {
        return Math.min(a, Math.min(b, c))
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun V(a: Long, b: Long): Long {
        return Math.min(a, b)
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun W(a: Long, b: Long, c: Long): Long {
        return Math.min(a, Math.min(b, c))
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public fun <T : Comparable<T>> X(a: T, b: T): T {
        // On a tie a is returned, matching J.
        return if (a.compareTo(b) > 0) b else a
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public fun <T : Comparable<T>> Y(a: T, b: T, c: T): T {
        // X(b, c) is evaluated first; ties favour a, then b.
        return X(a, X(b, c))
}

/** Returns the smaller of two values. */
 @SinceKotlin("1.1")
 public inline fun Z(a: Short, b: Short): Short {
        return Math.min(a.toInt(), b.toInt()).toShort()
}

/** Returns the smaller of three values. */
 @SinceKotlin("1.1")
 public inline fun a0(a: Short, b: Short, c: Short): Short {
        return Math.min(a.toInt(), Math.min(b.toInt(), c.toInt())).toShort()
}
