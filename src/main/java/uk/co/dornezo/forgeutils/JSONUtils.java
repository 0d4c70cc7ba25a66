package uk.co.dornezo.forgeutils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility functions for working with JSON
 */
public class JSONUtils
{
    /**
     * Write JSON object to a file.
     * @param file File to write data to
     * @param jsonObj JSON object to write
     * @throws IOException If failed to open file for writing
     */
    public static void writeJSON(File file, JSONObject jsonObj) throws IOException {
        // The whole object is written as a single line with no trailing newline.
        FileUtils.writeFile(file, jsonObj.toString());
    }
    
    public static JSONObject readJSON(File file) throws FileNotFoundException, JSONException {
        String[] lines = FileUtils.readFile(file);
        
        String jsonStr = "";
        // Lines are joined with no separator. JSON treats line breaks outside strings as plain
        // whitespace, so the parse is unaffected.
        for (String str : lines)
            jsonStr += str;
        
        return new JSONObject(jsonStr);
    }
}
