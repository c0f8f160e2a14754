/*
 * Configurable Swing border whose four sides are each drawn as a light, dark or two-pixel etched
 * line, or left off. Constructors fill the per-side line types and the _borders bit mask, then
 * call setBorderInsets, which derives each side's inset from those two. getBorderInsets returns
 * the stored insets, and paintBorder hands each side's flag and type to drawHorzLine or
 * drawVertLine. Types and mask must be set before setBorderInsets runs, since it reads them.
 */
package netapp.sumo.client.perf.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.Border;

public class CustomBorder implements Border {
    // Border line types
    public static final int RAISED = 0;
    public static final int LOWERED = 1;
    public static final int NONE = 0;
    public static final int LIGHT_LINE = 1;
    public static final int DARK_LINE = 2;
    public static final int ETCHED_LINE = 3;
	//Border definitions
	public static final int TOP_BORDER = 1;
	public static final int LEFT_BORDER = 2;
	public static final int RIGHT_BORDER = 4;
	public static final int BOTTOM_BORDER = 8;

    //Default settings
    private int _borders = TOP_BORDER | LEFT_BORDER | RIGHT_BORDER | BOTTOM_BORDER;
    private int _topBorderType;
    private int _bottomBorderType;
    private int _leftBorderType;
    private int _rightBorderType;
    private int _insetTop = 0;
    private int _insetBottom = 0;
    private int _insetLeft = 0;
    private int _insetRight = 0;

    // ---- Constructors ----
    public CustomBorder() {
        // LOWERED gives a dark top and left and a light bottom and right.
        setBorderTypes(LOWERED);
        setBorderInsets();
    }

    /**
     * A value other than RAISED or LOWERED leaves all types at 0, so no side is drawn while
     * setBorderInsets still reserves 1 pixel on each.
     */
    public CustomBorder(int borderType) {
        setBorderTypes(borderType);
        setBorderInsets();
    }
	/**
	 * Constructor allows users to customize their group box.  Parms allow
	 * each border to be set to one of four individual border styles,
	 * along with effecting the border widths.
	 * @param top CustomBorder.LIGHT_LINE, CustomBorder.DARK_LINE, CustomBorder.ETCHED_LINE.,
	 * CustomBorder.NONE
	 *@param left CustomBorder.LIGHT_LINE, CustomBorder.DARK_LINE, CustomBorder.ETCHED_LINE., 
	 * CustomBorder.NONE
	 * @param bottom CustomBorder.LIGHT_LINE, CustomBorder.DARK_LINE, CustomBorder.ETCHED_LINE.,
	 * CustomBorder.NONE
	 * @param right CustomBorder.LIGHT_LINE, CustomBorder.DARK_LINE, CustomBorder.ETCHED_LINE., 
	 * CustomBorder.NONE
	 */
    public CustomBorder(int top, int left, int bottom, int right) {
        // Starts empty so that only sides not given as NONE are drawn and get an inset; for
        // example, (NONE, NONE, ETCHED_LINE, NONE) sets the mask to 8 and the insets to 0,0,2,0.
        // The parameter order is top, left, bottom, right.
        _borders = 0;
        if(top != NONE) {
            _topBorderType = top;
            _borders = _borders 
			| TOP_BORDER;
        }
        if(bottom != NONE) {
            _bottomBorderType = bottom;
            _borders = _borders 
			| BOTTOM_BORDER;
        }
        if(left != NONE) {
            _leftBorderType = left;
            _borders = _borders 
			| LEFT_BORDER;
        }
        if(right != NONE) {
            _rightBorderType = right;
            _borders = _borders 
			| RIGHT_BORDER;
        }
        setBorderInsets();
    }

    public Insets getBorderInsets(Component compComponent) {
        return new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(Component compComponent, Graphics graphics, int x, int y, 
        int width, int height) {
        int adjWidth = width - 1 ;
        int adjHeight = height - 1;

        // _borders & flag yields either the flag itself or 0, and the draw helpers return early on
        // 0, so disabled sides are skipped.
        drawVertLine(_borders & LEFT_BORDER, _leftBorderType, graphics, 
            x, y, adjWidth, adjHeight);
        drawHorzLine(_borders & TOP_BORDER, _topBorderType, graphics, 
            x, y, adjWidth, adjHeight);       
        drawHorzLine(_borders & BOTTOM_BORDER, _bottomBorderType, graphics, 
            x, y, adjWidth, adjHeight);       
        // vertical right
        drawVertLine(_borders & RIGHT_BORDER, _rightBorderType, graphics, 
            x, y, adjWidth, adjHeight);       
    }

    // Sets all four sides for a raised or lowered look
    private void setBorderTypes(int borderType) {
        switch (borderType) {
            case LOWERED :
                _topBorderType = DARK_LINE;
                _bottomBorderType = LIGHT_LINE;
                _leftBorderType = DARK_LINE;
                _rightBorderType = LIGHT_LINE;
                break;

            case RAISED :
                _topBorderType = LIGHT_LINE;
                _bottomBorderType = DARK_LINE;
                _leftBorderType = LIGHT_LINE;
                _rightBorderType = DARK_LINE;
                break;
        }
    }

    /**
     * An etched side gets 2 pixels because it draws two lines; sides without their flag keep
     * whatever inset they had, which is 0 from the field initializers.
     */
    public void setBorderInsets() {
        if ((_borders & TOP_BORDER) != 0) {
            _insetTop = (_topBorderType == ETCHED_LINE ? 2 : 1);
        }
        if ((_borders & BOTTOM_BORDER) != 0) {
            _insetBottom = (_bottomBorderType == ETCHED_LINE ? 2 : 1);
        }
        if ((_borders & LEFT_BORDER) != 0) {
            _insetLeft = (_leftBorderType == ETCHED_LINE ? 2 : 1);
        }
        if ((_borders & RIGHT_BORDER) != 0) {
            _insetRight = (_rightBorderType == ETCHED_LINE ? 2 : 1);
        }
    }

    /**
     * Bottom moves y to the last row (y + height - 1); any side value other than TOP_BORDER or
     * BOTTOM_BORDER, including 0, draws nothing, as does an unknown line type.
     */
    private void drawHorzLine (int side, int lineType, Graphics g, int x, int y, int adjWidth, int adjHeight) {
        switch(side) {
            case TOP_BORDER:
                // vertical off set for top
                break;
            case BOTTOM_BORDER:
                // vertical off set for bottom
                y = y + adjHeight;
                break;
            default:
                return;		
        }
        Color shadow = SystemColor.controlShadow;
        Color highlight = SystemColor.controlLtHighlight;
        switch(lineType) {
            case DARK_LINE:
                g.setColor(shadow);
                g.drawLine(x, y, x + adjWidth, y);
                break;
            case LIGHT_LINE:
                g.setColor(highlight);
                g.drawLine(x, y, x + adjWidth, y);
                break;
            // Keeps both etched rows inside the border: with y 0 and height 20, the top uses rows
            // 0 and 1 and the bottom uses rows 18 and 19, with shadow above highlight in each.
            case ETCHED_LINE:
                // top side draws downward from y, bottom side draws upward into the border area
                int y1 = ((side == TOP_BORDER) ? y : y - 1);
                int y2 = ((side == TOP_BORDER) ? y + 1 : y);
                g.setColor(shadow);
                g.drawLine(x, y1, x + adjWidth, y1);
                g.setColor(highlight);
                g.drawLine(x, y2, x + adjWidth, y2);
                break;
        }

    }


    /**
     * Right moves x to the last column; any side other than LEFT_BORDER or RIGHT_BORDER, including
     * 0, draws nothing, as does an unknown line type.
     */
    private void drawVertLine(int side, int lineType, Graphics g, int x, int y, int adjWidth, int adjHeight) {
        switch(side) {
            case LEFT_BORDER:
                // horizontal off set for left
                break;
            case RIGHT_BORDER:
                // horizontal off set for right
                x = x + adjWidth;
                break;
            default:
                return;
        }
        Color shadow = SystemColor.controlShadow;
        Color highlight = SystemColor.controlLtHighlight;
        switch(lineType) {
            case DARK_LINE:
                g.setColor(shadow);
                g.drawLine(x, y, x, y + adjHeight);
                break;

            case LIGHT_LINE:
                g.setColor(highlight);
                g.drawLine(x, y, x, y + adjHeight);
                break;

            // For width 20 at x 0, the left side uses columns 0 and 1 and the right side columns
            // 18 and 19, with the shadow always on the left of the pair.
            case ETCHED_LINE:
                // left side draws rightward from x, right side draws leftward into the border area
                int x1 = ((side == LEFT_BORDER) ? x : x - 1);
                int x2 = ((side == LEFT_BORDER) ? x + 1 : x);
                g.setColor(shadow);
                g.drawLine(x1, y, x1, y + adjHeight);      
                g.setColor(highlight);
                g.drawLine(x2, y, x2, y + adjHeight);      
                break;

        }

    }

}
