/*
 * Runs on a Linux host and checks OS detection and each form of runCmd by running real shell
 * commands.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperatingSystemTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thisMachineIsLinux()
    {
        assertEquals(OperatingSystem.OS.OS_LINUX, OperatingSystem.getOS());
    }

    @Test
    public void outputIsReadableWithRedirectsOff() throws Exception
    {
        // With all three flags false, the output stays on the Process stream, so its first line
        // can be read back, and exit code 0 shows the command finished cleanly.
        Process p = OperatingSystem.runCmd("echo hello world", false, false, false);
        assertEquals("hello world", new Scanner(p.getInputStream()).nextLine());
        assertEquals(0, p.waitFor());
    }

    @Test
    public void stringArrayAndListFormsRunTheSameCommand() throws Exception
    {
        File a = new File(folder.getRoot(), "a");
        File b = new File(folder.getRoot(), "b");
        File c = new File(folder.getRoot(), "c");
        // Each form touches its own file in the temporary folder, so the final exists check proves
        // every form ran its command, and waitFor makes sure each has finished first.
        assertEquals(0, OperatingSystem.runCmd("touch " + a.getPath()).waitFor());
        assertEquals(0, OperatingSystem.runCmd(new String[]{"touch", b.getPath()}).waitFor());
        assertEquals(0, OperatingSystem.runCmd(Arrays.asList("touch", c.getPath())).waitFor());
        assertTrue(a.exists() && b.exists() && c.exists());
    }
}
