/*
 * Installs the platform look and feel, swapping one specific system class name for another, then
 * makes one plain DEFAULT_FONT_SIZE font the value of every font default. A failed install is only
 * logged, and the fonts are set either way. getDefaultFont is valid only after setLookAndFeel, and
 * the three property colors are created on first request and reused.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netapp.sumo.toolkit.event.SumoLog;

public class LookAndFeel 
{
	public final static int DEFAULT_FONT_SIZE = 11;
	
	private static Font _defaultFont = null;

	private static Color _propertyTitleColor = null;
	private static Color _propertyLineColor = null;
	private static Color _propertyBackgroundColor = null;

	private LookAndFeel()
	{
	}

	public static void setLookAndFeel() 
	{
		try 
		{
			SumoLog.logNotice(
					"Current look and feel is '" + 
					UIManager.getLookAndFeel() + "'");
			String lafClass = UIManager.getSystemLookAndFeelClassName();
			
			// If the replacement class is absent, the ClassNotFoundException below is logged and
			// the current look and feel stays.
			if(lafClass.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"))
			{
				lafClass = "net.java.plaf.windows.WindowsLookAndFeel";
			}
			
			
			SumoLog.logNotice("Setting look and feel to '" + lafClass + "'");
			UIManager.setLookAndFeel(lafClass);
		} catch (ClassNotFoundException e) {
			SumoLog.logError(e);
		} catch (InstantiationException e) {
			SumoLog.logError(e);
		} catch (IllegalAccessException e) {
			SumoLog.logError(e);
		} catch (UnsupportedLookAndFeelException e) {
			SumoLog.logError(e);
		}		
		
		// Runs after installation so the key scan covers the new look and feel's defaults.
		setDefaultFont();
	}

	private static synchronized void setDefaultFont()
	{
		_defaultFont = new Font( "Default", Font.PLAIN, DEFAULT_FONT_SIZE );
		
		Enumeration keys = UIManager.getDefaults().keys();
		
		while( keys.hasMoreElements() )
		{
			// Get the key
			String key = keys.nextElement().toString();
			
			// The match is case-sensitive: the first test catches keys like Button.font, and the
			// second is needed for acceleratorFont, whose capital F the first test misses.
			if( ! (key.endsWith( "font" ) ||
				key.endsWith( "acceleratorFont" ) ) )
			{
				continue;
			}
			
			// Set the new fonts
			UIManager.put( key, _defaultFont );
		}
	}
	
	public static Font getDefaultFont()
	{
		if( _defaultFont == null )
		{
			throw new IllegalStateException( 
				"call setLookAndFeel() before calling getDefaultFont()" );
		}
		
		return _defaultFont;
	}
	
	public static Color getPropertyTitleColor()
	{
		if( _propertyTitleColor == null )
		{
			_propertyTitleColor = new Color( 0, 70, 213 );
		}
		
		return _propertyTitleColor;
	}
	
	public static Color getPropertyLineColor()
	{
		if( _propertyLineColor == null )
		{
			_propertyLineColor = new Color( 208, 208, 191 );
		}
		
		return _propertyLineColor;
	}
	
	public static Color getPropertyBackgroundColor()
	{
		if( _propertyBackgroundColor == null )
		{
			_propertyBackgroundColor = new Color( 252, 252, 254 );
		}
		
		return _propertyBackgroundColor;
	}

}
