/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The legend of a chart: one swatch and name per data set, in rows as wide as the chart.
 */
public class IlvLegend extends JComponent {

    private static final int SWATCH_W = 16;

    private static final int SWATCH_H = 10;

    private static final int GAP = 12;

    private final IlvChart chart;

    IlvLegend(IlvChart chart) {
        this.chart = chart;
        setOpaque(false);
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        int available = chart.getWidth();
        if (available <= 0) {
            available = chart.getPreferredSize().width;
        }
        Insets in = chart.getInsets();
        available = Math.max(available - in.left - in.right, 50);
        FontMetrics fm = getFontMetrics(getFont());
        int rowHeight = Math.max(fm.getHeight(), SWATCH_H) + 2;
        int rows = 1;
        int x = 0;
        int widest = 0;
        for (String name : names()) {
            int w = SWATCH_W + 4 + fm.stringWidth(name);
            if (x > 0 && x + w > available) {
                rows++;
                x = 0;
            }
            x += w + GAP;
            widest = Math.max(widest, x);
        }
        return new Dimension(Math.min(widest, available), rows * rowHeight + 6);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        FontMetrics fm = g2.getFontMetrics(getFont());
        g2.setFont(getFont());
        int rowHeight = Math.max(fm.getHeight(), SWATCH_H) + 2;
        int x = 4;
        int y = 3;
        String[] names = names();
        for (int i = 0; i < names.length; i++) {
            int w = SWATCH_W + 4 + fm.stringWidth(names[i]);
            if (x > 4 && x + w > getWidth()) {
                x = 4;
                y += rowHeight;
            }
            IlvStyle style = chart.styleFor(i);
            Rectangle swatch = new Rectangle(x, y + (rowHeight - SWATCH_H) / 2, SWATCH_W, SWATCH_H);
            if (style.getFillPaint() != null) {
                style.fill(g2, swatch);
                style.draw(g2, swatch);
            } else {
                int my = swatch.y + SWATCH_H / 2;
                style.drawPolyline(g2, new int[] {swatch.x, swatch.x + SWATCH_W},
                                   new int[] {my, my}, 2);
            }
            g2.setColor(getForeground());
            g2.drawString(names[i], x + SWATCH_W + 4, y + (rowHeight - fm.getHeight()) / 2
                          + fm.getAscent());
            x += w + GAP;
        }
        g2.dispose();
    }

    private String[] names() {
        IlvDataSource ds = chart.getDataSource();
        if (ds == null) {
            return new String[0];
        }
        String[] names = new String[ds.getDataSetCount()];
        for (int i = 0; i < names.length; i++) {
            IlvDataSet set = ds.getDataSet(i);
            names[i] = (set.getName() != null) ? set.getName() : "Data set " + (i + 1);
        }
        return names;
    }
}
