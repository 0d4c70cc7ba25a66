/*
 * Round-trips a JSONObject through a temporary file and checks that broken JSON text is rejected.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSONUtilsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeThenReadGivesSameObject() throws Exception
    {
        File file = new File(folder.getRoot(), "data.json");
        JSONObject obj = new JSONObject().put("name", "pi").put("port", 80).put("on", true);
        JSONUtils.writeJSON(file, obj);
        JSONObject read = JSONUtils.readJSON(file);
        // Comparing the toMap results checks every key and value rather than object identity.
        assertEquals(obj.toMap(), read.toMap());
    }

    @Test(expected = JSONException.class)
    public void malformedJsonThrows() throws Exception
    {
        File file = new File(folder.getRoot(), "bad.json");
        // Read back, the two lines form an object with a key but no closing brace, so parsing
        // throws JSONException.
        FileUtils.writeFile(file, new String[]{"{\"name\":", "\"pi\""});
        JSONUtils.readJSON(file);
    }
}
