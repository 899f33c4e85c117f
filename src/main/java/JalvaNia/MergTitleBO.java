/*
 * Pairs an int sttRS with a raw list, listOfListTitleMerge; both fields are package-visible and
 * have plain getters and setters with no checks.
 */
package JalvaNia;

import java.util.List;

public class MergTitleBO {

    int sttRS;
    List listOfListTitleMerge;

    public List getListOfListTitleMerge() {
        return listOfListTitleMerge;
    }

    public void setListOfListTitleMerge(List listOfListTitleMerge) {
        this.listOfListTitleMerge = listOfListTitleMerge;
    }

    public int getSttRS() {
        return sttRS;
    }

    public void setSttRS(int sttRS) {
        this.sttRS = sttRS;
    }
}
