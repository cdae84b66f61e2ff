/*
 * Holds one long-lived su process in a lazily created singleton and writes raw command text to its
 * stdin; that shell's output is never read. exec2 instead starts a fresh process per call and
 * merges stderr into stdout. It either collects the output, optionally filtered line by line
 * through the listener, or drains and discards it. close ends the shell, but the singleton keeps
 * the closed object, so open must be called again before sendCommand can succeed.
 */
package net.bravatra.library.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.bravatra.library.validation.AbstractValidator;
import net.bravatra.library.validation.Validator;

public final class RootShell {

    private Process process;
    private DataOutputStream outputStream;
    private static RootShell instance = null;
    /**
     * Stays set until clearListener is called, so it affects every later exec2 call on the shared
     * instance.
     */
    private Validator<String> listener;

    private RootShell() {

    }

    public static RootShell getInstance() {
        if (instance == null) {
            instance = new RootShell();
            instance.open();
        }
        return instance;
    }

    public void setListener(Validator<String> listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public boolean open() {
        try {
            // On failure the exception is printed and false returned, which leaves outputStream
            // null on the first open, so sendCommand then returns false.
            process = Runtime.getRuntime().exec("su");
            outputStream = new DataOutputStream(process.getOutputStream());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean sendCommand(String cmd) {
        if (outputStream != null) {
            try {
                // writeBytes sends only the low byte of each char and appends nothing, so commands
                // must be ASCII and end with "\n" to run.
                outputStream.writeBytes(cmd);
                outputStream.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public boolean close() {
        try {
            // Sending exit and then waiting lets the shell finish the commands queued before it
            // prior to destroy. If open failed, this line throws, the catch returns false and
            // finally still runs.
            outputStream.writeBytes("exit\n");
            outputStream.flush();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (process != null) {
                    process.destroy();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    public ArrayList<String> exec2(String[] cmd, String directory,
                                   boolean readOutput) {
        // Stays null when readOutput is false or when the process fails to start, so callers must
        // check for null.
        ArrayList<String> out = null;
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(cmd);
            // directory
            if (directory != null) {
                builder.directory(new File(directory));
            }
            // merge stderr+stdout, since we will not read stderr
            builder.redirectErrorStream(true);

            process = builder.start();
            final Process p = process;
            if (readOutput) {
                out = new ArrayList<String>();
                readProcessOutput(out, p);
            } else {
                // Output is read to its end even when it is not wanted, so the child does not
                // block on a full pipe before waitFor.
                readStream(p.getInputStream());
            }
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.getOutputStream().close();
                    process.getInputStream().close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                process.destroy();
            }
        }
        return out;
    }

    private void readProcessOutput(final ArrayList<String> out,
                                   final Process p) throws IOException {
        final InputStream stdout = p.getInputStream();
        if (listener != null) {
            if (listener instanceof AbstractValidator) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(stdout));
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line for which validate returns false adds whatever getValue returns after
                    // that call, and lines that pass add nothing. A listener of any other type
                    // falls back to one entry holding the whole output.
                    if (!listener.validate(line)) {
                        out.add(listener.getValue());
                    }
                }
                if (reader != null) {
                    reader.close();
                }
            } else {
                out.add(readStream(stdout));
            }
        } else {
            out.add(readStream(stdout));
        }
        if (stdout != null) {
            stdout.close();
        }
    }

    public String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            // Chunks are joined as bytes and decoded once with the default charset, so a
            // multi-byte character split across two 4096-byte reads stays intact.
            int read = is.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
        }
        return output.toString();
    }
}
