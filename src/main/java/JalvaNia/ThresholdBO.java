/*
 * Carries one highlighting rule through plain getters and setters: an int sttRsData and two raw
 * Lists that are read in step by index. In the tests the values are strings such as "10", and
 * cells at or above that value are highlighted.
 */
package JalvaNia;

import java.util.List;

public class ThresholdBO {

    int sttRsData;
    /**
     * Raw Lists, index-aligned: DB column i is highlighted at or above threshold value i.
     */
    List listColumThreshold;
    List listThresholdValue;

    public int getSttRsData() {
        return sttRsData;
    }

    public void setSttRsData(int sttRsData) {
        this.sttRsData = sttRsData;
    }

    public List getListColumThreshold() {
        return listColumThreshold;
    }

    public void setListColumThreshold(List listColumThreshold) {
        this.listColumThreshold = listColumThreshold;
    }

    public List getListThresholdValue() {
        return listThresholdValue;
    }

    public void setListThresholdValue(List listThresholdValue) {
        this.listThresholdValue = listThresholdValue;
    }
}
