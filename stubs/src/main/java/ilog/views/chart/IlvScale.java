/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

import java.text.DecimalFormat;

/**
 * The ticks and labels of an axis. Without a steps definition, round numbers (1, 2 or 5 times a
 * power of ten) about 80 pixels apart on x and 40 on y are used.
 */
public class IlvScale {

    /** At most this many steps are computed per paint. */
    private static final int MAX_STEPS = 1000;

    private final IlvChart chart;

    private final IlvAxis axis;

    private final NumericSteps numericSteps = new NumericSteps();

    private IlvStepsDefinition stepsDefinition;

    private boolean visible = true;

    private IlvDoubleArray steps = new IlvDoubleArray(1);

    IlvScale(IlvChart chart, IlvAxis axis) {
        this.chart = chart;
        this.axis = axis;
    }

    public void setStepsDefinition(IlvStepsDefinition definition) {
        stepsDefinition = definition;
        chart.repaint();
    }

    public IlvStepsDefinition getStepsDefinition() {
        return stepsDefinition;
    }

    /** Whether the ticks and labels are drawn. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        chart.repaint();
    }

    boolean isVisible() {
        return visible;
    }

    IlvAxis getAxis() {
        return axis;
    }

    /**
     * Computes the steps inside the range for one paint: update(), previousStep(min) once, then
     * incrementStep until past max.
     */
    IlvDoubleArray computeSteps(IlvDataInterval range, int pixels) {
        IlvDoubleArray values = new IlvDoubleArray(16);
        steps = values;
        if (Double.isNaN(range.min) || Double.isNaN(range.max) || range.max < range.min
            || Double.isInfinite(range.min) || Double.isInfinite(range.max)) {
            return values;
        }
        numericSteps.configure(range, pixels, axis.isXAxis() ? 80 : 40);
        IlvStepsDefinition definition = definition();
        definition.update();
        double v = definition.previousStep(range.min);
        for (int i = 0; i < MAX_STEPS && v <= range.max; i++) {
            if (v >= range.min) {
                values.add(v);
            }
            double next = definition.incrementStep(v);
            if (!(next > v)) {
                break;
            }
            v = next;
        }
        return values;
    }

    /** The steps of the last paint. */
    IlvDoubleArray getSteps() {
        return steps;
    }

    String computeLabel(double value) {
        return definition().computeLabel(value);
    }

    private IlvStepsDefinition definition() {
        return (stepsDefinition != null) ? stepsDefinition : numericSteps;
    }

    /** Round-number steps for a range and a length in pixels. */
    private static class NumericSteps extends IlvStepsDefinition {

        private double step = 1;

        private DecimalFormat format = new DecimalFormat("0");

        void configure(IlvDataInterval range, int pixels, int spacing) {
            double span = range.max - range.min;
            if (!(span > 0)) {
                span = Math.max(Math.abs(range.max), 1);
            }
            double raw = span * spacing / Math.max(pixels, spacing);
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double n = raw / magnitude;
            step = ((n <= 1) ? 1 : (n <= 2) ? 2 : (n <= 5) ? 5 : 10) * magnitude;
            int decimals = (int) Math.max(0, -Math.floor(Math.log10(step)));
            format = new DecimalFormat(decimals == 0 ? "0" : "0." + "#".repeat(decimals));
        }

        public double previousStep(double value) {
            return Math.floor(value / step) * step;
        }

        public double incrementStep(double value) {
            return value + step;
        }

        public String computeLabel(double value) {
            return format.format(Math.abs(value) < step * 1e-9 ? 0 : value);
        }
    }
}
