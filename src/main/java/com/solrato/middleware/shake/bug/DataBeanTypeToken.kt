/*
 * Keeps the full generic response type available for parsing into a DataBean response.
 */
package com.solrato.middleware.shake.bug

import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO
import com.google.gson.reflect.TypeToken
import com.brimevex.mall.entity.response.TokenReviewEntity

internal class DataBeanTypeToken : TypeToken<BaseResponseDTO<TokenReviewEntity.DataBean>>()
