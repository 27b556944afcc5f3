/*
 * Gson maps the upper-case JSON keys of a status response onto these immutable properties.
 */
package com.alretia.myhph.model

import com.google.gson.annotations.SerializedName
import tng.modelo.Error

data class Advice(
    @SerializedName("STATUSCODE")
    val statusCode: Int,
    @SerializedName("STATUSDESCRIPTION")
    val statusDescription: String,
    @SerializedName("ERROR")
    val error: Error,
    @SerializedName("ADVICE")
    val advice: NameValue
)
