/*
 * LitePal-persisted record pairing a title with an image file path, both empty by default.
 */
package com.zalneren.box.jtwo.entity

import org.litepal.crud.LitePalSupport

class MyProduct(var title: String = "", var imgPath: String = "") : LitePalSupport()
