package netapp.sumo.toolkit.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.MissingResourceException;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Utility class to get access to images from Sumo.
 *
 */
public class SumoResource
{
    /**
     * Load a image resource relative to the given class.
     *
     * @param resource path to resources
     * @return an Image object
     */
    public static Image loadImage(Class classFile, String resource)
    {
        // Load failures reach the caller as an unchecked MissingResourceException naming the class
        // and resource, after both exceptions have been logged.
        try {
            // The resource is read fully into memory first, then handed to the AWT Toolkit as a
            // byte array.
            InputStream in = classFile.getResourceAsStream(resource);
            if (in == null)
                throw new IOException("Resource not found: " + resource);
            Image image = Toolkit.getDefaultToolkit().createImage(readByteArray(in));
            return image;
        } catch (IOException e) {
            SumoLog.logError(e);
            MissingResourceException missingResourceException =
                new MissingResourceException("Unable to load requested Sumo resource '" + resource + "'", classFile.getName(), resource);
            SumoLog.logError(missingResourceException);
            throw missingResourceException;
        }
    }

        /**
         * Read an array of data from the input stream
         */
        private static byte[] readByteArray(InputStream in) throws java.io.IOException
        {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            streamCopy(in, outStream);
            return outStream.toByteArray();
        }

        /**
         * Copy the content of an input stream into an output stream, then close both
         * @param in input stream to copy from
         * @param out output stream to copy to
         */
        private static void streamCopy(InputStream in, OutputStream out) throws IOException
        {
            byte[] oBuffer = new byte[4096];
            int iCount;
            for (;;) {
                int n;
                // A full 4096-byte read is requested only when more than that is reported
                // available. Otherwise one byte is read per call, and either read may block until
                // data arrives.
                if (in.available() > oBuffer.length)
                    n = oBuffer.length;
                else
                    n = 1;
                // read returns -1 at end of stream, which ends the copy.
                if ((iCount = in.read(oBuffer, 0, n)) < 0)
                    break;
                out.write(oBuffer, 0, iCount);
            }

            // Both streams are closed here, so callers must not reuse them.
            in.close();
            out.close();
        }
}
