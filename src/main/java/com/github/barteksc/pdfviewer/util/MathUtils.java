/*
 * Small numeric helpers: int and float minimum and maximum, clamping of a float into a range, and
 * a ceiling and floor that shift the value into positive range before an int cast, so that the
 * truncation rounds the right way.
 */
package com.github.barteksc.pdfviewer.util;

/**
 * Internal class, abstracts utility methods
 */
public class MathUtils {

  /**
   * Returns the smaller of the two ints; on a tie, a is returned.
   */
  public static int min(int a, int b) {
    return a > b ? b : a;
  }

  /**
   * On a tie, a is returned, as in the int version.
   */
  public static float min(float a, float b) {
    return a > b ? b : a;
  }

  /**
   * On a tie, a is returned.
   */
  public static int max(int a, int b) {
    return a < b ? b : a;
  }

  /**
   * Clamps a into [b, c]; if b > c, b wins because it is tested first. Example: limit(5, 0, 3)
   * returns 3.
   */
  public static float limit(float a, float b, float c) {
    if (a <= b) {
      return b;
    }
    if (a >= c) {
      return c;
    }
    return a;
  }

  /**
   * Rounds up to the nearest integer (valid for values above -16384).
   */
  public static int ceil(float a) {
    // The offset makes the sum positive, so the int cast truncates toward zero and lands on the
    // ceiling. Example: 2.3 gives 16387.299..., cast to 16387, minus 16384 = 3.
    return ((int) (a + 16384.999999999996)) - 16384;
  }

  /**
   * Rounds down to the nearest integer (valid for values above -16384).
   */
  public static int floor(float a) {
    // Adding 16384 keeps the sum positive, so truncation rounds down. Example: -2.3 gives 16381.7,
    // cast to 16381, minus 16384 = -3.
    return ((int) (a + 16384.0)) - 16384;
  }

}
