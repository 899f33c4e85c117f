/*
 * Checks that DrawJfreeChart.createChart returns the file it was given and writes into it an image
 * of the requested width and height. This holds for all-line, all-bar and mixed draw types.
 */
package JalvaNia;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DrawJfreeChartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two daily points, on consecutive days, make the smallest series that still draws a line.
     */
    private static TimeSeries series(String name, double first, double second) {
        TimeSeries series = new TimeSeries(name);
        series.add(new Day(1, 12, 2026), first);
        series.add(new Day(2, 12, 2026), second);
        return series;
    }

    @Test
    public void writesAPngOfTheGivenSizeForLinesBarsAndBoth() throws Exception {
        // The second series runs far above the first, so a mixed chart has to show both scales.
        List<TimeSeries> data = Arrays.asList(series("calls", 5, 7), series("drops", 100, 300));
        List<List<String>> types = Arrays.asList(Arrays.asList("line", "line"), Arrays.asList("bar", "bar"),
                Arrays.asList("line", "bar"));
        for (List<String> type : types) {
            // A fresh file for each draw type keeps one image from hiding a failed write of the
            // next.
            File file = tmp.newFile();
            assertEquals(file, DrawJfreeChart.createChart(file, "Calls", data, type, 320, 200, true));
            BufferedImage image = ImageIO.read(file);
            assertEquals(320, image.getWidth());
            assertEquals(200, image.getHeight());
        }
    }
}
