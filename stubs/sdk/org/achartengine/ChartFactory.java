// Stand-in for achartengine (org.achartengine.ChartFactory): makes the line chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        // There is no null or series-count check, unlike achartengine, which throws
        // IllegalArgumentException in those cases.
        return new GraphicalView(context, dataset, renderer);
    }
}
