/*
 * Opens the file in append mode and writes each info call as one line: local time, "I/", the tag
 * and the message. Nothing here flushes, so written lines can stay in the writer's buffer until
 * close.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends dated log lines to a file.
 */
public class FileLogger {
    private final FileWriter writer;

    public FileLogger(String path) throws IOException {
        this.writer = new FileWriter(path, true);
    }

    public void info(String tag, String message) throws IOException {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.writer.write(date + " I/" + tag + ": " + message + "\n");
    }

    public void close() throws IOException {
        this.writer.close();
    }
}
