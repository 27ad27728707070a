// Stands in for the DirectExecutor of kotlinx-coroutines-play-services (private there): runs each
// command at once on the calling thread.
package coroutines

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
