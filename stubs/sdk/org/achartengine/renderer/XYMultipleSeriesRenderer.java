// Stand-in for achartengine (org.achartengine.renderer.XYMultipleSeriesRenderer): how a chart is drawn.
// The setters store values; GraphicalView uses the background, the axis ranges and the series renderers.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings other than the ones GraphicalView reads have no effect on screen, whereas achartengine
 * applies margins, labels, grid, chart title, point size, zoom and pan when it draws the chart and
 * handles touch.
 */
public class XYMultipleSeriesRenderer {
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private float axisTitleTextSize;
    private float chartTitleTextSize;
    private float labelsTextSize;
    private int[] margins;
    private double yAxisMin = Double.MAX_VALUE;
    private double yAxisMax = -Double.MAX_VALUE;
    private double xAxisMax = -Double.MAX_VALUE;
    private boolean showGrid;
    private int gridColor;
    private int yLabels;
    private int labelsColor;
    private boolean zoomButtonsVisible;
    private boolean zoomXEnabled;
    private boolean zoomYEnabled;
    private double zoomInLimitX;
    private boolean panXEnabled;
    private boolean panYEnabled;
    private double[] panLimits;
    private float pointSize;
    private int marginsColor;
    private boolean clickEnabled;
    private String chartTitle;
    private Paint.Align xLabelsAlign;
    private Paint.Align yLabelsAlign;
    private int xLabels;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
    private int xLabelsColor;
    private float xLabelsPadding;
    private final Map<Integer, Integer> yLabelsColors = new LinkedHashMap<Integer, Integer>();
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        this.zoomXEnabled = enabledX;
        this.zoomYEnabled = enabledY;
    }

    public void setZoomInLimitX(double limit) {
        this.zoomInLimitX = limit;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        this.panXEnabled = enabledX;
        this.panYEnabled = enabledY;
    }

    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        this.yLabelsAlign = align;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public void setXLabelsPadding(float padding) {
        this.xLabelsPadding = padding;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColors.put(scale, color);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }
}
