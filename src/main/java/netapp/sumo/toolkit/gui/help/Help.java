package netapp.sumo.toolkit.gui.help;

import java.io.File;

import netapp.sumo.Sumo;

/**
 * Locates the help pages that ship in the help folder of the installation.
 */
public class Help
{
    private Help()
    {
    }

    /**
     * The absolute path of the help start page, &lt;install dir&gt;/help/index.html.
     */
    public static String getTopLevelHelpFile()
    {
        return new File(Sumo.getInstallDir() + Sumo.getSeparator() + "help"
                        + Sumo.getSeparator() + "index.html").getAbsolutePath();
    }
}
