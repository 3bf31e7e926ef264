/*
 * Appends comma-joined log lines to a single file set by configure, creating the directory and the
 * file when they are missing. Every method is static and synchronized on the class, so
 * configuration and writes never interleave. Until configure sets a non-empty file name and
 * prefix, writes are skipped silently, and any I/O error is swallowed.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLogger {
    public static String logDir = "";
    public static String logFileName = "";
    public static String logPrefix = "";

    public static synchronized void log(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        writeLines(arrayList);
    }

    public static synchronized void configure(String dir, String fileName, String prefix) {
        logDir = dir;
        logFileName = fileName;
        logPrefix = prefix;
    }

    public static synchronized void logThrowable(Throwable th) {
        ArrayList arrayList = new ArrayList();
        // A null throwable still writes a line holding only the prefix followed by ", ".
        String str = "";
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            str = stringWriter.toString();
        }
        arrayList.add(str);
        writeLines(arrayList);
    }

    public static synchronized void writeLines(List<String> list) {
        if (StringUtils2.isEmpty(logFileName) || StringUtils2.isEmpty(logPrefix)) {
            return;
        }
        // Each line is the prefix, then ", item" for every element, then a newline; prefix "P"
        // with ["a","b"] gives "P, a, b\n".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(logPrefix);
        for (String str : list) {
            stringBuffer.append(", " + str);
        }
        stringBuffer.append("\n");
        try {
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Example: a 51000-byte file and a 300-byte line give 51300 > 51200, so the file is
            // opened without append and this line replaces all earlier content.
            long length = logFile.length();
            // The file is truncated once it would grow beyond 50 KB.
            FileWriter fileWriter = (length > 51200 || length + ((long) stringBuffer.length()) > 51200) ? new FileWriter(logFile) : new FileWriter(logFile, true);
            fileWriter.write(stringBuffer.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception unused) {
        }
    }
}
