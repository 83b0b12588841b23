/*
 * A shared executor type that adds nothing to Executor.
 */
package com.github.galnobex.libs.basic.executor

import java.util.concurrent.Executor

interface ManagedExecutor : Executor {

}
