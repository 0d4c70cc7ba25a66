package uk.co.dornezo.forgeutils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class NetworkUtils
{
    /**
     * Defaults hold until the scan output says otherwise: an empty SSID, and encrypted unless an
     * "Encryption key:off" line is seen.
     */
    public static class WifiNetwork
    {
        public String SSID = "";
        public boolean Encrypted = true;

        public WifiNetwork()
        {
        }
    }
    
    /**
     * Scans for available Wifi networks
     * @return array of discovered networks
     */
    public static NetworkUtils.WifiNetwork[] listWifiNetworks()
    {
        ArrayList<WifiNetwork> networks = new ArrayList<WifiNetwork>();
        // Only Windows stops the scan. Linux, Pi and any other system go on to run iwlist.
        if (OperatingSystem.getOS() == OperatingSystem.OS.OS_WINDOWS)
        {
            // We can only really work on linux systems 
            return networks.toArray(new WifiNetwork[]{});
        }

        // Create process to scan for wifi networks
        String[] cmd = new String[]{"sudo", "iwlist", "wlan0", "scan"};
        Process p = null;
        try
        {
            // All redirects are false so stdout stays piped and the Scanner below can read it.
            // With INHERIT the output would go to the console instead.
            p = OperatingSystem.runCmd(cmd, false, false, false);
        }
        catch (IOException ex)
        {
            Logger.getLogger(NetworkUtils.class.getName()).log(Level.SEVERE, null, ex);
            return networks.toArray(new WifiNetwork[]{});
        }

        Scanner sc = new Scanner(p.getInputStream());
        
        // Parse output of command
        WifiNetwork current = null;
        while (sc.hasNextLine())
        {
            String line = sc.nextLine();
            
            // Detect the Cell details, which signifies a network
            if (line.trim().startsWith("Cell"))
            {
                // Each "Cell" line closes the previous network and starts a new one.
                if (current != null)
                    networks.add(current);
                
                current = new WifiNetwork();
            }
            
            // Detect the ESSID of the network
            if (line.trim().startsWith("ESSID"))
            {
                // Fields seen before any "Cell" line still produce an entry.
                if (current == null)
                    current = new WifiNetwork();
                
                // For example, ESSID:"home" becomes home. Quote characters inside the SSID itself
                // are stripped as well.
                line = line.trim().replaceAll("ESSID:", "").replaceAll("\"", "").trim();
                current.SSID = line;
            }
            
            // Work out if network is encrypted
            if (line.trim().startsWith("Encryption key"))
            {
                if (current == null)
                    current = new WifiNetwork();
                
                if (line.trim().contains("off"))
                    current.Encrypted = false;
                else
                    current.Encrypted = true;
            }
        }
        
        // Make sure we add the last network
        if (current != null)
            networks.add(current);
        p.destroy();
        
        return networks.toArray(new WifiNetwork[]{});
    }
    
    /**
     * Add an unsecured wifi network to the list of networks
     * @param network network to add
     * @throws UncheckedIOException if the network can't be appended to wpa_supplicant.conf
     */
    public static void connectToNetwork(WifiNetwork network)
    {
        ArrayList<String> lines = new ArrayList<String>();
        // The empty first line makes "network={" start on its own line, because appendToFile only
        // separates the lines it writes.
        lines.add("");
        lines.add("network={");
        // An unquoted hex ssid is read as raw bytes by wpa_supplicant, so spaces or quotes in the
        // name need no escaping.
        lines.add("ssid="+toHex(network.SSID.getBytes(StandardCharsets.UTF_8)));
        lines.add("}");
        
        addToWPA(lines);
    }
    
    /**
     * Add a secured wifi network to the list of networks
     * @param network network to add
     * @param password password for network
     * @throws UncheckedIOException if the network can't be appended to wpa_supplicant.conf
     */
    public static void connectToNetwork(WifiNetwork network, String password)
    {
        ArrayList<String> lines = new ArrayList<String>();
        lines.add("");
        lines.add("network={");
        byte[] ssid = network.SSID.getBytes(StandardCharsets.UTF_8);
        lines.add("ssid="+toHex(ssid));
        // This is the 64-hex-character raw key from the WPA passphrase mapping, so the plain
        // password is never written to the file.
        lines.add("psk="+derivePsk(password, ssid));
        lines.add("}");
        
        addToWPA(lines);
    }
    
    private static String toHex(byte[] data)
    {
        StringBuilder sb = new StringBuilder();
        // Masking to 0..255 keeps two digits per byte; for example, byte 0xC3 gives "c3".
        for (byte b : data)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
    
    private static String derivePsk(String password, byte[] ssid)
    {
        try
        {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // The SSID bytes are the salt and 4096 is the iteration count. 256 bits gives a
            // 32-byte key, which prints as 64 hex characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ssid, 4096, 256);
            return toHex(factory.generateSecret(spec).getEncoded());
        }
        catch (GeneralSecurityException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
    
    private static void addToWPA(ArrayList<String> lines)
    {
        // On any other system the method returns without writing or restarting anything.
        if ((OperatingSystem.getOS() != OperatingSystem.OS.OS_LINUX) && (OperatingSystem.getOS() != OperatingSystem.OS.OS_PI))
            return;
        
        try
        {
            // Append network to wpa_supplicant.conf
            FileUtils.appendToFile(new File("/etc/wpa_supplicant/wpa_supplicant.conf"), lines);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }

        // Restart network connection
        try
        {
            // Reached only when the append succeeded. Each waitFor ensures ifup starts only
            // after ifdown has finished.
            Process p = OperatingSystem.runCmd("sudo ifdown wlan0");
            p.waitFor();
            p = OperatingSystem.runCmd("sudo ifup wlan0");
            p.waitFor();
        }
        catch (Exception ex)
        {
            Logger.getLogger(NetworkUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
