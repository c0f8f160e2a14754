/*
 * Receives the renderer type string picked from a chart popup menu.
 */
package netapp.sumo.client.perf;

public interface ChartPopupListener {
    public void setChartRenderer(String type);
}
