/*
 * A singleton front for two lazily created pools: execute goes to SafeThreadPool and executeAlive
 * goes to AlivePool. Null commands are ignored, and the null checks that create the pools are not
 * synchronized.
 */
package com.github.galnobex.libs.basic.executor

class ExecutorManager : ManagedExecutor {

    private var alivePool: AlivePool? = null
    private var normalPool: SafeThreadPool? = null

    /**
     * Builds a JSON object with "normal" and "alive" keys; a pool not yet created shows as null.
     */
    fun describe(): String {
        val builder = StringBuilder("{")
        if (normalPool != null) {
            builder.append("\"normal\":").append(normalPool!!.describe()).append(',')
        } else {
            builder.append("\"normal\":null,")
        }
        if (alivePool != null) {
            builder.append("\"alive\":").append(alivePool!!.describe()).append('}')
        } else {
            builder.append("\"alive\":null}")
        }
        return builder.toString()

    }

    fun executeAlive(command: Runnable?) {
        if (command == null) {
            return
        }
        if (alivePool == null) {
            alivePool = AlivePool();
        }
        alivePool!!.execute(command)
    }

    override fun execute(command: Runnable?) {
        if (command == null) {
            return
        }
        if (null == normalPool) {
            normalPool = SafeThreadPool()
        }
        normalPool!!.execute(command)
    }

    companion object {
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ExecutorManager() }
        @JvmStatic
        val instance get() = instanceLazy.value
    }
}
