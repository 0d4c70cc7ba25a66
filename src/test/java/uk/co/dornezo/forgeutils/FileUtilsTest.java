/*
 * Checks FileUtils against real files in a JUnit temporary folder and against classpath resources.
 * Writing replaces a file with its lines joined by the platform line separator, appending
 * continues the last line, reading splits the text back into lines, and a missing file or resource
 * fails in a fixed way.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeReplacesOldContentsWithNoTrailingNewline() throws Exception
    {
        File file = new File(folder.getRoot(), "out.txt");
        FileUtils.writeFile(file, new String[]{"one", "two", "three"});
        // The second write has fewer lines than the first, so a leftover "three" would show up if
        // writing appended instead of replacing.
        FileUtils.writeFile(file, Arrays.asList("a", "b"));
        assertEquals("a" + System.lineSeparator() + "b", Files.readString(file.toPath()));
        assertArrayEquals(new String[]{"a", "b"}, FileUtils.readFile(file));

        FileUtils.writeFile(file, "single");
        assertArrayEquals(new String[]{"single"}, FileUtils.readFile(file));
    }

    @Test
    public void appendCreatesFileAndContinuesLastLine() throws Exception
    {
        File file = new File(folder.getRoot(), "log.txt");
        FileUtils.appendToFile(file, "ab");
        FileUtils.appendToFile(file, Arrays.asList("c", "d"));
        FileUtils.appendToFile(file, new String[]{"", "e"});
        // Appends never start a new line by themselves: "ab" then c,d gives "abc" and "d", and the
        // leading empty string puts "e" after one separator, giving the three lines checked here.
        assertArrayEquals(new String[]{"abc", "d", "e"}, FileUtils.readFile(file));
    }

    @Test(expected = FileNotFoundException.class)
    public void readMissingFileThrows() throws Exception
    {
        FileUtils.readFile(new File(folder.getRoot(), "missing.txt"));
    }

    @Test
    public void resourcesAreFoundOrNull() throws Exception
    {
        assertNotNull(FileUtils.GetResource("test-resource.txt"));
        try (InputStream in = FileUtils.GetResourceStream("test-resource.txt"))
        {
            assertEquals("forgeutils test resource\n", new String(in.readAllBytes()));
        }
        // A missing resource gives null from both lookups rather than an exception, unlike
        // readFile on a missing path.
        assertNull(FileUtils.GetResource("no-such-resource.txt"));
        assertNull(FileUtils.GetResourceStream("no-such-resource.txt"));
    }
}
