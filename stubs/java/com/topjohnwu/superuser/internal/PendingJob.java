package com.topjohnwu.superuser.internal;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libsu's shell job (libsu is not served here). It runs its commands in this machine's
 * sh, which stands in for the phone's root shell, with stubs/bin first on the PATH so that the
 * phone's own commands reach their stand-ins. Like libsu's logging, each command is logged under
 * the tag LIBSU.
 */
public class PendingJob {
    public final boolean root;
    public final List<CommandSource> sources = new ArrayList<>();

    public PendingJob(boolean root) {
        this.root = root;
    }

    /**
     * exec starts a fresh sh for every job and never reads root, unlike libsu, which runs jobs on
     * its shared main shell and fails a root job when that shell lacks root.
     */
    public ResultImpl exec() {
        ResultImpl result = new ResultImpl();
        try {
            ProcessBuilder builder = new ProcessBuilder("sh").redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
            Process process = builder.start();
            try (Writer input = new OutputStreamWriter(process.getOutputStream())) {
                for (CommandSource source : sources) {
                    for (String command : source.commands) {
                        Log.d("LIBSU", command);
                        input.write(command + "\n");
                    }
                }
            }
            List<String> lines = new ArrayList<>();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = output.readLine()) != null; ) {
                lines.add(line);
            }
            process.waitFor();
            result.out = lines;
        } catch (IOException e) {
            Log.e("LIBSU", "shell failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
