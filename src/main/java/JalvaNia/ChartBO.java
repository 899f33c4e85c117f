package JalvaNia;

import java.util.List;

public class ChartBO {

    int sttRsData;
    // "Top" or "Bottom" reserves height rows above or below the table; another value reserves none.
    String strPositionOfRs;
    int height;
    /**
     * Raw List of the DB column names the chart reads.
     */
    List listColumnNameDBChart;

    public int getSttRsData() {
        return sttRsData;
    }

    public void setSttRsData(int sttRsData) {
        this.sttRsData = sttRsData;
    }

    public String getStrPositionOfRs() {
        return strPositionOfRs;
    }

    public void setStrPositionOfRs(String strPositionOfRs) {
        this.strPositionOfRs = strPositionOfRs;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List getListColumnNameDBChart() {
        return listColumnNameDBChart;
    }

    public void setListColumnNameDBChart(List listColumnNameDBChart) {
        this.listColumnNameDBChart = listColumnNameDBChart;
    }
}
