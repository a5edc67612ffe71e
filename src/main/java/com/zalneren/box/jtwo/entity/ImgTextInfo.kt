/*
 * Holder for a title, description, link url and image url, each empty by default.
 */
package com.zalneren.box.jtwo.entity

class ImgTextInfo(
        var title: String = "",
        var desc: String = "",
        var url: String = "",
        var imgUrl: String = ""
)
