/*
 * Submits a runnable to an executor and logs, rather than rethrows, any RuntimeException the
 * executor throws while accepting it. Errors and other throwables still propagate to the caller.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SafeExecutor {
    public static final Logger logger = Logger.getLogger(SafeExecutor.class.getName());
    public boolean running;
    public RunnableExecutorNode executorHolder;

    public static void executeSafely(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            Level level = Level.SEVERE;
            String runnableText = String.valueOf(runnable);
            String executorText = String.valueOf(executor);
            // 57 is the length of the two fixed phrases, 42 plus 15 characters, so the builder
            // starts at exactly the final message length.
            int length = runnableText.length() + 57;
            StringBuilder sb = new StringBuilder(executorText.length() + length);
            sb.append("RuntimeException while executing runnable ");
            sb.append(runnableText);
            sb.append(" with executor ");
            sb.append(executorText);
            logger.log(level, sb.toString(), (Throwable) e);
        }
    }
}
