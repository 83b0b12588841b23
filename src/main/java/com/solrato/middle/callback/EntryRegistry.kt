package com.solrato.middle.callback

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide registry of [Accessor] entries. Modules find each other's entries by the type
 * arguments an entry declares (see [EntryTypes]) rather than by name.
 */
class EntryRegistry private constructor() {

    companion object {
        @JvmField
        val instance = EntryRegistry()

        @JvmStatic
        fun getInstance() = instance
    }

    private val list = CopyOnWriteArrayList<Accessor<*, *>>()

    val entries: List<Accessor<*, *>>
        get() = list

    val accessors: List<Accessor<*, *>>
        get() = list

    fun accessors(): List<Accessor<*, *>> = list

    /**
     * Adds an accessor once. Any other non-null value is handed to the holder of its type, as [put].
     */
    fun register(entry: Any?): Boolean = when (entry) {
        null -> false
        is Accessor<*, *> -> list.addIfAbsent(entry)
        else -> put<Any?, Any>(entry)
    }

    /**
     * Sets [value] as the current value of the highest-priority [Holder] whose second type argument
     * takes it. False when no holder does.
     */
    fun <K, V> put(value: V): Boolean {
        if (value == null) return false
        @Suppress("UNCHECKED_CAST")
        val holder = list.filter { it is Holder<*, *> && EntryTypes.argTakes(it, 1, value!!::class.java) }
                .maxByOrNull { it.priority } as Holder<K, V>? ?: return false
        holder.setCurrent(value)
        return true
    }

    /**
     * Offers [item] to every accessor whose first type argument takes it; returns how many accepted.
     */
    fun dispatch(item: Any?): Int {
        if (item == null) return 0
        @Suppress("UNCHECKED_CAST")
        return list.filter { EntryTypes.argTakes(it, 0, item.javaClass) }
                .count { (it as Accessor<Any?, *>).test(item) }
    }
}
