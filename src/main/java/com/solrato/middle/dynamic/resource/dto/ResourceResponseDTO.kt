/*
 * Wraps the material_list JSON object of resource lists keyed by string; maps() returns an empty
 * map when that field is null.
 */
package com.solrato.middle.dynamic.resource.dto

import com.github.galnobex.libs.basic.net.base.IBaseDTO
import com.google.gson.annotations.SerializedName

/**
 * 总资源接收实体类
 * @property maps 资源集合
 */
data class ResourceResponseDTO(
    @SerializedName("material_list")
    private val maps: Map<String, List<ResourceDTO>>?
) : IBaseDTO {

    fun maps() = maps ?: emptyMap()

}
