package com.solrato.middleware.shake.common

/**
 * The shake module's callers name [ShakeCommon] as ShakeManager.
 */
typealias ShakeManager = ShakeCommon
