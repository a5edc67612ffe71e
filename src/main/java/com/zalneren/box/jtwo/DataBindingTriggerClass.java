/*
 * Declares an empty public class with no members of its own.
 */
package com.zalneren.box.jtwo;

public class DataBindingTriggerClass {
}
