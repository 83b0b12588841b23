/*
 * Holds one resource entry read from the JSON keys material_url, material_id and material_type.
 * Each accessor passes its nullable field through empty(), so callers get a non-null String.
 */
package com.solrato.middle.dynamic.resource.dto

import com.github.galnobex.libs.basic.net.base.IBaseDTO
import com.github.galnobex.libs.utils.log.empty
import com.google.gson.annotations.SerializedName

/**
 * 单个资源内容实体
 * @property url 地址
 * @property id id
 * @property type 类型
 */
data class ResourceDTO(
        @SerializedName("material_url")
        private val url: String?,

        @SerializedName("material_id")
        private val id: String?,

        @SerializedName("material_type")
        private val type: String?

) : IBaseDTO {

    fun url(): String = url.empty()

    fun id(): String = id.empty()

    fun type(): String = type.empty()
}
