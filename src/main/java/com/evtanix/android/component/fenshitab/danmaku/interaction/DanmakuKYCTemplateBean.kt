/*
 * Gson-mapped response with an error code, a message and a list of template entries, each holding
 * type, content and cbas strings; callers check isDataValid before reading the list.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction

import com.google.gson.annotations.SerializedName

data class DanmakuKYCTemplateBean (

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("errorMsg")
    var errorMsg:String? = null,

    @SerializedName("result")
    var result: List<TemplateBean>? = null

) {

    /**
     * Valid only when the list is present and errorCode equals "0"; an empty list still counts as
     * valid.
     */
    fun isDataValid(): Boolean {
        return result != null && errorCode == "0"
    }

    data class TemplateBean (

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("content")
        var content: String? = null,

        @SerializedName("cbas")
        var cbas: String? = null

    )

}
