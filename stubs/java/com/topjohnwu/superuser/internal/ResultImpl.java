package com.topjohnwu.superuser.internal;

import java.util.List;

/**
 * Stand-in for libsu's job result (libsu is not served here): out holds the output lines.
 */
public class ResultImpl {
    public List<String> out;
}
