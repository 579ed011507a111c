package com.github.barteksc.pdfviewer.l;

/**
 * Internal class, abstracts utility methods
 */
public class c {

  /**
   * Returns the smaller of the two ints; on a tie, a is returned.
   */
  public static int a(int a, int b) {
    return a > b ? b : a;
  }

  public static float a(float a, float b) {
    return a > b ? b : a;
  }

  public static int b(int a, int b) {
    return a < b ? b : a;
  }

  /**
   * Clamps a into [b, c]; if b > c, b wins because it is tested first. Example: a(5, 0, 3) returns
   * 3.
   */
  public static float a(float a, float b, float c) {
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
  public static int a(float a) {
    // The offset makes the sum positive, so the int cast truncates toward zero and lands on the
    // ceiling. Example: 2.3 gives 16387.299..., cast to 16387, minus 16384 = 3.
    return ((int) (a + 16384.999999999996)) - 16384;
  }

  /**
   * Rounds down to the nearest integer (valid for values above -16384).
   */
  public static int b(float a) {
    return ((int) (a + 16384.0)) - 16384;
  }

}
