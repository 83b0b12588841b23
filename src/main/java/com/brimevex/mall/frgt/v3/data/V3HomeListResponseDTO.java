/*
 * Binds the generic template response to V3HomeListItemDTO and adds no members of its own.
 */
package com.brimevex.mall.frgt.v3.data;

import com.brimevex.mall.entity.template.V3TemplateResponseEntity;

public class V3HomeListResponseDTO extends V3TemplateResponseEntity<V3HomeListItemDTO> {

}
