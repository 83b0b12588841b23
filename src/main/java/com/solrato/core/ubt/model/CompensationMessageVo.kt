package com.solrato.core.ubt.model

/**
 * Describe a compensation message model
 */
class CompensationMessageVo: BusinessMessageVo() {

    override val isDirty: Boolean
        get() = false

    /**
     * Always 3, so a report_version param has no effect here.
     */
    override fun reportVersion(): Int = 3
}
