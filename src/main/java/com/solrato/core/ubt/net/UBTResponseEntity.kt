/*
 * Data payload of a report response with four nullable string fields.
 */
package com.solrato.core.ubt.net

import com.github.galnobex.libs.basic.net.base.BaseModel

class UBTResponseEntity(
    val bv: String?,
    val ba: String?,
    val buv: String?,
    val bu: String?
) : BaseModel()
