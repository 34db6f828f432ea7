package com.topjohnwu.superuser.internal;

/**
 * Stand-in for libsu's command source over a String[] (libsu is not served here).
 */
public class CommandSource {
    public final String[] commands;

    public CommandSource(String[] commands) {
        this.commands = commands;
    }
}
