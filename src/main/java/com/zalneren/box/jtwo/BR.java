/*
 * Defines only one int constant, _all, with the value zero.
 */
package com.zalneren.box.jtwo;

public class BR {
  public static final int _all = 0;
}
