package uk.co.dornezo.forgeutils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Utilities for interacting with the filesystem
 */
public class FileUtils
{
    /**
     * Writes text to a file
     * @param file file to write
     * @param lines array of Strings, one String = one line
     * @throws IOException if we fail to open file for writing
     */
    public static void writeFile(File file, String[] lines) throws IOException {
        // createNewFile only creates a missing file and does nothing to an existing one. The
        // FileWriter below then truncates, so any old contents are replaced. The parent directory
        // must already exist.
        file.createNewFile();

        FileWriter fw = new FileWriter(file.getAbsoluteFile());
	BufferedWriter bw = new BufferedWriter(fw);

	// A separator goes only between lines, so the file never ends with a newline. An empty array
	// leaves an empty file. newLine writes the platform line separator.
	for (int i=0; i<lines.length; i++)
        {
            if (i>0)
                bw.newLine();
            bw.write(lines[i]);
        }
        bw.close();
    }
    
    /**
     * Writes text to a file
     * @param file file to write
     * @param lines list of Strings, one String = one line
     * @throws IOException if we fail to open file for writing
     */
    public static void writeFile(File file, List<String> lines) throws IOException {
        writeFile(file, lines.toArray(new String[]{}));
    }
    
    /**
     * Writes text to a file
     * @param file file to write
     * @param line String, treated as a single line
     * @throws IOException if we fail to open file for writing
     */
    public static void writeFile(File file, String line) throws IOException {
        writeFile(file, new String[]{line});
    }
    
    
    /**
     * Append text to a file.
     * Will not throw exception if file does not exist - file will be created if possible
     * @param file file to write
     * @param lines array of Strings, one String = one line
     * @throws IOException if we fail to open file for writing
     */
    public static void appendToFile(File file, String[] lines) throws IOException {

        // Append mode. A missing file is created, but a missing parent directory is not.
        FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
	BufferedWriter bw = new BufferedWriter(fw);

	// Separators go only between lines. The first appended line therefore continues the file's
	// last line unless that line already ended with a newline. Pass "" first to start on a fresh
	// line.
	for (int i=0; i<lines.length; i++)
        {
            if (i>0)
                bw.newLine();
            bw.write(lines[i]);
        }
        bw.close();
    }
    
    
    /**
     * Append text to a file.
     * Will not throw exception if file does not exist - file will be created if possible
     * @param file file to write
     * @param lines list of Strings, one String = one line
     * @throws IOException if we fail to open file for writing
     */
    public static void appendToFile(File file, List<String> lines) throws IOException {
        appendToFile(file, lines.toArray(new String[]{}));
    }
    
    
    /**
     * Append text to a file.
     * Will not throw exception if file does not exist - file will be created if possible
     * @param file file to write
     * @param line String, treated as one line
     * @throws IOException if we fail to open file for writing
     */
    public static void appendToFile(File file, String line) throws IOException {
        appendToFile(file, new String[]{line});
    }
    
    
    /**
     * Read an array of String from a file, one String = one line
     * @param file file to read data from
     * @throws FileNotFoundException if file doesn't exist
     * @return array of String, one String = one line
     */
    public static String[] readFile(File file) throws FileNotFoundException {
        ArrayList<String> lines = new ArrayList<String>();

            // Scanner reads with the platform default charset and drops line terminators. An empty
            // file gives an empty array.
            Scanner filescan = new Scanner(file);
            while(filescan.hasNextLine())
            {
                lines.add(filescan.nextLine());
            }
            filescan.close();

        return lines.toArray(new String[]{});
    }

    /**
     * Gets a resource as a URL
     * @param path Path to resource
     * @return URL of resource
     */
    public static URL GetResource(String path)
    {
        // Path is relative to the classpath root, with no leading slash. Returns null when the
        // resource is not found.
        return FileUtils.class.getClassLoader().getResource(path);
    }
    
    /**
     * Gets a resource as an InputStream
     * @param path Path to resource
     * @return InputStream of resource
     */
    public static InputStream GetResourceStream(String path)
    {
        // Returns null when the resource is not found. The caller must close the stream.
        return FileUtils.class.getClassLoader().getResourceAsStream(path);
    }
}
