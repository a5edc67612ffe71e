/*
 * Response holder pairing an error_code string with a non-null list of DSAHistoryModel results.
 */
package com.zalneren.box.jtwo.entity

class DListRsp {
    var error_code: String = ""
    var result: List<DSAHistoryModel> = ArrayList()
}
