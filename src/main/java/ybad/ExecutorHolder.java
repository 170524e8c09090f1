package ybad;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one executor shared by template parsing.
 */
public final class ExecutorHolder {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }

    public static Executor get() {
        return EXECUTOR;
    }
}
