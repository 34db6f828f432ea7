/*
 * Holds the app's file paths and one shared root shell session as static state. initPaths() must
 * run before any path field is read, since the paths stay null until then. shellBuilder must be
 * set before the first getShell(), because the new session reads its timeout. getShell() and
 * closeShell() are synchronized on the class, so all threads share one session.
 */
package app.common.config;

import app.root.shell.session.ShellSession;

import com.topjohnwu.superuser.internal.BuilderImpl;

import java.io.IOException;

/**
 * The app's folders and files under its files directory, and its root shell session.
 */
public final class AppConfig {
    public static String baseDir;
    public static String configDir;
    public static String dataDir;
    public static String logFile;
    /** The saved profile: 0 efficiency, 1 day-to-day, 2 game, 3 extreme. */
    public static String modeFile;
    /** "true" or "false"; missing or blank counts as true. */
    public static String applyOnBootFile;
    /** Shell options, set by ShellHelper. */
    public static BuilderImpl shellBuilder;
    private static ShellSession shell;

    /**
     * Every path hangs off filesDir: with "/files" the profile is "/files/tweaker/config/profile"
     * and the log is "/files/tweaker/data/tweaker.log". No directories are created here.
     */
    public static void initPaths(String filesDir) {
        baseDir = filesDir + "/tweaker";
        configDir = baseDir + "/config";
        dataDir = baseDir + "/data";
        logFile = dataDir + "/tweaker.log";
        modeFile = configDir + "/profile";
        applyOnBootFile = configDir + "/apply_on_boot";
    }

    /**
     * The root shell session, opened with shellBuilder on first use and again after it is closed.
     */
    public static synchronized ShellSession getShell() throws IOException {
        // A session with status 0 (no root) is kept and handed out again; only a closed one
        // (status -1) is replaced.
        if (shell == null || shell.status < 0) {
            shell = new ShellSession(shellBuilder);
        }
        return shell;
    }

    /** Closes the root shell session, if one is open. */
    public static synchronized void closeShell() throws IOException {
        // The field is not cleared, but close() sets status to -1, so the next getShell() opens a
        // new session.
        if (shell != null) {
            shell.close();
        }
    }
}
