package netapp.sumo.client.perf;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Simple File filter class for use in a file chooser
 * to filter out file types not of interest to the user of the file
 * chooser
 */
class SimpleFileFilter extends FileFilter
{
    /**
     * Text describing the type of files this filter will accept
     */
    private String _desc;
    
    /**
     * String of the extension this filter will accept
     */
    private String _ext;
    
    /**
     * Given an extension and a description build a filter
     * @param extension Extension of the file type this filter will accept 
     * (without a leading period, e.g. "gif")
     * @param description Description of file types this filter will accept,
     * this will be displayed to the user
     */
    public SimpleFileFilter(String extension, String description)
    {
        _desc = description;
        // Stored lowercased with a leading dot, so ("GIF", ...) gives ".gif" and matching is
        // case-insensitive.
        _ext = new StringBuffer().append(".").append(extension.toLowerCase()).toString();
    }
    
    /**
     * Gets the description of this filter
     * @return Text decribing the filter's accepted type
     */
    public String getDescription()
    {
        return _desc;
    }
    
    /**
     * Gets the extension string this filter accepts, prepended
     * with a period
     * @return Extension string
     */
    public String getExtension()
    {
        return _ext;
    }
    
    /**
     * Determine if the provided file is acceptable for this filter
     * @param file File to be tested
     * @return true if the file opbject meets the filter criteria, otherwise false
     */
    public boolean accept(File file)
    {
        // A null file is rejected rather than throwing.
        if (  null == file  ) return false;
        // Directories are always accepted so the chooser can still navigate into them.
        if (  file.isDirectory()  ) return true;
        String sFileName = file.getName();
        // Matches on the name's ending only; "photo.Gif" passes for ".gif", and so does a file
        // named just ".gif".
        return sFileName.toLowerCase().endsWith(_ext);
    }
}
