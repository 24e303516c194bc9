/*
 * Exposes the library version, read once at class load from the tms-server-lib.version.properties
 * resource, and lists the provider codes.
 */
package com.cynoto.tms;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Tms
{
    public enum ProviderCode
    {
        TOMTOM, NAVMAN, STREET_EAGLE, MOBILE, DISPATCH, DEMO
    }

    public static String VERSION;
    static
    {
        // This value is kept when loading throws IOException; a file without a version key leaves
        // VERSION null instead.
        String version = "0.0.0";
        try (InputStream in = Tms.class.getResourceAsStream("/tms-server-lib.version.properties"))
        {
            Properties p = new Properties();
            p.load(in);
            version = p.getProperty("version");
        }
        catch (IOException e)
        {
        }
        finally
        {
            VERSION = version;
        }
    }
}
