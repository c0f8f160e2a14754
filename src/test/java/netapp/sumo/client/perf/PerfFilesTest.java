package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;

import ilog.views.chart.IlvDoublePoints;

import java.io.File;

import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

import org.junit.Test;

/** The view files under export, import and open: XML written by XmlOut, .npv by PerfViewFile. */
public class PerfFilesTest {

    @Test
    public void namesWithMarkupCharactersComeBackFromXml() throws Exception {
        File xml = File.createTempFile("view", ".xml");
        File npv = File.createTempFile("view", ".npv");
        XmlOut out = new XmlOut(xml);
        XmlElement view = out.startElement("netapp-perf-view");
        out.writeElement("name", "Reads & <Writes>");
        for (String[] field : new String[][] {{"numCharts", "1"}, {"numLines", "1"}, {"minTimeStamp", "0"},
                {"maxTimeStamp", "600"}, {"sampleRate", "60"}, {"sampleBuffer", "86400"}})
            out.writeElement(field[0], field[1]);
        XmlElement chart = out.startElement("chart");
        out.writeElement("name", "Ops");
        out.writeElement("type", "default");
        XmlElement line = out.startElement("line");
        out.writeElement("name", "a&b");
        out.writeElement("color", "red");
        XmlElement data = out.startElement("data");
        out.endElement(data);
        out.endElement(line);
        out.endElement(chart);
        out.endElement(view);
        out.close();

        assertEquals(true, PerfViewFile.convertToBinary(xml, npv));
        View read = new PerfViewFile(npv).getView();
        assertEquals("Reads & <Writes>", read.getName());
        assertEquals("a&b", ((Line) ((Chart) read.getCharts().first()).getLines().get(0)).getFullName());
        xml.delete();
        npv.delete();
    }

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
        read.setPoints(0, points(120, 180));
        assertEquals(4, read.getPoints(0).size());
        read.close();
        npv.delete();
    }

    private static IlvDoublePoints points(double... xs) {
        IlvDoublePoints points = new IlvDoublePoints();
        for (double x : xs)
            points.add(x, x / 10);
        return points;
    }
}
