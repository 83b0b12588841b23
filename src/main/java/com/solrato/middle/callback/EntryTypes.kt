package com.solrato.middle.callback

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reflection over the two type arguments (T, R) an entry gives [Accessor], through any
 * sub-interface such as [Holder] and any superclass.
 */
object EntryTypes {

    /**
     * The actual [Accessor] type arguments of [entry]'s class, or null when it implements none.
     */
    @JvmStatic
    fun typeArgs(entry: Any?): Array<Type>? = entry?.let { find(it.javaClass, emptyMap()) }

    @JvmStatic
    fun typesOf(entry: Any?): Array<Type>? = typeArgs(entry)

    @JvmStatic
    fun getTypeArguments(entry: Any?): Array<Type>? = typeArgs(entry)

    /**
     * The class a type erases to; null for type variables and unknown types.
     */
    @JvmStatic
    fun rawClass(type: Type?): Class<*>? = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull())
        is GenericArrayType -> rawClass(type.genericComponentType)?.let { java.lang.reflect.Array.newInstance(it, 0).javaClass }
        else -> null
    }

    @JvmStatic
    fun toRawClass(type: Type?): Class<*>? = rawClass(type)

    @JvmStatic
    fun classOf(type: Type?): Class<*>? = rawClass(type)

    /**
     * The highest-priority entry that takes a K and yields a V, or null.
     */
    inline fun <reified K, reified V> toTypedAccessor(entries: Collection<Accessor<*, *>>): Accessor<K, V>? {
        @Suppress("UNCHECKED_CAST")
        return entries.filter { argTakes(it, 0, K::class.java) && argYields(it, 1, V::class.java) }
                .maxByOrNull { it.priority } as Accessor<K, V>?
    }

    /**
     * True when type argument [index] of [entry] accepts values of [cls].
     */
    @JvmStatic
    fun argTakes(entry: Any?, index: Int, cls: Class<*>): Boolean {
        val raw = typeArgs(entry)?.getOrNull(index)?.let { rawClass(it) } ?: return false
        return boxed(raw).isAssignableFrom(boxed(cls))
    }

    /**
     * True when type argument [index] of [entry] is [cls] or a subtype.
     */
    @JvmStatic
    fun argYields(entry: Any?, index: Int, cls: Class<*>): Boolean {
        val raw = typeArgs(entry)?.getOrNull(index)?.let { rawClass(it) } ?: return false
        return boxed(cls).isAssignableFrom(boxed(raw))
    }

    private fun boxed(cls: Class<*>): Class<*> = if (cls.isPrimitive) cls.kotlin.javaObjectType else cls

    private fun find(type: Type?, bindings: Map<String, Type>): Array<Type>? {
        val raw = rawClass(type) ?: return null
        val args = (type as? ParameterizedType)?.actualTypeArguments
                ?.map { if (it is TypeVariable<*>) bindings[it.name] ?: it else it }
        if (raw == Accessor::class.java) return args?.toTypedArray()
        val own = raw.typeParameters.mapIndexed { i, v -> v.name to (args?.getOrNull(i) ?: v) }.toMap()
        for (parent in raw.genericInterfaces + listOfNotNull(raw.genericSuperclass)) {
            find(parent, own)?.let { return it }
        }
        return null
    }
}
