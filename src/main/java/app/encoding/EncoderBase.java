/*
 * Declares an empty abstract class with no fields or methods, for subclasses to extend.
 */
package app.encoding;

public abstract class EncoderBase {}
