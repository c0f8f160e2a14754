/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util.print;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Something printed in the flow of a document.
 */
public interface IlvFlowObject {

    /** The width and height taken on a page whose printable area has the given size. */
    Rectangle2D getBounds(double pageWidth, double pageHeight);

    /** Prints the object into the given rectangle. */
    void print(Graphics2D g, Rectangle2D bounds);
}
