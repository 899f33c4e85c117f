package JalvaNia;

import java.util.List;

public class GroupAndSumBO {

    int sttRsData;
    /**
     * Raw Lists of DB column names: group columns outermost first, sum columns, and columns whose
     * runs of equal values are merged vertically.
     */
    List listColumGroup;
    List listColumSum;
    List listColumGroupMerge;

    public int getSttRsData() {
        return sttRsData;
    }

    public void setSttRsData(int sttRsData) {
        this.sttRsData = sttRsData;
    }

    public List getListColumGroup() {
        return listColumGroup;
    }

    public void setListColumGroup(List listColumGroup) {
        this.listColumGroup = listColumGroup;
    }

    public List getListColumSum() {
        return listColumSum;
    }

    public void setListColumSum(List listColumSum) {
        this.listColumSum = listColumSum;
    }

    public List getListColumGroupMerge() {
        return listColumGroupMerge;
    }

    public void setListColumGroupMerge(List listColumGroupMerge) {
        this.listColumGroupMerge = listColumGroupMerge;
    }
}
