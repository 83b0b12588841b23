package com.brimevex.mall.entity.response;

/**
 * The mall's response envelope (code, message, server time). The same envelope as the base library's, so
 * BaseCallback handles both alike.
 */
public class BaseResponse extends com.solrato.base.response.BaseResponse {
}
