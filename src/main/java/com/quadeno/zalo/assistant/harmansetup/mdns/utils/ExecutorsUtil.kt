/*
 * Runs Runnables on one shared ThreadPoolExecutor whose sizes follow the processor count. Callers
 * only use execute, and a task the pool cannot accept is logged and never run.
 */
package com.quadeno.zalo.assistant.harmansetup.mdns.utils

import com.orhanobut.logger.Logger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ExecutorsUtil {
    val LOG_DEBUG = ExecutorsUtil::class.simpleName
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Idle time after which threads above the core count end.
     */
    private const val KEEP_ALIVE_TIME: Long = 5 // seconds
    private val blockingQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(128)
    private val threadFactory: ThreadFactory = object : ThreadFactory {
        val atomicInteger = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "executors #" + atomicInteger.getAndIncrement())
        }
    }
    /**
     * With 4 processors, 5 core threads start first and further tasks wait in the 128-slot queue.
     * Only once that queue is full do extra threads grow up to 9, and beyond that RejectedHandler
     * gets the task.
     */
    private val executor = ThreadPoolExecutor(
            CPU_COUNT + 1,
            CPU_COUNT * 2 + 1,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            blockingQueue,
            threadFactory,
            RejectedHandler)

    fun execute(runnable: Runnable) = executor.execute(runnable)

    private object RejectedHandler : RejectedExecutionHandler {
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            Logger.t(LOG_DEBUG).d("rejectedExecution")
        }
    }
}
