/*
 * Holds a single url string, which is empty when none is given.
 */
package com.zalneren.box.jtwo.entity

class BizhiInfo(var url: String = "")
