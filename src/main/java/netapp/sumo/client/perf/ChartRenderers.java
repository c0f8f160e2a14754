package netapp.sumo.client.perf;

import ilog.views.chart.IlvColor;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.graphic.IlvMarkerFactory;
import ilog.views.chart.renderer.IlvAreaChartRenderer;
import ilog.views.chart.renderer.IlvBarChartRenderer;
import ilog.views.chart.renderer.IlvCompositeChartRenderer;
import ilog.views.chart.renderer.IlvPolylineChartRenderer;
import ilog.views.chart.renderer.IlvScatterChartRenderer;
import ilog.views.chart.renderer.IlvStairChartRenderer;
import ilog.views.util.IlvColorUtil;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Maps renderer type strings to chart renderers, styles and menu labels. Only the types listed in
 * _descriptions appear in menus and label lookups.
 */
public class ChartRenderers {

  /** Renderer type designator for a stacked IlvAreaChartRenderer */
  public static final String AREA_STACKED = "AREA_STACKED";
  /** Renderer type designator for a stacked, 100 percent IlvAreaChartRenderer */
  public static final String AREA_STACKED_100 = "AREA_STACKED_100";
  /** Renderer type designator for a superimposed IlvAreaChartRenderer */
  public static final String AREA_SUPERIMPOSED = "AREA_SUPERIMPOSED";
  /** Renderer type designator for a stacked IlvBarChartRenderer */
  public static final String BAR_STACKED = "BAR_STACKED";
  /** Renderer type designator for a stacked, 100 percent IlvBarChartRenderer */
  public static final String BAR_STACKED_100 = "BAR_STACKED_100";
  /** Renderer type designator for a superimposed IlvBarChartRenderer */
  public static final String BAR_SUPERIMPOSED = "BAR_SUPERIMPOSED";
  /** Renderer type designator for a stacked IlvPolylineChartRenderer */
  public static final String POLYLINE_STACKED = "POLYLINE_STACKED";
  /** Renderer type designator for a stacked, 100 percent IlvPolylineChartRenderer */
  public static final String POLYLINE_STACKED_100 = "POLYLINE_STACKED_100";
  /** Renderer type designator for a superimposed IlvPolylineChartRenderer */
  public static final String POLYLINE_SUPERIMPOSED = "POLYLINE_SUPERIMPOSED";
  /** Renderer type designator for an IlvScatterChartRenderer */
  public static final String SCATTER = "SCATTER";
  /** Renderer type designator for a superimposed IlvStairChartRenderer */
  public static final String STAIR_SUPERIMPOSED = "STAIR_SUPERIMPOSED";

  /**
   * desc comes from _descriptions. Any type not listed there gets the POLYLINE_SUPERIMPOSED entry,
   * which is mode 1 with no 100 percent stacking. The branch itself is chosen from the raw string,
   * so an unrecognised name returns null.
   */
  public static IlvCompositeChartRenderer createRenderer(String renderer) {
  	Desc desc = findDescObject(renderer);
    if (renderer.equals(AREA_STACKED) ||
        renderer.equals(AREA_STACKED_100) ||
        renderer.equals(AREA_SUPERIMPOSED)) {
      IlvAreaChartRenderer aCR = new IlvAreaChartRenderer(desc.mode);
      aCR.setStacked100Percent(desc.is100);
      return aCR;
    }
    else if (renderer.equals(BAR_STACKED) ||
             renderer.equals(BAR_STACKED_100) ||
             renderer.equals(BAR_SUPERIMPOSED)) {
      IlvBarChartRenderer bCR = new IlvBarChartRenderer(desc.mode);
      bCR.setStacked100Percent(desc.is100);
      return bCR;
    }
    else if (renderer.equals(POLYLINE_STACKED) ||
             renderer.equals(POLYLINE_STACKED_100) ||
             renderer.equals(POLYLINE_SUPERIMPOSED)) {
      IlvPolylineChartRenderer polyline =
          new IlvPolylineChartRenderer(desc.mode);
      polyline.setStacked100Percent(desc.is100);
      return polyline;
    } 
    else if (renderer.equals(SCATTER)) {
      // Square markers of size 2. isClipped returning true keeps the markers inside the plot area.
      return new IlvScatterChartRenderer(IlvMarkerFactory.getSquareMarker(), 2) {
          public boolean isClipped() {
              return true;
          }
      };
    }
    else if (renderer.equals(STAIR_SUPERIMPOSED)) {
      return new IlvStairChartRenderer(desc.mode);
    }
    else
      return null;
  }

  public static IlvStyle getStyle(String renderer, Color color) {
    if (renderer.equals(POLYLINE_STACKED) ||
        renderer.equals(POLYLINE_STACKED_100) ||
        renderer.equals(POLYLINE_SUPERIMPOSED))
      return new IlvStyle(color, IlvColor.darker(color));
    else {
      // Every renderer except polyline is filled at 0.7 alpha, so overlapping series stay visible.
      // Polylines keep full opacity.
      Color c = IlvColorUtil.setAlpha(color, (float)0.7); 
      return new IlvStyle(c, IlvColor.darker(c));
    }
  }

  /**
   * One menu item per description, in the order of _descriptions. Choosing an item passes its type
   * string to the listener.
   */
  public static JPopupMenu createPopupMenu(ChartPopupListener listener) {
      JPopupMenu menu = new JPopupMenu();
      for (int i=0; i < _descriptions.size(); i++) {      
    	  Desc desc = (Desc) _descriptions.elementAt(i);
    	  JMenuItem menuItem = new JMenuItem(desc.label);
          menuItem.addActionListener(new RendererActionListener(listener, desc.type));
          menu.add(menuItem);
      }
      return menu;
  }
  
  /*** Returns descriptive labels. */
  public static String[] getDescriptions() {
		String[] descs = new String [_descriptions.size()];

	  for (int i=0; i < _descriptions.size(); i++)  
		descs[i] = ((Desc)_descriptions.elementAt(i)).label;

	  return descs;
  }
  
  /*** Returns type code for given label. */
  public static String findType(String description) {	  
	  for (int i=0; i < _descriptions.size(); i++) {
		Desc desc = (Desc)_descriptions.elementAt(i);
		if (desc.label.equals(description)) 
		  return desc.type; 
	  }
	  // An unmatched label returns an empty string rather than null.
	  return "";
  }
  
  public static String findDescription(String type) {
	  for (int i=0; i < _descriptions.size(); i++) {
		Desc desc = (Desc)_descriptions.elementAt(i);
		if (desc.type.equals(type)) 
		  return desc.label; 
	  }
	  // Unknown types fall back to the polyline label. The recursion ends only because
	  // POLYLINE_SUPERIMPOSED is in _descriptions. Without that entry it would recurse until the
	  // stack overflowed.
	  return findDescription(POLYLINE_SUPERIMPOSED);
  }
  
  /**
   * Carry 4 pieces of info : type, mode, 100 percent flag, label.
   * Add a new instance to the vector if you want to add another chart type.
   */
  private static class Desc {
		Desc(String t, int m, boolean f, String d) {
			this.type = t;
			this.mode = m;
			this.is100 = f;
			this.label = d;
		}
		String type;
		int mode;
		boolean is100;
		String label;
  } 
 
  /*** Returns the description object for the given type. */
  private static Desc findDescObject(String type) {
	  for (int i=0; i < _descriptions.size(); i++) {
		Desc desc = (Desc)_descriptions.elementAt(i);
		if (desc.type.equals(type)) 
		  return desc; 
	  }
	  // Same fallback and same requirement as findDescription: POLYLINE_SUPERIMPOSED must stay in
	  // _descriptions.
	  return findDescObject(POLYLINE_SUPERIMPOSED);
  }
  
  /*** Chart type descriptions */
  static private Vector _descriptions;
  
  /*** Stacked renderer mode */
  static private int MODE_STACKED = 2;
  /*** Superimposed renderer mode */
  static private int MODE_SUPERIMPOSED = 1;

  static { 
  	// MODE_SUPERIMPOSED is declared above this block, so it already holds 1 here. If its
  	// declaration moved below the block, these entries would get 0.
  	_descriptions = new Vector();
  	_descriptions.add(new Desc(AREA_SUPERIMPOSED, MODE_SUPERIMPOSED, false, "Area Chart"));	  
    _descriptions.add(new Desc(BAR_SUPERIMPOSED, MODE_SUPERIMPOSED, false, "Bar Chart"));
    _descriptions.add(new Desc(POLYLINE_SUPERIMPOSED, MODE_SUPERIMPOSED, false, "Polyline Chart"));
    _descriptions.add(new Desc(SCATTER, MODE_SUPERIMPOSED, false, "Scatter Chart"));
    _descriptions.add(new Desc(STAIR_SUPERIMPOSED, MODE_SUPERIMPOSED, false, "Stair Chart"));
  }
}
