/*
 * Starts one su process and feeds it a single script. runScript writes the script, closes the
 * shell's input, and can read all output before waiting for the exit status. Because the input is
 * closed after one script, each script needs a new openRootShell first.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs scripts in a root shell, su.
 */
public class RootShell {
    private Process shell;

    public RootShell(Context context) {
    }

    /** Starts su; with redirectErrorStream its errors come out with its output. */
    public void openRootShell(boolean redirectErrorStream) {
        try {
            this.shell = new ProcessBuilder("su").redirectErrorStream(redirectErrorStream).start();
        } catch (Exception e) {
            // A failed start leaves shell null, which runScript reports as Integer.MIN_VALUE.
            this.shell = null;
        }
    }

    /**
     * Feeds the script to the shell and appends what it printed to out. Returns the shell's exit
     * status, 0 when not told to wait for it, or Integer.MIN_VALUE when no root shell is open.
     */
    public int runScript(String script, StringBuffer out, boolean waitFor) throws Exception {
        if (this.shell == null)
            return Integer.MIN_VALUE;
        OutputStream stdin = this.shell.getOutputStream();
        stdin.write((script + "\n").getBytes("UTF-8"));
        // Closing stdin gives su end of input, so it exits once the script is done.
        stdin.close();
        if (!waitFor)
            return 0;
        InputStream stdout = this.shell.getInputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads until end of stream; without redirectErrorStream, the error output does not reach
        // out.
        while ((read = stdout.read(buffer)) > 0)
            out.append(new String(buffer, 0, read, "UTF-8"));
        return this.shell.waitFor();
    }
}
