/*
 * Reports a rooted device through three checks in order, stopping at the first positive: build
 * tags containing a decoded marker, any of ten decoded file paths existing, and a decoded
 * two-element command producing at least one line of standard output. runCommandLines runs that
 * command and collects its output.
 */
package app.util;

import android.os.Build;

import codec.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootDetector {

    public static boolean isRooted() {
        // get from build info
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        // check for known files
        try {
            // One try covers all ten paths, so an exception on any check skips the remaining paths
            // and falls through to the command stage.
            File file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }
            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }
            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }

            file = new File(StringDecoder.decode(new byte[]{}, ""));
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try executing commands
        String[] commands = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
        // The array goes to exec as separate arguments, first element the program, without shell
        // parsing; a command that cannot start returns null and counts as not rooted.
        ArrayList<String> output = runCommandLines(commands);
        return (output != null) && (output.size() > 0);
    }

    /**
     * Returns null only when exec throws; otherwise the lines read from standard output, possibly
     * none, keeping those read before any read error. Standard error is not read.
     */
    private static ArrayList<String> runCommandLines(String[] cmdLines) {
        String line;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec(cmdLines);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            // readLine blocks until the process writes a line or closes its output, so this loop
            // waits for the command to finish writing.
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // also closes the process's streams
            localProcess.destroy();
        }
        return fullResponse;
    }
}
