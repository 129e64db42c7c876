/*
 * Four log categories whose ordinals follow declaration order, starting with DEBUG at 0.
 */
package app.logging2;

public enum LogLevel {
  DEBUG,
  ERROR,
  CONFIGURATION,
  INTERCEPTOR_SETUP
}
