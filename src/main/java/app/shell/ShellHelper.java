/*
 * Runs shell commands, with or without root, through libsu's PendingJob, and builds file reads and
 * writes on top of them. runShellCommand is the core: it executes one command and joins its output
 * lines into a single trimmed string, and readFileContent and writeToFile compose commands for it.
 * The static block installs the shell builder in AppConfig once, when the class is first loaded.
 * getUsedMemory and readAssetFile use Android APIs directly rather than the shell.
 */
package app.shell;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import app.common.config.AppConfig;
import com.topjohnwu.superuser.internal.BuilderImpl;
import com.topjohnwu.superuser.internal.CommandSource;
import com.topjohnwu.superuser.internal.PendingJob;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class ShellHelper {
    static {
        // default shell configuration with a timeout of 10
        BuilderImpl options = new BuilderImpl();
        options.timeout = 10L;
        synchronized (AppConfig.class) {
            AppConfig.shellBuilder = options;
        }
    }

    public void closeShellSession() throws IOException {
        AppConfig.closeShell();
    }

    public void ensureDirectory(File directory) {
        if (!directory.exists()) {
            // mkdirs also creates missing parent directories; its boolean result is ignored.
            directory.mkdirs();
        }
    }

    /**
     * Uses two commands with the same root flag: an existence test, then cat. A missing file or a
     * failed test yields "", which callers treat as empty content.
     */
    public String readFileContent(String filepath, boolean root) {
        String checkFile = this.runShellCommand("if [ -e " + filepath + " ]; then echo true; fi", root);
        boolean exists = checkFile != null && checkFile.contains("true");

        if (!exists) return "";

        // The path is wrapped in single quotes after escaping, e.g. it's.txt becomes
        // 'it'\''s.txt'.
        return this.runShellCommand("cat '" + escapeSingleQuotes(filepath) + "'", root);
    }

    public String readAssetFile(String filepath, Context context) {
        Log.d("Read asset file", filepath);
        StringBuilder returnString = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(filepath);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so each line gets "\n" back and non-empty
                // output ends with a newline.
                returnString.append(line).append("\n");
            }

            inputStreamReader.close();
            inputStream.close();
            bufferedReader.close();
        } catch (IOException e) {
            // The IOException escapes unchecked, so this method needs no throws clause.
            throw sneakyThrow(e);
        }

        return returnString.toString();
    }

    public String runShellCommand(String command, boolean root) {
        List<String> lines;

        // Both branches are identical except for the root flag passed to PendingJob.
        if (root) {
            String[] commands = {command};
            PendingJob job = new PendingJob(true);
            job.sources.add(new CommandSource(commands));
            lines = job.exec().out;
            if (lines == null) {
                // A null output list becomes empty, so the method returns "" instead of failing.
                lines = Collections.emptyList();
            }
        } else {
            String[] commands = {command};
            PendingJob job = new PendingJob(false);
            job.sources.add(new CommandSource(commands));
            lines = job.exec().out;
            if (lines == null) {
                lines = Collections.emptyList();
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append("\n");
        }

        // trim drops the trailing newline and any surrounding whitespace, e.g. the output lines
        // ["1"] give "1".
        return builder.toString().trim();
    }

    public long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableBytes = mi.availMem;
        long totalBytes = mi.totalMem;
        return totalBytes - availableBytes;
    }

    public void writeToFile(String file, String content, boolean append, boolean root) {
        // The content is single-quoted and escaped, while the file is placed after the redirection
        // unchanged; append picks >> instead of >, e.g. "a" with append false runs echo 'a' >
        // file.
        this.runShellCommand("echo '" + escapeSingleQuotes(content) + (append ? "' >> " : "' > ") + file, root);
    }

    // keeps a value literal inside a single-quoted shell argument
    private static String escapeSingleQuotes(String value) {
        // null passes through unchanged; for example, don't becomes don'\''t, which closes the
        // quote, adds an escaped quote and reopens it.
        return value == null ? null : value.replace("'", "'\\''");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
