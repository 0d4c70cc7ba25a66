package uk.co.dornezo.forgeutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Utility functions for platform system features
 */
public class OperatingSystem
{
    public enum OS { OS_WINDOWS, OS_LINUX, OS_PI, OS_UNKNOWN };

    /**
     * Cached result. Probing only happens while this is OS_UNKNOWN, and every probe sets one of
     * the other values.
     */
    private static OS operatingSystem = OS.OS_UNKNOWN;

    /**
     * Gets the operating system currently running
     * @return OS version.
     */
    public static OS getOS()
    {
        if (operatingSystem == OS.OS_UNKNOWN)
        {
            // Only an os.name starting with "win" counts as Windows. Every other system, macOS
            // included, is reported as Linux or Pi.
            if (System.getProperty("os.name").toLowerCase().startsWith("win"))
                operatingSystem = OS.OS_WINDOWS;
            else
            {
                boolean pi = false;
                try
                {
                    // Run through a shell so the wildcard is expanded
                    String[] command = {"sh", "-c", "cat /etc/*-release"};
                    Process process = Runtime.getRuntime().exec(command);
                    BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                    String s;
                    // Reading stops at the first line mentioning raspbian. Missing files or an
                    // IOException leave pi false, so the result is OS_LINUX.
                    while ((s = reader.readLine()) != null && !pi)
                    {
                        if (s.toLowerCase().contains("raspbian"))
                            pi = true;
                    }
                    process.destroy();
                }
                catch (IOException ioe)
                {
                }

                if (pi)
                    operatingSystem = OS.OS_PI;
                else
                    operatingSystem = OS.OS_LINUX;
            }
        }


        return operatingSystem;
    }

    /**
     * Runs a command line command
     * @param cmd list of strings with each string = one word or argument to pass on command line 
     * @return process object
     * @throws IOException if no exec privileges on target system
     * @see ProcessBuilder
     */
    public static Process runCmd(String[] cmd) throws IOException
    {
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // All three streams are inherited, so the child shares this JVM's console. The returned
        // Process then exposes no readable output.
        pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);

        return pb.start();
    }

    /**
     * Runs a command line command
     * @param cmd list of strings with each string = one word or argument to pass on command line
     * @param redirectInput pipe input to new process
     * @param redirectOutput pipe output to new process
     * @param redirectError pipe errors to new process
     * @return process object
     * @throws IOException if no exec privileges on target system
     * @see ProcessBuilder
     */
    public static Process runCmd(String[] cmd, boolean redirectInput, boolean redirectOutput, boolean redirectError) throws IOException
    {
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // A false flag keeps the default pipe, so the stream must be used through the Process. An
        // output pipe that is never read can fill and stall the child.
        if (redirectInput)
            pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
        if (redirectOutput)
            pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        if (redirectError)
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);

        return pb.start();
    }
    
    /**
     * Runs a command line command
     * @param cmd string to run. Will be split at every instance of spaces and passed to exec
     * @return process object
     * @throws IOException if no exec privileges on target system
     * @see ProcessBuilder
     */
    public static Process runCmd(String cmd) throws IOException
    {
        // The split is on single spaces with no quoting. "sudo ifdown wlan0" becomes [sudo,
        // ifdown, wlan0], while a double space yields an empty argument.
        return runCmd(cmd.split(" "));
    }
    
    /**
     * Runs a command line command
     * @param cmd string to run. Will be split at every instance of spaces and passed to exec
     * @param redirectInput pipe input to new process
     * @param redirectOutput pipe output to new process
     * @param redirectError pipe errors to new process
     * @return process object
     * @throws IOException if no exec privileges on target system
     * @see ProcessBuilder
     */
    public static Process runCmd(String cmd, boolean redirectInput, boolean redirectOutput, boolean redirectError) throws IOException
    {
        return runCmd(cmd.split(" "), redirectInput, redirectOutput, redirectError);
    }

    /**
     * Runs a command line command
     * @param cmd list of strings with each string = one word or argument to pass on command line
     * @return process object
     * @throws IOException if no exec privileges on target system
     * @see ProcessBuilder
     */
    public static Process runCmd(List<String> cmd) throws IOException
    {
        return runCmd(cmd.toArray(new String[]{}));
    }
}
