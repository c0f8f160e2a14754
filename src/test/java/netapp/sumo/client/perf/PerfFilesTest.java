/*
 * Writes a .npv file holding one view with one chart and one line, with two points at x 0 and 60.
 * It then reopens the file and sets two more points at x 120 and 180. A third open checks that all
 * four points were kept in order, so each close writes back both the points already in the file
 * and the points added.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;

import ilog.views.chart.IlvDoublePoints;

import java.io.File;

import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

import org.junit.Test;

/** The .npv view files written and read back by PerfViewFile. */
public class PerfFilesTest {

    @Test
    public void fileReadBackTakesMorePoints() throws Exception {
        File npv = File.createTempFile("view", ".npv");
        View view = new View("v");
        Chart chart = new Chart("c");
        chart.addLine(new Line("l"));
        view.addChart(chart);
        PerfViewFile written = new PerfViewFile(npv, view, 100, 0, 600, 60, 86400);
        written.setPoints(0, points(0, 60));
        written.close();

        PerfViewFile read = new PerfViewFile(npv);
        // Setting points on the reopened file adds to the two already there rather than replacing
        // them, giving four.
        read.setPoints(0, points(120, 180));
        assertEquals(4, read.getPoints(0).size());
        read.close();

        // Closing the reopened file keeps the points that were there before it was opened.
        PerfViewFile again = new PerfViewFile(npv);
        IlvDoublePoints kept = again.getPoints(0);
        // The first point keeps x 0 and the fourth has x 180, so the points added after the
        // earlier ones come last.
        assertEquals(0, kept.getX(0), 0);
        assertEquals(180, kept.getX(3), 0);
        again.close();
        npv.delete();
    }

    /**
     * Builds a series with y equal to x divided by 10, e.g. x 60 gives y 6.
     */
    private static IlvDoublePoints points(double... xs) {
        IlvDoublePoints points = new IlvDoublePoints();
        for (double x : xs)
            points.add(x, x / 10);
        return points;
    }
}
