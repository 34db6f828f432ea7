package com.topjohnwu.superuser.internal;

/**
 * Stand-in for libsu's shell options (libsu is not served here): timeout is in seconds.
 */
public class BuilderImpl {
    public long timeout;
}
