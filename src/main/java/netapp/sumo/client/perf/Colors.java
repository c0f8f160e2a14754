package netapp.sumo.client.perf;

import ilog.views.chart.IlvColor;
import ilog.views.util.IlvColorUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

public class Colors {

	/*** Color constant */
	public static final String AUTO_COLOR_NAME = "auto";
	
 /*** Contains names for the IlvColor default colors */
 private static String [] _defaultColorNames;

 /*** Default colors for IlvColor constants */
 public static String[] getDefaultColorNames() {
 	// Check state
 	if (_defaultColorNames != null)
 		return _defaultColorNames;
 	  
 	// Get default colors
    List defaultColors = IlvColor.getDefaultColors();
            	
    // Create string array
    _defaultColorNames = new String[defaultColors.size()];
	
	// Index into the array sized to the color list above.
	int loopCount = 0;	
	for (Iterator it = defaultColors.iterator(); it.hasNext(); ) {
		Color dft = (Color) it.next();
        String colName = IlvColorUtil.toString(dft);
        _defaultColorNames[loopCount++] = colName;
	}
	
	// The same array is returned on every call, so a caller that changes it changes what later
	// calls return.
	return _defaultColorNames;
  }
  
 /*** The default colors, as Color objects */
 public static ArrayList getColorArrayList() {
     return new ArrayList(IlvColor.getDefaultColors());
 }

 /*** Returns the name of a color */
 public static String getColorName(Color c) {
     return IlvColorUtil.toString(c);
 }

 /*** Returns the color object */
 public static Color toColor(String s)   {	
     return IlvColorUtil.toColor(s); 
 }

 /*** Returns the combox box */
 public static JComboBox getComboBox() {
       JComboBox colorComboBox = new JComboBox(Colors.getDefaultColorNames());
       // "auto" goes at index 0, ahead of the default color names.
       colorComboBox.insertItemAt(AUTO_COLOR_NAME, 0);
       colorComboBox.setRenderer(new ColorCellRenderer());	   
	   return colorComboBox;
 }
 
}
