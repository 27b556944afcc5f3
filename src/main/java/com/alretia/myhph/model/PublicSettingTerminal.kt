/*
 * Gson-mapped mutable holder whose fields keep false and an empty string when the JSON omits them.
 */
package com.alretia.myhph.model

import com.google.gson.annotations.SerializedName

class PublicSettingTerminal {
    @SerializedName("hasChanged")
    var hasChanged = false
    @SerializedName("terminalID")
    var terminalID  = ""
}
