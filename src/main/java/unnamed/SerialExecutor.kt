package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/*
* This class provides a strategy where Runnables are executed in a serial fashion - one after the another in FIFO
* order on the Executor on which the execute() method is invoked
* */
internal class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks: ArrayDeque<Runnable> = ArrayDeque()
    private var activeTask: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) = synchronized(lock) {
        // Each command is wrapped so finishing it, even by throwing, starts the next queued one.
        tasks.offer(Runnable { runAndScheduleNext(command, this) })
        // A running task schedules its successor itself, so only an idle executor starts one here.
        if (activeTask == null) {
            scheduleNext()
        }
    }

    internal fun scheduleNext(): Unit = synchronized(lock) {
        // An empty queue sets activeTask to null, letting the next execute call restart the chain.
        activeTask = tasks.poll()
        activeTask?.also { executor.execute(it) }
    }

    private fun runAndScheduleNext(task: Runnable, serialExecutor: SerialExecutor) {
        try {
            task.run()
        } finally {
            serialExecutor.scheduleNext()
        }
    }
}
