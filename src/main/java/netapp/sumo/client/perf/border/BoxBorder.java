/*
 * Swing border with two styles chosen at construction: BOX paints a one-pixel shadow-colored
 * frame, and LOWERED paints a sunken look with a two-pixel bottom and right edge. getBorderInsets
 * and paintBorder both switch on the same type, so the reserved space matches what is drawn.
 */
package netapp.sumo.client.perf.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.Border;

public class BoxBorder
	implements Border
{
	//Constants
	public static final int BOX = 1;
	public static final int LOWERED = 2;

	//Default settings
	private int _type = BOX;

	// ---- Constructors ----
	public BoxBorder() {
		_type = BOX;
	}

	public BoxBorder(int borderType) {
		_type = borderType;
	}

	/**
	 * A type other than BOX or LOWERED leaves the insets null and makes paintBorder draw nothing.
	 */
	public Insets getBorderInsets(Component compComponent) {
		Insets borderInsets = null;
		switch (_type) {
			case BOX :
				borderInsets = new Insets(1, 1, 1, 1);
				break;
			case LOWERED :
				borderInsets = new Insets(1, 1, 2, 2);
				break;
		}

		return borderInsets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(
		Component compComponent,
		Graphics graphics,
		int x,
		int y,
		int width,
		int height) {
		switch (_type) {
			case LOWERED :
				paintLoweredBorder(compComponent, graphics, x, y, width, height);
				break;

			case BOX :
				paintBoxBorder(compComponent, graphics, x, y, width, height);
				break;
		}
	}

	public void paintBoxBorder(
		Component compComponent,
		Graphics graphics,
		int x,
		int y,
		int width,
		int height) {
		final Color COLOR_SHADOW = SystemColor.controlShadow;
		// drawLine includes both endpoints, so for width 10 the right edge is at x + 9, the last
		// pixel inside the component.
		final int ADJ_WIDTH = width - 1 ;
		final int ADJ_HEIGHT = height - 1;
		
		graphics.setColor(COLOR_SHADOW);
		graphics.drawLine(x, y, x + ADJ_WIDTH, y);// top
		graphics.drawLine(x, y + ADJ_HEIGHT, x + ADJ_WIDTH, y + ADJ_HEIGHT);//bottom
		graphics.drawLine(x, y, x, y + ADJ_HEIGHT);// left
		graphics.drawLine(x + ADJ_WIDTH, y, x + ADJ_WIDTH, y + ADJ_HEIGHT);// right
	}

	/**
	 * Draws a shadow top and left, then two-pixel bottom and right edges, each with a shadow inner
	 * line and a highlight outer line; for height 20 the inner bottom is at y + 18 and the outer
	 * at y + 19, matching insets of 1,1,2,2.
	 */
	public void paintLoweredBorder(
		Component compComponent,
		Graphics graphics,
		int x,
		int y,
		int width,
		int height) {
		final Color COLOR_SHADOW = SystemColor.controlShadow;
		final Color COLOR_LTHILIGHT = SystemColor.controlLtHighlight;
		final int ADJ_WIDTH = width - 1 ;
		final int ADJ_HEIGHT = height - 1;
		
		graphics.setColor(COLOR_SHADOW);
		graphics.drawLine(x, y, x + ADJ_WIDTH, y);// top
		graphics.drawLine(x, y, x, y + ADJ_HEIGHT);// left

		graphics.setColor(COLOR_SHADOW);						  
		graphics.drawLine(
			x,                                                    
			y + ADJ_HEIGHT - 1,                                   
			x + ADJ_WIDTH,                                        
			y + ADJ_HEIGHT - 1);// inner bottom
							   								  
		graphics.setColor(COLOR_LTHILIGHT);
		graphics.drawLine(
			x,
			y + ADJ_HEIGHT,
			x + ADJ_WIDTH,
			y + ADJ_HEIGHT);// bottom
						   
		graphics.setColor(COLOR_SHADOW);
		graphics.drawLine(
			x + ADJ_WIDTH - 1,
			y,
			x + ADJ_WIDTH - 1,
			y + ADJ_HEIGHT - 1);// inner right
	                   
		// The outer right line stops one pixel above the bottom, so the bottom highlight owns the
		// corner.
		graphics.setColor(COLOR_LTHILIGHT);
		graphics.drawLine(
			x + ADJ_WIDTH,
			y,
			x + ADJ_WIDTH,
			y + ADJ_HEIGHT - 1);// right
	}
}
