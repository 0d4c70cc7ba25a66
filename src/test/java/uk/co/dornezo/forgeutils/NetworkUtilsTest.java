/*
 * Tests wifi scanning and the appending of network blocks to the real wpa_supplicant.conf, so it
 * needs write access under /etc/wpa_supplicant. Each test runs between saveConf and restoreConf,
 * which keep the file's bytes, or the fact that it was absent, and put them back afterwards.
 * appended() reads only what a test added past the saved length.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertEquals;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the stand-ins that stubs/install puts in place of the wlan0 device.
 */
public class NetworkUtilsTest
{
    private static final Path CONF = Paths.get("/etc/wpa_supplicant/wpa_supplicant.conf");
    private static final String SEP = System.lineSeparator();

    /**
     * Null means the file did not exist before the test, and restoreConf turns that back into
     * deleting it.
     */
    private byte[] before;

    @Before
    public void saveConf() throws Exception
    {
        before = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
    }

    @After
    public void restoreConf() throws Exception
    {
        if (before == null)
            Files.deleteIfExists(CONF);
        else
            Files.write(CONF, before);
    }

    private String appended() throws Exception
    {
        byte[] now = Files.readAllBytes(CONF);
        // This relies on connectToNetwork only appending, and it decodes the added bytes with the
        // default charset.
        return new String(Arrays.copyOfRange(now, before == null ? 0 : before.length, now.length));
    }

    private static NetworkUtils.WifiNetwork network(String ssid)
    {
        NetworkUtils.WifiNetwork network = new NetworkUtils.WifiNetwork();
        network.SSID = ssid;
        return network;
    }

    @Test
    public void scanListsTheNetworksInRange()
    {
        NetworkUtils.WifiNetwork[] networks = NetworkUtils.listWifiNetworks();
        // The expected count, names and order come from the scan output on the test machine, and
        // only the second network is open.
        assertEquals(3, networks.length);
        assertEquals("Home Network", networks[0].SSID);
        assertEquals(true, networks[0].Encrypted);
        assertEquals("CafeGuest", networks[1].SSID);
        assertEquals(false, networks[1].Encrypted);
        assertEquals("Office-5G", networks[2].SSID);
        assertEquals(true, networks[2].Encrypted);
    }

    @Test
    public void openNetworkIsAppendedWithHexSsidAndNoPsk() throws Exception
    {
        // An open network gets a block, placed after a line separator, with an ssid line and no
        // psk line.
        NetworkUtils.connectToNetwork(network("Café 1"));
        assertEquals(SEP + "network={" + SEP + "ssid=436166c3a92031" + SEP + "}", appended());
    }

    @Test
    public void securedNetworkGetsPskDerivedFromPassword() throws Exception
    {
        // With a password, a psk line follows the ssid line inside the block.
        NetworkUtils.connectToNetwork(network("IEEE"), "password");
        assertEquals(SEP + "network={" + SEP + "ssid=49454545" + SEP
            + "psk=f42c6fc52df0ebef9ebb4b90b38a5f902e83fe1b135a70e23aed762e9710a12e" + SEP + "}", appended());
    }

    @Test(expected = UncheckedIOException.class)
    public void failedAppendIsReportedToTheCaller() throws Exception
    {
        // A directory in the file's place makes the append fail, even for root.
        Files.deleteIfExists(CONF);
        Files.createDirectory(CONF);
        try
        {
            // The IOException from the failed append reaches the caller wrapped as
            // UncheckedIOException.
            NetworkUtils.connectToNetwork(network("Home Network"));
        }
        finally
        {
            // The empty directory is removed here, before restoreConf runs, because writing the
            // saved bytes back onto a directory would fail.
            Files.delete(CONF);
        }
    }
}
