/*
 * LitePal-persisted record of a title, a path and an integer type, all with defaults.
 */
package com.zalneren.box.jtwo.entity

import org.litepal.crud.LitePalSupport

class DocumentModel(var title: String = "", var path: String = "", var type: Int = 0) : LitePalSupport()
