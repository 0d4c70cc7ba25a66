package example;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.dornezo.forgeutils.JSONUtils;
import uk.co.dornezo.forgeutils.NetworkUtils;
import uk.co.dornezo.forgeutils.OperatingSystem;
import uk.co.dornezo.forgeutils.ProgramArgs;

/**
 * Uses the library as a caller does. Flags: --dir DIR (where example.json is written), and
 * --ssid NAME with an optional --password PW (adds that network to wpa_supplicant.conf).
 */
public class Example
{
    /**
     * Prints the OS, a JSON object written and read back, and the wifi networks in range.
     * @param args command-line flags
     * @throws Exception if the JSON file can't be written or read
     */
    public static void main(String[] args) throws Exception
    {
        ProgramArgs.getInstance().setArgs(args);
        HashMap<String, String> flags = ProgramArgs.getInstance().getArgs();

        System.out.println("Operating system: " + OperatingSystem.getOS());

        File file = new File(flags.getOrDefault("dir", "."), "example.json");
        JSONUtils.writeJSON(file, new JSONObject().put("library", "forgeutils").put("os", OperatingSystem.getOS()));
        System.out.println("Read back from " + file + ": " + JSONUtils.readJSON(file));

        for (NetworkUtils.WifiNetwork network : NetworkUtils.listWifiNetworks())
            System.out.println("Network: " + network.SSID + (network.Encrypted ? " (encrypted)" : " (open)"));

        if (flags.containsKey("ssid"))
        {
            NetworkUtils.WifiNetwork network = new NetworkUtils.WifiNetwork();
            network.SSID = flags.get("ssid");
            if (flags.containsKey("password"))
                NetworkUtils.connectToNetwork(network, flags.get("password"));
            else
                NetworkUtils.connectToNetwork(network);
            System.out.println("Added " + network.SSID + " to /etc/wpa_supplicant/wpa_supplicant.conf");
        }
    }
}
