/*
 * A chart grid that draws its lines at every multiple of a fixed spacing that falls inside the
 * axis's visible range.
 */
package netapp.sumo.client.perf.ilog;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvGrid;
import ilog.views.chart.util.IlvDoubleArray;

import java.awt.Graphics;
import java.awt.Paint;

/**
 * This grid places the grid lines on integer multiples of the spacing size.
 */
public class SimpleGrid extends IlvGrid {
    private double spacing;
    
    public SimpleGrid(Paint painter, double spaceSize) {
        super(painter);
        // A positive spacing keeps the position loop in draw moving forward, so it always ends.
        if (spaceSize <= 0) {
            throw new IllegalArgumentException(
                "Spacing must be striclty positive");
        }
        spacing = spaceSize;
    }

    public void draw(Graphics graphics) {
        if (getChart() == null) {
            return;
        }
        IlvDataInterval itvl = getAxis().getVisibleRange();
        // compute grid line positions
        IlvDoubleArray positions = new IlvDoubleArray(16);
        // Rounds the visible minimum up to the next multiple. Example: minimum 2.5 and spacing 1
        // start at 3, then 4, 5 and so on while isInside accepts them.
        double pos = Math.ceil(itvl.getMin() / spacing) * spacing;
        for ( ; itvl.isInside(pos); pos += spacing) {
            positions.add(pos);
        }
        if (positions.size() > 0) {
            draw(graphics, positions, true);
        }
    }
}
