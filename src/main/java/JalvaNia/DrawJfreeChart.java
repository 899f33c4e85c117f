/*
 * Renders a list of JFreeChart time series into a PNG file. Each series is routed by its type
 * entry to a line collection or a bar collection. If any line series exists, a time-series line
 * chart is the base and the bars go on dataset and range axis 1. With bars alone, an XY bar chart
 * is the base. A daily date axis, white plot area, grey gridlines, grey chart background and black
 * border are then applied to whichever chart was built. The chart is saved at the requested size.
 */
package JalvaNia;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class DrawJfreeChart {

    /**
     * data and type are index-aligned, and data needs at least type.size() entries. At least one
     * type must be "line" or "bar" so that a chart exists before the shared styling below. An
     * IOException from writing the PNG reaches the caller.
     */
    public static File createChart(File file, String title, List<TimeSeries> data,
            List<String> type, int sizeX, int sizeY, boolean dot) throws IOException {
        TimeSeriesCollection barSeries = new TimeSeriesCollection();
        TimeSeriesCollection lineSeries = new TimeSeriesCollection();

        boolean hasBar = false;
        // Index 1 keeps the bar dataset, axis and renderer apart from index 0, which the line
        // chart already uses.
        int barIndex = 1; // Cho biet vi tri cua time series loai bar
        boolean hasLine = false; // Da co ve line chart chua
        for (int i = 0; i < type.size(); i++) {
            if (type.get(i).equalsIgnoreCase("line")) {
                hasLine = true;
                lineSeries.addSeries(data.get(i));
            } else if (type.get(i).equalsIgnoreCase("bar")) {
                hasBar = true;
                barSeries.addSeries(data.get(i));
            }
        }

        JFreeChart chart = null;
        // Neu co line
        if (hasLine) {
            chart = ChartFactory.createTimeSeriesChart(title, "", "",
                    lineSeries, true, true, false);
            XYPlot xyplot = (XYPlot) chart.getPlot();
            // Lines are always drawn; point shapes appear only when dot is true.
            XYLineAndShapeRenderer lineRenderer = new XYLineAndShapeRenderer(true, dot);
            // Only the fourth and fifth series (indexes 3 and 4) get fixed colours; the others
            // keep the renderer's default palette.
            lineRenderer.setSeriesPaint(3, new Color(0xFFAA00));
            lineRenderer.setSeriesPaint(4, new Color(0xAA00FF));
            xyplot.setRenderer(lineRenderer);
        }
        // Neu khong co line, chi co bar
        if (!hasLine && hasBar) {
            // true as the third argument makes the x axis a date axis; the x label is null and the
            // y label empty.
            chart = ChartFactory.createXYBarChart(title, null, true, "",
                    barSeries, PlotOrientation.VERTICAL, true, true, false);
            XYPlot xyplot = (XYPlot) chart.getPlot();
            // 0.2 is the bar margin; true centres each bar on its time value rather than starting
            // it there.
            ClusteredXYBarRenderer barRenderer = new ClusteredXYBarRenderer(0.2, true);
            barRenderer.setDrawBarOutline(false);
            barRenderer.setSeriesPaint(3, new Color(0xFFAA00));
            barRenderer.setSeriesPaint(4, new Color(0xAA00FF));
            xyplot.setRenderer(barRenderer);
        }

        // Neu co ca line + bar: bar ve tren truc tung thu hai
        if (hasLine && hasBar) {
            // Reached only after the line chart above was built, so chart is set. Bars are plotted
            // against their own range axis, so their values are not scaled to the line axis.
            XYPlot plot = chart.getXYPlot();
            NumberAxis barRangeAxis = new NumberAxis("Value");
            plot.setDataset(barIndex, barSeries);
            plot.setRangeAxis(barIndex, barRangeAxis);
            plot.mapDatasetToRangeAxis(barIndex, barIndex);
            ClusteredXYBarRenderer barRenderer = new ClusteredXYBarRenderer(0.2, true);
            barRenderer.setDrawBarOutline(false);
            // Tooltips show the series name, the date as dd-MM-yyyy and the value with two
            // decimals, so 3.14159 shows as 3.14.
            barRenderer.setToolTipGenerator(new StandardXYToolTipGenerator(
                    "{0}: ({1}, {2})",
                    new SimpleDateFormat("dd-MM-yyyy"),
                    new DecimalFormat("0.00")));
            barRenderer.setSeriesPaint(3, new Color(0xFFAA00));
            barRenderer.setSeriesPaint(4, new Color(0xAA00FF));
            plot.setRenderer(barIndex, barRenderer);
        }

        // Replaces the domain axis in every case, with one tick per day labelled dd/MM, so 1 March
        // appears as 01/03.
        DateAxis dateAxis = new DateAxis();
        DateTickUnit unit = new DateTickUnit(DateTickUnit.DAY, 1);
        DateFormat chartFormatter = new SimpleDateFormat("dd/MM");
        dateAxis.setDateFormatOverride(chartFormatter);
        dateAxis.setTickUnit(unit);
        XYPlot plot = chart.getXYPlot();
        plot.setDomainAxis(dateAxis);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        // Mau nen cua chart
        chart.setBackgroundPaint(Color.LIGHT_GRAY);
        chart.setBorderVisible(true);
        chart.setBorderPaint(Color.BLACK);

        // Writes the chart as a PNG of sizeX by sizeY pixels into file.
        ChartUtilities.saveChartAsPNG(file, chart, sizeX, sizeY);

        return file;
    }
}
