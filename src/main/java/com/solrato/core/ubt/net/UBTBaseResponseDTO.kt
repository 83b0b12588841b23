/*
 * Report response envelope whose JSON field msg fills message; isSuccess is true only when code is
 * exactly "000".
 */
package com.solrato.core.ubt.net

import android.text.TextUtils
import com.github.galnobex.libs.basic.net.base.BaseModel
import com.google.gson.annotations.SerializedName

class UBTBaseResponseDTO(
    val code: String,
    @SerializedName("msg")
    val message: String?,
    val data: UBTResponseEntity?
) : BaseModel() {

    val isSuccess: Boolean
        get() = !TextUtils.isEmpty(code) && "000" == code

}
