package com.topjohnwu.superuser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for libsu, the root-shell library, which no registry serves here: its shared executor
 * for shell work. Daemon threads, so that an idle pool keeps no program alive.
 */
public final class Shell {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
}
