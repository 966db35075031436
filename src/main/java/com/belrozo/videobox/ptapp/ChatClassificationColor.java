/*
 * Six integer constants, zero to five, each named for a colour.
 */
package com.belrozo.videobox.ptapp;

public interface ChatClassificationColor {
  int blue = 0;
  int purple = 1;
  int green = 2;
  int orange = 3;
  int yellow = 4;
  int gray = 5;
}
