/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

/**
 * Places the steps (ticks, grid lines and labels) of a scale. When painting, the chart calls
 * update(), then previousStep(visibleMin) once, then incrementStep until past the visible max,
 * and computeLabel for each step it labels.
 */
public abstract class IlvStepsDefinition {

    public IlvStepsDefinition() {
    }

    /** Called before the steps of a paint are computed. */
    public void update() {
    }

    /** The step at or before the given value. */
    public abstract double previousStep(double value);

    /** The step after the given step. */
    public abstract double incrementStep(double value);

    /** The label text of a step. */
    public abstract String computeLabel(double value);
}
