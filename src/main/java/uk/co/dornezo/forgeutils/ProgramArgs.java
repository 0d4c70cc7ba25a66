/*
 * Parses command-line arguments into one shared map of flag names to values; setArgs fills it,
 * getArgs reads it, and repeated setArgs calls add to the same map, with later keys overwriting
 * earlier ones.
 */
package uk.co.dornezo.forgeutils;

import java.util.HashMap;

public class ProgramArgs
{
    private static ProgramArgs instance = null;
    
    private HashMap<String, String> argmap;
    
    public static ProgramArgs getInstance()
    {
        if (instance == null)
            instance = new ProgramArgs();
        
        return instance;
    }
    
    private ProgramArgs()
    {
        argmap = new HashMap<String, String>();
    }
    
    public void setArgs(String[] args)
    {
        for (int i=0; i<args.length; i++)
        {
            if (args[i].startsWith("-"))
            {
                String key = args[i];
                // Strips every leading dash, so "--port" and "-port" both become key "port".
                while (key.startsWith("-"))
                {
                    key = key.substring(1);
                }
                
                // Get value
                if ((args.length > (i+1)) && !args[i+1].startsWith("-"))
                {
                    argmap.put(key, args[i+1]);
                    // Skips the consumed value; e.g. {"-a","1","-b"} gives a=1 and b="".
                    i++;
                }
                else
                {   
                    argmap.put(key, "");
                }
            }
        }
    }
    
    public HashMap<String, String> getArgs()
    {
        // Returns the live map, so caller changes show in later reads.
        return argmap;
    }
}
