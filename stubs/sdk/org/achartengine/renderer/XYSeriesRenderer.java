// Stand-in for achartengine (org.achartengine.renderer.XYSeriesRenderer): how one series is drawn. The
// setters store values; GraphicalView uses the colour and line width.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    /**
     * Point style, stroke width, chart values and the legend flag are stored but never read;
     * achartengine draws point markers, values and legend items from them.
     */
    private PointStyle pointStyle;
    private float pointStrokeWidth;
    private boolean displayChartValues;
    private float chartValuesTextSize;
    private boolean showLegendItem = true;
    private float lineWidth = 1;
    private int color = 0xff0000ff;

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setPointStrokeWidth(float width) {
        this.pointStrokeWidth = width;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public void setShowLegendItem(boolean show) {
        this.showLegendItem = show;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
