/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util.print;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A named document made of a flow of objects, cut into pages for a page format.
 */
public class IlvPrintableDocument {

    private final String name;

    private final IlvFlow flow = new IlvFlow();

    public IlvPrintableDocument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IlvFlow getFlow() {
        return flow;
    }

    int getPageCount(PageFormat format) {
        return layout(format).size();
    }

    void printPage(Graphics2D g, PageFormat format, int page) {
        List<List<Placed>> pages = layout(format);
        if (page < 0 || page >= pages.size()) {
            return;
        }
        for (Placed p : pages.get(page)) {
            Graphics2D g2 = (Graphics2D) g.create();
            p.object.print(g2, p.bounds);
            g2.dispose();
        }
    }

    private List<List<Placed>> layout(PageFormat format) {
        double w = format.getImageableWidth();
        double h = format.getImageableHeight();
        List<List<Placed>> pages = new ArrayList<>();
        List<Placed> current = new ArrayList<>();
        double y = 0;
        for (IlvFlowObject object : flow.getObjects()) {
            Rectangle2D size = object.getBounds(w, h);
            double ow = Math.min(size.getWidth(), w);
            double oh = Math.min(size.getHeight(), h);
            if (!current.isEmpty() && y + oh > h + 0.5) {
                pages.add(current);
                current = new ArrayList<>();
                y = 0;
            }
            current.add(new Placed(object, new Rectangle2D.Double(format.getImageableX(),
                                                                  format.getImageableY() + y,
                                                                  ow, oh)));
            y += oh;
        }
        if (!current.isEmpty()) {
            pages.add(current);
        }
        return pages;
    }

    private static class Placed {

        final IlvFlowObject object;

        final Rectangle2D bounds;

        Placed(IlvFlowObject object, Rectangle2D bounds) {
            this.object = object;
            this.bounds = bounds;
        }
    }
}
