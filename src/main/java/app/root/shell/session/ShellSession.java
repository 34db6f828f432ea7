/*
 * Starts an "sh" process, writes "id -u" to it and reads the first output line on Shell.EXECUTOR,
 * waiting at most options.timeout seconds, to set status. The process keeps running after the
 * constructor returns, until close() destroys it.
 */
package app.root.shell.session;

import com.topjohnwu.superuser.Shell;
import com.topjohnwu.superuser.internal.BuilderImpl;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A shell process asked for its user id: status is 1 when it runs as root (uid 0), 0 when it does
 * not or gives no answer within the options' timeout, and -1 once closed.
 */
public class ShellSession implements Closeable {
    public int status;
    private final Process process;

    public ShellSession(BuilderImpl options) throws IOException {
        // Standard error is merged into the output, so an error line printed first is taken as the
        // answer and gives status 0.
        process = new ProcessBuilder("sh").redirectErrorStream(true).start();
        process.getOutputStream().write("id -u\n".getBytes());
        process.getOutputStream().flush();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Reading on another thread lets get() give up after the timeout; a readLine() on this
        // thread could block without end.
        Future<String> uid = Shell.EXECUTOR.submit(output::readLine);
        try {
            // Only the exact line "0" gives 1; "10086" gives 0, and so does null from a closed
            // stream. A timeout or interruption lands in the catch below.
            status = "0".equals(uid.get(options.timeout, TimeUnit.SECONDS)) ? 1 : 0;
        } catch (Exception e) {
            status = 0;
        }
    }

    @Override
    public void close() throws IOException {
        status = -1;
        process.destroy();
    }
}
