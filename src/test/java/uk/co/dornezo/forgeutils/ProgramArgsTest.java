/*
 * Checks how ProgramArgs turns command-line tokens into flag values.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class ProgramArgsTest
{
    @Test
    public void flagsTakeTheirValuesAndStrayTokensAreIgnored()
    {
        // A token before any flag is dropped, a flag followed by another flag maps to an empty
        // string, and dashes are stripped from flag names.
        ProgramArgs.getInstance().setArgs(new String[]{"stray", "-v", "--port", "80"});
        HashMap<String, String> args = ProgramArgs.getInstance().getArgs();
        assertEquals("80", args.get("port"));
        assertEquals("", args.get("v"));
        assertEquals(2, args.size());
    }
}
