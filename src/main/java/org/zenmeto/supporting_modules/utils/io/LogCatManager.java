package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Class to print the app's messages and exceptions to logcat, and to read the app's logcat back
 * (for crash reports).
 */
public final class LogCatManager {

    private static final String TAG = "LogCatManager";

    /**
     * @param context caller's context; logcat shows the app's own process
     */
    public LogCatManager(Context context) {
    }

    /**
     * Method to print a message, or an exception with its stack trace
     *
     * @param message text, exception or any object to print
     */
    public static void printLog(Object message) {
        // Uses the default tag and prints the full stack trace.
        printLog(message, TAG, true);
    }

    /**
     * Method to print a message under the given tag
     *
     * @param message        text, exception or any object to print
     * @param tag            logcat tag
     * @param withStackTrace true prints an exception's stack trace, false only its message
     */
    public static void printLog(Object message, String tag, boolean withStackTrace) {
        if (message instanceof Throwable) {
            if (withStackTrace) {
                // String.valueOf keeps a null exception message from reaching Log, which needs
                // non-null text.
                Log.e(tag, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
            } else {
                // Logs Throwable.toString(): the class name and the message.
                Log.e(tag, String.valueOf(message));
            }
        } else {
            // Anything that is not a Throwable is logged at debug level.
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * Method to read the lines logged so far under the given tags, each from the given level up
     *
     * @param tags   logcat tags, e.g. "System.err"
     * @param levels level of each tag: "verbose", "debug", "info", "warn", "error" or "fatal"
     * @return the lines read, or what was read before a failure
     */
    public String getLog(String[] tags, String[] levels) {
        ArrayList<String> command = new ArrayList<String>();
        command.add("logcat");
        // -d dumps the buffer and exits, so the read loop ends; "-v time" puts a timestamp on each
        // line.
        command.add("-d");
        command.add("-v");
        command.add("time");
        for (int i = 0; i < tags.length; i++) {
            // levels needs at least as many entries as tags, and each one must be non-empty. Only
            // the first letter is used, so "warn" gives "System.err:W".
            command.add(tags[i] + ":" + levels[i].substring(0, 1).toUpperCase());
        }
        // Silences every other tag, so only the listed tags come through.
        command.add("*:S");

        StringBuilder log = new StringBuilder();
        try {
            // Merges logcat's own error output into the lines that are read.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            printLog(e);
        }
        return log.toString();
    }
}
