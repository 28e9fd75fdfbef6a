// Stand-in for achartengine (org.achartengine.GraphicalView): the chart view. It keeps the dataset and
// renderer it was made with (getDataset()/getRenderer() are stand-in only, for tests) and draws plainly:
// the background, then each series as a line in its renderer's colour and width, x from 0 to the x-axis
// maximum (or the largest x) and y from the y-axis minimum to maximum (or the data's range).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        double maxX = 0;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (renderer.getXAxisMax() != -Double.MAX_VALUE) {
            maxX = renderer.getXAxisMax();
        }
        if (renderer.getYAxisMin() != Double.MAX_VALUE) {
            minY = renderer.getYAxisMin();
        }
        if (renderer.getYAxisMax() != -Double.MAX_VALUE) {
            maxY = renderer.getYAxisMax();
        }
        if (maxX <= 0 || maxY <= minY) {
            return;
        }
        // Only the series lines are drawn: no axes, labels, grid, legend or point markers, which
        // achartengine's line chart draws as the renderers set them.
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                // x scales from 0, where achartengine starts at the smallest x; with maxX 10 on a
                // 200 px view, x 5 lands at 100, and y 20 in 0..40 on 100 px lands 50 px down.
                float x = (float) (series.getX(i) / maxX * getWidth());
                float y = (float) (getHeight() - (series.getY(i) - minY) / (maxY - minY) * getHeight());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }
}
