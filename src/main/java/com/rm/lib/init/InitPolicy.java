package com.rm.lib.init;

/**
 * Where a @ModuleInit method runs.
 */
public enum InitPolicy {
    /** At once, on the thread that starts the init (the main thread at app start). */
    ON_MAIN_THREAD,
    /** Later, on the init looper thread of ThreadHandler. */
    ON_LOOPER_THREAD
}
