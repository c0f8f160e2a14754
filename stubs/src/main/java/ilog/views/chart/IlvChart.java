/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.lod.IlvDataTileController;
import ilog.views.chart.data.lod.IlvLODDataSet;
import ilog.views.chart.util.IlvDoubleArray;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A chart: the header on top, the chart area (plot, grids, data, axes) in the middle and the
 * legend below when it is visible. Each renderer draws every data set of the data source, data set
 * i with its style i. When the x visible range changes, and when the chart is added to a window,
 * a displayable chart asks the tile controllers of its level-of-detail data sets for the tiles of
 * the range and repaints as they arrive. Meant for the event thread.
 */
public class IlvChart extends JComponent {

    /** The axis type of synchronizeAxis for the x axis. */
    private static final int X_AXIS = 1;

    /** Pixel coordinates are kept within +/- this value. */
    private static final int MAX_PIXEL = 1 << 20;

    private final IlvAxis xAxis;

    private final IlvScale xScale;

    private final IlvGrid xGrid;

    private final List<IlvAxis> yAxes = new ArrayList<>();

    private final List<IlvScale> yScales = new ArrayList<>();

    private final List<IlvGrid> yGrids = new ArrayList<>();

    private final Area area;

    private final IlvLegend legend;

    private final List<IlvChartRenderer> renderers = new ArrayList<>();

    private final List<IlvChartInteractor> interactors = new CopyOnWriteArrayList<>();

    /** Tile controllers this chart listens to. */
    private final Set<IlvDataTileController> watched =
        Collections.newSetFromMap(new IdentityHashMap<>());

    private String headerText;

    private JComponent header;

    private boolean defaultHeader;

    private boolean antiAliasing = true;

    private boolean legendVisible;

    private boolean shiftScroll = true;

    private IlvChartResizingPolicy resizingPolicy;

    private IlvDataSource dataSource;

    private Rectangle lastDrawRect = new Rectangle();

    private Dimension lastAreaSize = new Dimension();

    /** The chart whose left and right plot margins this one takes (synchronizeAxis), or null. */
    private IlvChart marginMaster;

    private final List<IlvChart> marginSlaves = new CopyOnWriteArrayList<>();

    /** The x and y (axis 0) ranges of the paint in progress; null outside painting. */
    private IlvDataInterval paintX;

    private IlvDataInterval paintY;

    public IlvChart() {
        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(Color.white);
        setForeground(Color.black);
        Font font = UIManager.getFont("Label.font");
        setFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12));
        xAxis = new IlvAxis(this, true);
        xScale = new IlvScale(this, xAxis);
        xGrid = new IlvGrid(new Color(220, 220, 220));
        xGrid.attach(this, xAxis);
        getYAxis(0);
        area = new Area();
        add(area, BorderLayout.CENTER);
        legend = new IlvLegend(this);
        MouseListener forward = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                dispatchMouse(e);
            }

            public void mouseReleased(MouseEvent e) {
                dispatchMouse(e);
            }

            public void mouseClicked(MouseEvent e) {
                dispatchMouse(e);
            }

            public void mouseEntered(MouseEvent e) {
                dispatchMouse(e);
            }

            public void mouseExited(MouseEvent e) {
                dispatchMouse(e);
            }
        };
        addMouseListener(forward);
        area.addMouseListener(forward);
        area.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                checkDrawRect();
            }
        });
    }

    // ---- header, legend, look

    /** Sets the title; shown in a plain label unless a header component was set. */
    public void setHeaderText(String text) {
        headerText = text;
        if (header == null) {
            setHeader(new JLabel(text, SwingConstants.CENTER));
            defaultHeader = true;
        } else if (defaultHeader) {
            ((JLabel) header).setText(text);
        }
    }

    public String getHeaderText() {
        return headerText;
    }

    /** The component shown above the chart area (replaces the previous one). */
    public void setHeader(JComponent component) {
        if (header != null) {
            remove(header);
        }
        header = component;
        defaultHeader = false;
        if (component != null) {
            add(component, BorderLayout.NORTH);
        }
        revalidate();
        repaint();
    }

    public void setAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;
        repaint();
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    /** Shows the legend below the chart area, or removes it. */
    public void setLegendVisible(boolean visible) {
        if (visible == legendVisible) {
            return;
        }
        legendVisible = visible;
        if (visible) {
            add(legend, BorderLayout.SOUTH);
        } else {
            remove(legend);
        }
        revalidate();
        repaint();
    }

    /** The legend component (the same one whether shown or not). */
    public IlvLegend getLegend() {
        return legend;
    }

    /** Kept; the stand-in has no shift-scroll interaction. */
    public void setShiftScroll(boolean shiftScroll) {
        this.shiftScroll = shiftScroll;
    }

    // ---- axes, scales, grids, area

    public IlvAxis getXAxis() {
        return xAxis;
    }

    /** The y axis of the index, made on first use. */
    public IlvAxis getYAxis(int index) {
        while (yAxes.size() <= index) {
            IlvAxis axis = new IlvAxis(this, false);
            IlvGrid grid = new IlvGrid(new Color(220, 220, 220));
            grid.attach(this, axis);
            yAxes.add(axis);
            yScales.add(new IlvScale(this, axis));
            yGrids.add(grid);
        }
        return yAxes.get(index);
    }

    public IlvScale getXScale() {
        return xScale;
    }

    public IlvGrid getXGrid() {
        return xGrid;
    }

    public IlvGrid getYGrid(int index) {
        getYAxis(index);
        return yGrids.get(index);
    }

    public Area getChartArea() {
        return area;
    }

    /** Asked for the visible range of an axis without auto visible range when the plot changes. */
    public void setResizingPolicy(IlvChartResizingPolicy policy) {
        resizingPolicy = policy;
    }

    /**
     * With axisType 1 (x) and synchronize true, this chart's x data and visible ranges follow
     * those of the master chart from now on, and its plot takes the master's left and right
     * margins so the time axes line up; false stops following. Other axis types are ignored.
     */
    public void synchronizeAxis(IlvChart master, int axisType, boolean synchronize) {
        if (axisType != X_AXIS || master == null || master == this) {
            return;
        }
        xAxis.follow(synchronize ? master.getXAxis() : null);
        if (marginMaster != null) {
            marginMaster.marginSlaves.remove(this);
        }
        marginMaster = synchronize ? master : null;
        if (synchronize) {
            master.marginSlaves.add(this);
        }
        area.marginsChanged();
    }

    // ---- data, renderers, interactors

    public void setDataSource(IlvDataSource source) {
        dataSource = source;
        legend.revalidate();
        legend.repaint();
        repaint();
        loadVisibleTiles();
    }

    /** The data source, null before one is set. */
    public IlvDataSource getDataSource() {
        return dataSource;
    }

    /** Sets the renderer of the index; the data source stays. */
    public void setRenderer(int index, IlvChartRenderer renderer) {
        while (renderers.size() <= index) {
            renderers.add(null);
        }
        renderers.set(index, renderer);
        legend.repaint();
        repaint();
    }

    /** The renderer of the index, or null. */
    public IlvChartRenderer getRenderer(int index) {
        return (index >= 0 && index < renderers.size()) ? renderers.get(index) : null;
    }

    public void addInteractor(IlvChartInteractor interactor) {
        interactor.setChart(this);
        interactors.add(interactor);
    }

    // ---- package hooks

    IlvScale getScale(IlvAxis axis) {
        return (axis == xAxis) ? xScale : yScales.get(yAxes.indexOf(axis));
    }

    /** The pixel position of an axis value (column for x, row for y). */
    int toPixel(IlvAxis axis, double value) {
        Rectangle plot = area.getDrawRect();
        IlvDataInterval r = rangeOf(axis);
        double span = r.max - r.min;
        double p;
        if (axis.isXAxis()) {
            p = (span > 0) ? plot.x + (value - r.min) * (plot.width - 1) / span
                           : plot.x + plot.width / 2.0;
        } else {
            p = (span > 0) ? plot.y + plot.height - 1 - (value - r.min) * (plot.height - 1) / span
                           : plot.y + plot.height / 2.0;
        }
        return (int) Math.round(Math.max(-MAX_PIXEL, Math.min(MAX_PIXEL, p)));
    }

    /** The x or y bounds of all the data, or null when there are no points. */
    double[] dataBounds(boolean x) {
        IlvDataSource ds = dataSource;
        if (ds == null) {
            return null;
        }
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < ds.getDataSetCount(); i++) {
            IlvDataSet set = ds.getDataSet(i);
            synchronized (set) {
                int n = set.getDataCount();
                for (int j = 0; j < n; j++) {
                    double v = x ? set.getXData(j) : set.getYData(j);
                    if (!Double.isNaN(v)) {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
            }
        }
        return (min <= max) ? new double[] {min, max} : null;
    }

    void visibleRangeChanged(IlvAxis axis) {
        repaint();
        if (axis == xAxis) {
            loadVisibleTiles();
        }
    }

    /** The style of data set i: that of the first renderer, or a default colour. */
    IlvStyle styleFor(int index) {
        for (IlvChartRenderer r : renderers) {
            if (r != null) {
                return styleFor(r, index);
            }
        }
        return styleFor(null, index);
    }

    // ---- internals

    private IlvStyle styleFor(IlvChartRenderer renderer, int index) {
        IlvStyle[] styles = (renderer != null) ? renderer.getStyles() : null;
        if (styles != null && index < styles.length && styles[index] != null) {
            return styles[index];
        }
        List<?> colors = IlvColor.getDefaultColors();
        return new IlvStyle(1f, (Color) colors.get(index % colors.size()));
    }

    private IlvDataInterval rangeOf(IlvAxis axis) {
        if (axis == xAxis && paintX != null) {
            return paintX;
        }
        if (axis == yAxes.get(0) && paintY != null) {
            return paintY;
        }
        return axis.getVisibleRange();
    }

    /** Asks the tile controllers for the tiles of the x visible range, once one was set. */
    private void loadVisibleTiles() {
        IlvDataSource ds = dataSource;
        if (ds == null || !isDisplayable() || xAxis.isAutoVisibleRange() || !xAxis.isVisibleRangeSet()) {
            return;
        }
        IlvDataInterval range = xAxis.getVisibleRange();
        for (int i = 0; i < ds.getDataSetCount(); i++) {
            IlvDataSet set = ds.getDataSet(i);
            if (set instanceof IlvLODDataSet) {
                IlvDataTileController controller = ((IlvLODDataSet) set).getController();
                if (watched.add(controller)) {
                    controller.addDataTileListener(event -> repaint());
                }
                controller.setVisibleRange(range.min, range.max);
            }
        }
    }

    public void addNotify() {
        super.addNotify();
        loadVisibleTiles();
    }

    /**
     * Calls the resizing policy when the plot rectangle changed because the chart area was resized
     * from a laid-out size: not on the first layout, nor when only the margins changed.
     */
    private void checkDrawRect() {
        Rectangle r = area.getDrawRect();
        if (r.equals(lastDrawRect)) {
            return;
        }
        Rectangle old = lastDrawRect;
        lastDrawRect = r;
        Dimension oldSize = lastAreaSize;
        lastAreaSize = area.getSize();
        if (resizingPolicy == null || oldSize.width <= 0 || oldSize.height <= 0
            || oldSize.equals(lastAreaSize) || r.width <= 0 || r.height <= 0) {
            return;
        }
        applyPolicy(xAxis, old, r);
        for (IlvAxis axis : new ArrayList<>(yAxes)) {
            applyPolicy(axis, old, r);
        }
    }

    private void applyPolicy(IlvAxis axis, Rectangle old, Rectangle r) {
        if (axis.isAutoVisibleRange()) {
            return;
        }
        IlvDataInterval range =
            resizingPolicy.computeVisibleRange(this, axis, new Rectangle(old), new Rectangle(r));
        if (range != null) {
            axis.setVisibleRange(range.min, range.max);
        }
    }

    private void dispatchMouse(MouseEvent e) {
        for (IlvChartInteractor interactor : interactors) {
            if ((interactor.getEventMask() & AWTEvent.MOUSE_EVENT_MASK) != 0) {
                interactor.processMouseEvent(e);
            }
        }
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    private void paintArea(Graphics2D g) {
        checkDrawRect();
        Rectangle plot = area.getDrawRect();
        if (plot.width < 2 || plot.height < 2) {
            return;
        }
        if (antiAliasing) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        paintX = xAxis.getVisibleRange();
        paintY = yAxes.get(0).getVisibleRange();
        try {
            IlvStyle plotStyle = area.plotStyle;
            if (plotStyle != null) {
                plotStyle.fill(g, plot);
            }
            xScale.computeSteps(paintX, plot.width);
            for (int i = 0; i < yAxes.size(); i++) {
                yScales.get(i).computeSteps(rangeOf(yAxes.get(i)), plot.height);
            }
            Graphics2D clipped = (Graphics2D) g.create();
            clipped.clipRect(plot.x, plot.y, plot.width, plot.height);
            xGrid.draw(clipped);
            for (IlvGrid grid : yGrids) {
                grid.draw(clipped);
            }
            paintLoading(clipped, plot);
            clipped.dispose();
            paintData(g, plot);
            if (plotStyle != null) {
                plotStyle.draw(g, new Rectangle(plot.x, plot.y, plot.width - 1, plot.height - 1));
            }
            paintScales(g, plot);
        } finally {
            paintX = null;
            paintY = null;
        }
    }

    /** Fills the x ranges of tiles still loading with the loading style and text. */
    private void paintLoading(Graphics2D g, Rectangle plot) {
        IlvDataSource ds = dataSource;
        if (ds == null) {
            return;
        }
        List<String> done = new ArrayList<>();
        FontMetrics fm = g.getFontMetrics(getFont());
        for (int i = 0; i < ds.getDataSetCount(); i++) {
            IlvDataSet set = ds.getDataSet(i);
            if (!(set instanceof IlvLODDataSet)) {
                continue;
            }
            IlvLODDataSet lod = (IlvLODDataSet) set;
            IlvStyle style = lod.getLoadingStyle();
            if (!lod.isLoadingShown() || style == null) {
                continue;
            }
            for (IlvDataInterval r : lod.getController().getLoadingRanges()) {
                if (!r.intersects(paintX) || done.contains(r.toString())) {
                    continue;
                }
                done.add(r.toString());
                int x1 = Math.max(plot.x, toPixel(xAxis, r.min));
                int x2 = Math.min(plot.x + plot.width, toPixel(xAxis, r.max));
                if (x2 <= x1) {
                    continue;
                }
                Rectangle band = new Rectangle(x1, plot.y, x2 - x1, plot.height);
                style.fill(g, band);
                String text = lod.getLoadingText();
                if (text != null && fm.stringWidth(text) < band.width) {
                    g.setColor(getForeground());
                    g.setFont(getFont());
                    g.drawString(text, x1 + (band.width - fm.stringWidth(text)) / 2,
                                 plot.y + (plot.height + fm.getAscent()) / 2);
                }
            }
        }
    }

    private void paintData(Graphics2D g, Rectangle plot) {
        IlvDataSource ds = dataSource;
        if (ds == null) {
            return;
        }
        IlvAxis yAxis = yAxes.get(0);
        int baseline = toPixel(yAxis, Math.max(paintY.min, Math.min(paintY.max, 0)));
        for (IlvChartRenderer renderer : new ArrayList<>(renderers)) {
            if (renderer == null) {
                continue;
            }
            for (int i = 0; i < ds.getDataSetCount(); i++) {
                int[][] points = project(ds.getDataSet(i));
                int n = points[0].length;
                if (n == 0) {
                    continue;
                }
                IlvStyle style = styleFor(renderer, i);
                Rectangle2D clip = new Rectangle2D.Double(plot.x, plot.y, plot.width, plot.height);
                if (!renderer.isClipped()) {
                    style.expand(clip);
                }
                Graphics2D gd = (Graphics2D) g.create();
                gd.clip(clip);
                renderer.draw(gd, style, points[0], points[1], n, baseline);
                gd.dispose();
            }
        }
    }

    /**
     * The pixel coordinates of a data set's points; when its x values ascend, only the visible
     * points and one on each side. Points with a NaN coordinate are left out.
     */
    private int[][] project(IlvDataSet set) {
        double[] xs;
        double[] ys;
        synchronized (set) {
            int n = set.getDataCount();
            xs = new double[n];
            ys = new double[n];
            for (int i = 0; i < n; i++) {
                xs[i] = set.getXData(i);
                ys[i] = set.getYData(i);
            }
        }
        int n = xs.length;
        boolean sorted = true;
        for (int i = 1; i < n && sorted; i++) {
            sorted = xs[i - 1] <= xs[i];
        }
        int lo = 0;
        int hi = n - 1;
        if (sorted) {
            while (lo + 1 < n && xs[lo + 1] < paintX.min) {
                lo++;
            }
            while (hi - 1 >= lo && xs[hi - 1] > paintX.max) {
                hi--;
            }
        }
        IlvAxis yAxis = yAxes.get(0);
        int[] px = new int[Math.max(hi - lo + 1, 0)];
        int[] py = new int[px.length];
        int count = 0;
        for (int i = lo; i <= hi; i++) {
            if (Double.isNaN(xs[i]) || Double.isNaN(ys[i])) {
                continue;
            }
            px[count] = toPixel(xAxis, xs[i]);
            py[count] = toPixel(yAxis, ys[i]);
            count++;
        }
        if (count < px.length) {
            px = java.util.Arrays.copyOf(px, count);
            py = java.util.Arrays.copyOf(py, count);
        }
        return new int[][] {px, py};
    }

    /** Ticks and labels of the x axis (below the plot) and y axis 0 (left of it). */
    private void paintScales(Graphics2D g, Rectangle plot) {
        g.setColor(getForeground());
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        if (xScale.isVisible()) {
            IlvDoubleArray steps = xScale.getSteps();
            int base = plot.y + plot.height;
            int lastRight = Integer.MIN_VALUE;
            for (int i = 0; i < steps.size(); i++) {
                double v = steps.get(i);
                int px = toPixel(xAxis, v);
                g.drawLine(px, base, px, base + 3);
                String label = xScale.computeLabel(v);
                if (label == null) {
                    continue;
                }
                int w = fm.stringWidth(label);
                int left = px - w / 2;
                if (left > lastRight + 4) {
                    g.drawString(label, left, base + 4 + fm.getAscent());
                    lastRight = left + w;
                }
            }
        }
        IlvScale yScale = yScales.get(0);
        if (yScale.isVisible()) {
            IlvAxis yAxis = yAxes.get(0);
            IlvDoubleArray steps = yScale.getSteps();
            int lastY = Integer.MAX_VALUE;
            for (int i = 0; i < steps.size(); i++) {
                double v = steps.get(i);
                int py = toPixel(yAxis, v);
                g.drawLine(plot.x - 3, py, plot.x - 1, py);
                String label = yScale.computeLabel(v);
                if (label == null || lastY - py < fm.getAscent()) {
                    continue;
                }
                g.drawString(label, plot.x - 5 - fm.stringWidth(label), py + fm.getAscent() / 2 - 1);
                lastY = py;
            }
        }
    }

    /**
     * The chart area: the plot rectangle inside margins that hold the axis labels.
     */
    public class Area extends JComponent {

        private final Insets margins = new Insets(10, 40, 24, 15);

        private IlvStyle plotStyle = new IlvStyle(Color.black, Color.white);

        private Area() {
            setOpaque(false);
        }

        /** A copy of the margins around the plot (left and right those of a margin master). */
        public Insets getMargins() {
            Insets m = (Insets) margins.clone();
            if (marginMaster != null) {
                Insets master = marginMaster.area.getMargins();
                m.left = master.left;
                m.right = master.right;
            }
            return m;
        }

        public void setLeftMargin(int left) {
            margins.left = Math.max(0, left);
            marginsChanged();
        }

        private void marginsChanged() {
            checkDrawRect();
            repaint();
            for (IlvChart slave : marginSlaves) {
                slave.area.marginsChanged();
            }
        }

        /** The plot style: stroke for the plot border, fill for its background. */
        public void setPlotStyle(IlvStyle style) {
            plotStyle = style;
            repaint();
        }

        /** The plot rectangle, in the area's coordinates. */
        public Rectangle getDrawRect() {
            Insets m = getMargins();
            int w = Math.max(0, getWidth() - m.left - m.right);
            int h = Math.max(0, getHeight() - m.top - m.bottom);
            return new Rectangle(m.left, m.top, w, h);
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                paintArea(g2);
            } finally {
                g2.dispose();
            }
        }
    }
}
