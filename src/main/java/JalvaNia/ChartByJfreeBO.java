/*
 * Carries the settings for drawing one chart as plain mutable fields with getters and setters and
 * no logic of its own. Each setter keeps the exact reference it is given, so a list passed in and
 * later changed by the caller is seen through the getter.
 */
package JalvaNia;

import java.util.List;

public class ChartByJfreeBO {

    /**
     * Free text; nothing in this class checks its value.
     */
    private String chartType; //Ngay, gio.....
    private String chartTitle;
    private String timeColumn;
    private String titleLineColumn;
    /**
     * Nothing here checks that drawColumn, drawType and drawColumnName have the same length; null
     * is accepted and returned as is.
     */
    private List<String> drawColumn; // Cac cot dung lay du lieu
    /**
     * DrawJfreeChart.createChart recognises only "line" and "bar", in any letter case, and skips a
     * series of any other type.
     */
    private List<String> drawType; // Cac kieu ve tuong ung voi drawColumn: line, bar
    private List<String> drawColumnName; // Cac cot ten

    private String groupColumn; // tro vao vi tri cot chua loai line, cellname...
    private String labelColumn; //Vi tri chua ten line, cellname....

    public String getGroupColumn() {
        return groupColumn;
    }

    public void setGroupColumn(String groupColumn) {
        this.groupColumn = groupColumn;
    }

    public String getLabelColumn() {
        return labelColumn;
    }

    public void setLabelColumn(String labelColumn) {
        this.labelColumn = labelColumn;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }


    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public List<String> getDrawColumn() {
        return drawColumn;
    }

    public void setDrawColumn(List<String> drawColumn) {
        this.drawColumn = drawColumn;
    }

    public List<String> getDrawColumnName() {
        return drawColumnName;
    }

    public void setDrawColumnName(List<String> drawColumnName) {
        this.drawColumnName = drawColumnName;
    }

    public List<String> getDrawType() {
        return drawType;
    }

    public void setDrawType(List<String> drawType) {
        this.drawType = drawType;
    }

    public String getTimeColumn() {
        return timeColumn;
    }

    public void setTimeColumn(String timeColumn) {
        this.timeColumn = timeColumn;
    }

    public String getTitleLineColumn() {
        return titleLineColumn;
    }

    public void setTitleLineColumn(String titleLineColumn) {
        this.titleLineColumn = titleLineColumn;
    }
}
