package netapp.sumo.toolkit.gui;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import netapp.sumo.Sumo;

/**
 * This puts the SUMO brand on the frame.
 */
class SumoBrand 
{
    /**
     * Sets the frame's title to <product name> - <the frame title>
     * Sets the product's logo on the frame.
     */
    static void setupFrame(SFrame frame) 
    {
        String sumo = Sumo.getProductName();
        // With product name "X" and frame title "Users", the title becomes "X - Users". The frame
        // title is read only at this point.
        frame.setTitle(sumo + " - " + frame.getFrameTitle());
        frame.setIconImage(getIconImage());
    }
    
    /**
     * Sets the product's logo on the frame.
     */
    static void setupFrame(SInternalFrame frame) 
    {
        ImageIcon frameIcon = new ImageIcon(getIconImage());
        frame.setFrameIcon(frameIcon);
    }

    static Image getIconImage() 
    {
        // The path is the image directory, then the separator, then the fixed gif name.
        // createImage loads lazily, so a missing file raises no error here.
        String logoPath = new StringBuffer().append(Sumo.getImageDir()).append(Sumo.getSeparator())
            .append("netapp-logo-18x18.gif").toString();
        return Toolkit.getDefaultToolkit().createImage(logoPath);
    }
    
}
