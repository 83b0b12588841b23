package com.solrato.core.ubt.model

import com.github.galnobex.libs.basic.net.base.BaseModel

abstract class AMessageVo : BaseModel {

    constructor()
    constructor(type: Int) : this() {
        this.type = type
    }

    // message kind: 0 business, 1 event, 99 error
    private var type: Int = 0

    // To be reported json
    var jsonStr: String? = null
        get() = field ?: ""

    /**
     * Each subclass decides when a message is dirty.
     */
    abstract val isDirty: Boolean

    @EReportVersion
    abstract fun reportVersion(): Int

    // reportVersion is a bit set
    fun isReportV2(): Boolean {
        // Bit 1 marks V2 and bit 2 marks V3, so version 3 counts as both.
        return (reportVersion() and 1) == 1
    }

    fun isReportV3(): Boolean {
        return (reportVersion() and 2) == 2
    }
}
