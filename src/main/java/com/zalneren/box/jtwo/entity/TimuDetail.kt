/*
 * LitePal-persisted record storing a content string with its answer, both empty by default.
 */
package com.zalneren.box.jtwo.entity

import org.litepal.crud.LitePalSupport

class TimuDetail(var content: String = "", var answer: String = "") : LitePalSupport()
