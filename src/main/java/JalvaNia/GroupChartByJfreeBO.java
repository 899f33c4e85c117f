/*
 * Groups time series by KPI. The constructor makes one empty list per KPI, and a separate list
 * holds group names. Both lists are mutable and are returned by reference.
 */
package JalvaNia;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.time.TimeSeries;

public class GroupChartByJfreeBO {

    private List<List<TimeSeries>> listTimeSeries = new ArrayList<List<TimeSeries>>();
    private List<String> groupName = new ArrayList<String>();

    /**
     * A numKpi of 0 or less leaves the outer list empty; 3 gives three empty inner lists ready for
     * series.
     */
    public GroupChartByJfreeBO(int numKpi) {
        for (int i = 0; i < numKpi; i++) {
            List<TimeSeries> ts = new ArrayList<TimeSeries>();
            this.listTimeSeries.add(ts);
        }
    }

    public List<String> getGroupName() {
        return groupName;
    }

    public void setGroupName(List<String> groupName) {
        this.groupName = groupName;
    }

    public List<List<TimeSeries>> getListTimeSeries() {
        return listTimeSeries;
    }

    public void setListTimeSeries(List<List<TimeSeries>> listTimeSeries) {
        this.listTimeSeries = listTimeSeries;
    }
}
