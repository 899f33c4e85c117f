/*
 * Writes one or more JDBC result sets into an Excel .xls workbook with jxl, adding a heading
 * block, numbered rows, optional group subtotal rows, vertically merged repeated values, threshold
 * highlighting, a formula total row, a SUM row and JFreeChart time-series images. Callers fill the
 * fields through the setters, many of them lists indexed by result-set position, and then call
 * createReport, which walks every result set once in list order and keeps the next free row, the
 * current sheet and the open workbook in local variables. fillTitle draws the heading at the top
 * of every new sheet, and createReport then skips exactly the rows it used. When a table reaches
 * the row limit it continues on a new sheet or, with strFileOrSheet set to "File", in a new
 * numbered workbook file. Chart images are rendered to temporary PNG files that are deleted only
 * after the workbook has been written.
 */
package JalvaNia;

import java.io.File;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.format.PageOrientation;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;

/**
 * One instance holds the whole report configuration plus working data that createReport writes
 * into fields (the chart lists and generateChartError), so those values carry over from one
 * createReport call on the same instance to the next.
 */
@SuppressWarnings({"unused", "unchecked", "rawtypes"})
public class ReportChart implements ReportExcelInterface {
    // Supplies every cell format through its arrays (LABEL_CELL, HEADER_COL, HEADER_ROW,
    // TOTAL_CELL and so on) and, through getColumnStr, the column letters used in formula and
    // chart-link text. createReport assigns a new instance each time it opens another workbook
    // file in File mode.
    private ExcelReportUtil style = new ExcelReportUtil();
    // Prefixed to each output file name by plain string concatenation, with no separator added, so
    // the value must end with its path separator: folder "out/" and name "r.xls" give "out/r.xls".
    String strFolder;                    // Duong dan luu file
    String strFileName;                  // Ten file output
    String strTitle;                     // Tieu de file output
    String strSubTitle;                  // Description
    // Only the exact, case-sensitive value "File" makes an overflowing table continue in a new
    // workbook file; null or any other value adds another sheet to the open workbook instead.
    String strFileOrSheet;               // Tu dong tach file hoac sheet
    List listOfListColumnTitle;          // Danh sach header cua RS
    List listOfListColumnNameDB;         // Danh sach column name trong db
    List listRsData;                     // Danh sach data trong rs
    List<List<String>> listOfListColumnFormula;  // Danh sach formular
    List listOfListColumnType;           // Danh sach type cua RS
    List listColumnSize;                 // Danh sach do rong cua column
    List listRsDataTitle;                // Danh sach chu thich tren moi RS
    List<GroupAndSumBO> listColumnGroupAndSum;// Danh sach Group va Sum cho tung RS
    List<ThresholdBO> listThreshold;          // Danh sach nguong canh bao
    // Checked against the next free row before each data row. The effective limit is the smaller
    // of this value and 65536 minus the number of group levels, so a value above 65536 has no
    // effect.
    int maxRow = 65536;                       // So dong toi da trong 1 sheet
    // Used as the first sheet's name unless listSheetName has entries, and as the base for the
    // numbered names of overflow sheets and overflow files.
    String sheetName = "Sheet";               // Ten sheet
    // Written by fillTitle into columns 0-2 of the first heading row; a non-empty value here or in
    // strNationalName makes fillTitle use that row and makes createReport skip one more row.
    String strCoporationName;                 // Cong ty cao cap
    String strCompanyName;                    // Tong cong ty
    // Written by fillTitle at the right of the first heading row, starting at the column fillTitle
    // computes from the first table's title count.
    String strNationalName;                   // De mu quoc hieu
    String strDeclarationName;                // Quoc hieu
    List listOfListColumnTitleMerge;    // Merge Title
    // Parsed as an integer per result set. A table starts a new sheet when its value is greater
    // than the current sheet index; entry 0 is never read, because the first table always goes on
    // the first sheet.
    List listNumSheetOfRS;              // So sheet tuong ung voi RS
    // Indexed by the sheet number taken from listNumSheetOfRS, not by result-set position; entry 0
    // names the first sheet.
    List listSheetName;                 // Danh sach ten sheet cho tung RS
    // Indexed by the sheet index that createReport passes to fillTitle, so in Sheet mode it needs
    // one entry for every sheet that gets created, overflow sheets included.
    List listStrTitle;                  // Danh sach title cho tung RS
    // Each ChartBO is tied to a table through getSttRsData; for each table only the first matching
    // ChartBO in list order is used.
    List<ChartBO> listChart;            // Danh sach bieu do Excel
    // Holds, per ChartBO, the row at which its table's area begins ("Top" or any position other
    // than "Bottom") or the row after the SUM row ("Bottom"); filled while its table is written.
    List listRowIndexChart;             // Vi tri cua bang TK de lay data cho charts
    // Holds, per ChartBO, the row where its table's column headers begin, after any space reserved
    // for a "Top" chart; the chart link ranges start from this row.
    List listRowIndexChartStart;        // Vi tri cua bang TK de ve charts
    // Holds, per ChartBO, a comma-separated list of absolute sheet ranges, one for each of its
    // columns that matches a result-set column name.
    List listLinkRangeChart;            // Danh sach link cho tung chart
    List<MergTitleBO> listMergTitle;    // Danh sach merge title
    // When non-null, needs an entry for every result-set index, because createReport reads entry
    // ii without a size check; a null entry turns chart images off for that table.
    List<ChartByJfreeBO> listChartBo;         // Thong tin chart cua tung RS
    // Copied from the current table's ChartByJfreeBO. In "normal" charts entry n gives the drawing
    // type for draw column n; "decode" charts use only entry 0.
    List<String> lineType;
    // Result-set column names whose values become chart points. In "normal" mode each name gives
    // its own chart per group; in "decode" and "full_decode" mode each name is one point on every
    // line.
    List<String> drawColumn;
    // Same order as drawColumn. In "normal" mode an entry is the chart title text; in "decode" and
    // "full_decode" mode it must parse as a dd/MM/yyyy date, which becomes that point's day.
    List<String> drawColumnName;
    // Distinct group-column values in the order first met; position n here matches position n in
    // listGroupChart and listofListLineName, and "" stands for the single group used when no group
    // column is set.
    List<String> listGroupChartName;
    // Per group: in "normal" mode one list per draw column, in "decode" mode a single list, each
    // holding one TimeSeries per distinct label value in the same order as that group's entry in
    // listofListLineName.
    List<List<List<TimeSeries>>> listGroupChart;

    // Per group, the distinct label-column values in first-seen order; a value's position is also
    // the position of its TimeSeries in every series list of that group.
    List<List<String>> listofListLineName;

    // Width and height handed to DrawJfreeChart.createChart for every image; jxl then places each
    // image across 6 columns and 17 rows, whatever these values are.
    int sizeX = 600;
    int sizeY = 400;

    // Set by any failure while collecting or drawing chart data, and never set back to false
    // inside this class, so after one failure every later table on this instance skips its chart
    // images and gets the error label instead.
    boolean generateChartError = false;

    // Returns strFolder + strFileName, which is the first workbook even when File-mode overflow
    // has written further files ending in -2, -3 and so on. Any exception is printed and rethrown,
    // and the finally block still deletes the chart temp files. listOfListColumnTitle and
    // listOfListColumnNameDB need an entry for every non-null result set, and fillTitle always
    // reads the first entry of the titles.
    public String createReport() throws Exception {
        // out is the workbook being filled; it is closed and replaced at each File-mode overflow,
        // and set to null after the final close so that the finally block closes it only after an
        // exception.
        WritableWorkbook out = null;
        WritableSheet sheet = null;
        File fileOut = null;
        // Collects the temp PNG files of every table and every workbook; they are kept until the
        // finally block because jxl reads each image file when the workbook is written.
        List<File> listChartFile = new ArrayList<File>();
        try {
            // iRowIndex is the 0-based next free row on the current sheet and iNumSheet is that
            // sheet's index within the current workbook; both go back to 0 with each new file, and
            // iRowIndex also with each new sheet.
            int iRowIndex = 0;
            int iNumSheet = 0;

            // Name for new sheets: it becomes a listSheetName entry when those exist, and overflow
            // sheets and the first sheet of each overflow file append a number to it.
            String strSubSheetName = this.sheetName;
            try {
                // Errors while preparing the folder or removing old .xls files are printed and
                // ignored, so a failure here shows up only if creating the workbook itself fails.
                FileUtil.forceFolderExist(strFolder);
                FileUtil.deleteOldFile(strFolder, "*.xls", 180000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Counts workbook files; the first overflow file gets suffix 2.
            int countFile = 1;
            fileOut = new File(strFolder + strFileName);
            // jxl builds the workbook in memory; nothing reaches the file until write, which runs
            // only at the end or at a File-mode overflow.
            out = Workbook.createWorkbook(fileOut);
            if (listSheetName != null && listSheetName.size() > 0) {
                strSubSheetName = String.valueOf(listSheetName.get(0));
            }
            out.createSheet(strSubSheetName, 0);
            sheet = out.getSheet(0);

            // fillTitle works on its own copy of the row number, so the rows it used are skipped
            // here. With no company, declaration, corporation or national text it uses rows 0-4
            // (blank, title over two rows, subtitle, blank), so data starts at row 5.
            this.fillTitle(sheet, iRowIndex, 0);
            iRowIndex = iRowIndex + 5;

            // Each of the two optional heading lines that fillTitle writes adds one row; with both
            // present the headers begin at row 7.
            if ((strCompanyName != null && !"".equals(strCompanyName)) || (strDeclarationName != null &&
                    !"".equals(strDeclarationName))) {
                iRowIndex++;
            }

            if ((strCoporationName != null && !"".equals(strCoporationName)) || (strNationalName != null && !"".equals(strNationalName))) {
                iRowIndex++;
            }

            // The three chart lists get one slot per ChartBO so that each can be updated later
            // with set(i, ...) by the chart's position in listChart; slots of charts whose table
            // is never written keep 0 or "".
            if (listChart != null && listChart.size() > 0) {
                listRowIndexChart = new ArrayList<Integer>();
                listLinkRangeChart = new ArrayList<String>();
                listRowIndexChartStart = new ArrayList<Integer>();
                for (int i = 0; i < listChart.size(); i++) {
                    listRowIndexChart.add(0);
                    listRowIndexChartStart.add(0);
                    listLinkRangeChart.add("");
                }
            }

            // soTT numbers data rows; it restarts at each table and keeps counting across sheet or
            // file breaks inside a table. addThreshold is the index (0 or 1) into the numeric data
            // cell format arrays.
            int soTT = 0;
            int addThreshold = 0;
            if (listRsData != null && listRsData.size() > 0) {
                // Tables are written in list order, each below the previous one on the same sheet
                // unless listNumSheetOfRS moves it to a new sheet.
                for (int ii = 0; ii < listRsData.size(); ii++) {
                    soTT = 0;
                    // levelGroup is the number of group columns, isGroup says a GroupAndSumBO for
                    // this table exists, and isMerge says it names columns whose repeated values
                    // are merged vertically.
                    int levelGroup = 0;
                    boolean isGroup = false;
                    boolean isMerge = false;

                    // All per-table group, merge, sum and threshold state starts null and is built
                    // only when matching configuration exists, which is why later steps test
                    // isMerge, levelGroup and these lists for null.
                    List listColumnSum = null;
                    List listColumnGroup = null;
                    List listColumGroupMerge = null;
                    List listMergeName = null;
                    List listMergeIndex = null;
                    List listSum = null;
                    List listSumGroup = null;
                    List listGroupName = null;
                    List listGroupIndex = null;
                    List listSheetGroupIndex = null;
                    List listColumThreshold = null;
                    List listThresholdValue = null;
                    List listColumnTitleMerge = null;
                    // Stays 0 when there are no sum columns; otherwise getMinInList sets it to 0,
                    // 1 or 2.
                    int minSumColumn = 0;

                    // A null entry is skipped as a whole: it writes nothing and uses no rows, not
                    // even the blank row that follows each table.
                    ResultSet rsDataDetail = (ResultSet) listRsData.get(ii);
                    ChartByJfreeBO chartBo = null;
                    // Read by position without a size check, so a non-null listChartBo shorter
                    // than listRsData throws here.
                    if (listChartBo != null)
                        chartBo = listChartBo.get(ii);
                    if (rsDataDetail != null) {
                        List listColumnType = new ArrayList();
                        List listColumnTitle = new ArrayList();
                        List listColumnNameDB = new ArrayList();
                        List<String> listColumnFormula = new ArrayList<String>();

                        // Only one sheet is added per table, so a jump in listNumSheetOfRS from 0
                        // to 2 gives sheet index 1, named from listSheetName entry 2.
                        if (ii >= 1 && listNumSheetOfRS != null && listNumSheetOfRS.size() > 0 &&
                                Integer.parseInt(String.valueOf(listNumSheetOfRS.get(ii))) > iNumSheet) {
                            iNumSheet = iNumSheet + 1;
                            if (listSheetName != null && listSheetName.size() > 0) {
                                // The sheet name is looked up by the requested sheet number, so
                                // listSheetName needs as many entries as the highest number in
                                // listNumSheetOfRS plus one.
                                strSubSheetName = String.valueOf(listSheetName.get(Integer.parseInt(listNumSheetOfRS.get(ii).toString())));
                            }
                            // jxl needs a unique name for each sheet in a workbook, so two tables
                            // mapped to different sheets need different names here.
                            out.createSheet(strSubSheetName, iNumSheet);
                            sheet = out.getSheet(iNumSheet);

                            iRowIndex = 0;
                            // The new sheet gets the full heading block, and its title comes from
                            // listStrTitle at the new sheet index.
                            this.fillTitle(sheet, iRowIndex, iNumSheet);
                            iRowIndex = iRowIndex + 5;
                            if ((strCompanyName != null && !"".equals(strCompanyName)) || (strDeclarationName != null &&
                                    !"".equals(strDeclarationName))) {
                                iRowIndex++;
                            }
                            if ((strCoporationName != null && !"".equals(strCoporationName)) || (strNationalName != null &&
                                    !"".equals(strNationalName))) {
                                iRowIndex++;
                            }
                            if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                iRowIndex++;
                            }
                        }

                        // The title list sets how many data columns are written; the title at
                        // position i goes to sheet column i + 1, to the right of the STT column.
                        listColumnTitle = (List) listOfListColumnTitle.get(ii);      // Column title
                        // Types are optional; when absent this list stays empty and every data
                        // cell is written as text.
                        if (listOfListColumnType != null && listOfListColumnType.size() > 0 && listOfListColumnType.get(
                                ii) != null)
                            listColumnType = (List) listOfListColumnType.get(ii);      // Column type
                        // Names are looked up in the result set by label for every cell, sum and
                        // threshold, one name per title in the same order.
                        listColumnNameDB = (List) listOfListColumnNameDB.get(ii);  // Column name DB
                        // When listOfListColumnFormula is set it needs an entry for this table;
                        // without it the list stays empty and no formula row is written.
                        if (listOfListColumnFormula != null) {
                            listColumnFormula = listOfListColumnFormula.get(ii);
                        }

                        // The first ThresholdBO whose getSttRsData equals this table's index
                        // applies; any others for the same index are ignored.
                        if (listThreshold != null && listThreshold.size() > 0) {
                            for (int ff = 0; ff < listThreshold.size(); ff++) {
                                ThresholdBO thresholdBO = listThreshold.get(ff);
                                if (thresholdBO.getSttRsData() == ii) {
                                    listColumThreshold = thresholdBO.getListColumThreshold();
                                    listThresholdValue = thresholdBO.getListThresholdValue();
                                    break;
                                }
                            }
                        }

                        // Unlike most per-table lists, this one is read only when it is long
                        // enough, so tables past its end simply have no column-group heading row.
                        if (listOfListColumnTitleMerge != null && listOfListColumnTitleMerge.size() > ii) {
                            listColumnTitleMerge = (List) listOfListColumnTitleMerge.get(ii);  // Column title Merge
                        }

                        // The first GroupAndSumBO whose getSttRsData equals this table's index
                        // applies; if none matches, isGroup stays false and the table has no
                        // groups, merges or sums.
                        if (listColumnGroupAndSum != null && listColumnGroupAndSum.size() > 0) {
                            GroupAndSumBO groupAndSumBO = new GroupAndSumBO();
                            for (int gg = 0; gg < listColumnGroupAndSum.size(); gg++) {
                                groupAndSumBO = listColumnGroupAndSum.get(gg);
                                if (groupAndSumBO.getSttRsData() == ii) {
                                    isGroup = true;
                                    break;
                                }
                            }
                            if (isGroup) {
                                listColumnSum = groupAndSumBO.getListColumSum();       // Column can Sum
                                listColumnGroup = groupAndSumBO.getListColumGroup();     // Column nhom
                                // Each group column is one nesting level; level 0 is the
                                // outermost, and a change there closes every deeper level too.
                                if (listColumnGroup != null && listColumnGroup.size() > 0) {
                                    levelGroup = listColumnGroup.size();                  // Level To have Group
                                }
                                // Merge columns can be configured without group columns; they only
                                // need to appear in this table's column names.
                                listColumGroupMerge = groupAndSumBO.getListColumGroupMerge();// Column merge
                                if (listColumGroupMerge != null && listColumGroupMerge.size() > 0) {
                                    isMerge = true;
                                    // listMergeName holds the value of the current run in each
                                    // merge column and listMergeIndex the row where that run
                                    // started; the rows set here are replaced at the first data
                                    // row.
                                    listMergeName = new ArrayList();
                                    listMergeIndex = new ArrayList();
                                    for (int g = 0; g < listColumGroupMerge.size(); g++) {
                                        listMergeName.add("");
                                        listMergeIndex.add(iRowIndex);
                                    }
                                }
                                // Grand totals start as Integer 0 and are replaced by Float,
                                // Double or Integer values by column type; each step reads them
                                // back through String.valueOf, so the start value parses under any
                                // type.
                                if (listColumnSum != null && listColumnSum.size() > 0) {
                                    listSum = new ArrayList();
                                    for (int i = 0; i < listColumnSum.size(); i++) {
                                        listSum.add(0);
                                    }
                                    // Only the test minSumColumn > 0 is used later. It decides
                                    // whether group and SUM label rows stop short of the sum
                                    // columns.
                                    minSumColumn = this.getMinInList(listColumnSum, listColumnNameDB);
                                }
                                // Per level: listGroupName holds the open group's value ("" when
                                // none is open), listGroupIndex the row of its header and
                                // listSumGroup its running subtotals, in the same order as
                                // listColumnSum.
                                if (levelGroup > 0) {
                                    listGroupName = new ArrayList();
                                    listGroupIndex = new ArrayList();
                                    // Sheet numbers of group header rows. In sheet mode a
                                    // finished group's subtotals may have to be written back to
                                    // an earlier sheet of the same open workbook. In file mode
                                    // the old workbook is closed at a break, so subtotals are
                                    // flushed before closing and its groups are marked -1.
                                    listSheetGroupIndex = new ArrayList();

                                    if (listColumnSum != null && listColumnSum.size() > 0) {
                                        listSumGroup = new ArrayList();
                                    }
                                    for (int i = 0; i < levelGroup; i++) {
                                        listGroupName.add("");
                                        listGroupIndex.add(0);
                                        listSheetGroupIndex.add(0);
                                        if (listColumnSum != null && listColumnSum.size() > 0) {
                                            List listSumSub = new ArrayList();
                                            for (int j = 0; j < listColumnSum.size(); j++) {
                                                listSumSub.add(0);
                                            }
                                            listSumGroup.add(listSumSub);
                                        }
                                    }
                                }
                            }
                        }

                        // The caption spans columns 0 to the title count, which covers the STT
                        // column and every data column, over two rows, and needs a listRsDataTitle
                        // entry for this table when the list is non-empty.
                        if (listRsDataTitle != null && listRsDataTitle.size() > 0 && listRsDataTitle.get(ii) != null) {//Chu thich trong RS
                            sheet.mergeCells(0, iRowIndex, listColumnTitle.size(), iRowIndex + 1);
                            sheet.addCell(new Label(0, iRowIndex, String.valueOf(listRsDataTitle.get(ii)), style.LABEL_CELL[1]));
                            iRowIndex++;
                            iRowIndex++;
                        }

                        // Merge title
                        if (listMergTitle != null && listMergTitle.size() > 0) {
                            // Each list in the MergTitleBO is one heading row in which runs of
                            // equal neighbouring titles become one merged cell. For ["A","A","B"]
                            // the loop merges columns 0-2 with "A" when it meets "B", then the
                            // final step writes "B" in column 3.
                            for (int mergIndex = 0; mergIndex < listMergTitle.size(); mergIndex++) {
                                MergTitleBO mergTitleBO = listMergTitle.get(mergIndex);
                                if (mergTitleBO.getSttRS() == ii) {
                                    List listOfListTitleMerge = mergTitleBO.getListOfListTitleMerge();
                                    for (int titleRow = 0; titleRow < listOfListTitleMerge.size(); titleRow++) {
                                        List listTitleMerge = (List) listOfListTitleMerge.get(titleRow);
                                        String strOldTitle = "";
                                        int startColumn = 0;
                                        for (int titleIndex = 0; titleIndex < listTitleMerge.size(); titleIndex++) {

                                            // An empty title takes the place of the run's title
                                            // only when none has been seen yet; an unchanged title
                                            // extends the current run.
                                            if (strOldTitle.equals("")) {
                                                strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                            } else {
                                                if (!String.valueOf(listTitleMerge.get(titleIndex)).equals(strOldTitle)) {
                                                    // Title t belongs to sheet column t + 1, so column
                                                    // titleIndex is the last column of the run that just
                                                    // ended.
                                                    sheet.mergeCells(startColumn, iRowIndex, titleIndex, iRowIndex);
                                                    sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                                    strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                                    startColumn = titleIndex + 1;
                                                }
                                            }
                                        }
                                        // The last run always ends at column
                                        // listTitleMerge.size(), the sheet column of the final
                                        // title.
                                        sheet.mergeCells(startColumn, iRowIndex, listTitleMerge.size(), iRowIndex);
                                        sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                        iRowIndex++;
                                    }
                                    // Only the first MergTitleBO for this table is drawn.
                                    break;
                                }
                            }
                        }

                        int iGroup = 0;
                        // With column-group headings the header block is three rows deep instead
                        // of two; iGroup carries that extra row into the merges below.
                        if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                            // 0: String nameGroup 1: String nameIindex 2: String nameStopIndex
                            iGroup = 1;
                            for (int i = 0; i < listColumnTitleMerge.size(); i++) {
                                List listGroup = (List) listColumnTitleMerge.get(i);
                                // The start and end values are sheet column numbers, compared
                                // below with i + 1, so column 1 is the first data column and 0 the
                                // STT column.
                                sheet.mergeCells(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex,
                                        Integer.parseInt(String.valueOf(listGroup.get(2))), iRowIndex);
                                sheet.setRowView(iRowIndex, 600);
                                sheet.addCell(new Label(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex,
                                        String.valueOf(listGroup.get(0)), style.HEADER_COL[0]));
                            }
                        }

                        // Records where this table's chart area and column headers are. A "Top"
                        // chart reserves its height plus one row here, so the headers move down; a
                        // "Bottom" chart gets its position after the SUM row.
                        if (listChart != null && listChart.size() > 0) {
                            for (int i = 0; i < listChart.size(); i++) {
                                ChartBO chartBO = listChart.get(i);
                                if (chartBO.getSttRsData() == ii) {
                                    if (!chartBO.getStrPositionOfRs().equals("Bottom")) {
                                        listRowIndexChart.set(i, iRowIndex);
                                    }
                                    if (chartBO.getStrPositionOfRs().equals("Top")) {
                                        iRowIndex = iRowIndex + chartBO.getHeight() + 1;
                                    }
                                    listRowIndexChartStart.set(i, iRowIndex);
                                    break;
                                }
                            }
                        }

                        // The STT heading spans two header rows, or three when column-group
                        // headings exist.
                        sheet.mergeCells(0, iRowIndex, 0, iRowIndex + 1 + iGroup);
                        sheet.addCell(new Label(0, iRowIndex, "STT", style.HEADER_COL[0]));
                        sheet.setColumnView(0, 7);
                        // With column-group headings, a title that lies under a group starts one
                        // row down, and a title under no group spans all three header rows. With
                        // one group over columns 2-3 and four titles, columns 1 and 4 span three
                        // rows and columns 2 and 3 sit under the group.
                        for (int i = 0; i < listColumnTitle.size(); i++) {
                            int iGroup1 = 0;
                            if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                for (int i2 = 0; i2 < listColumnTitleMerge.size(); i2++) {
                                    List listGroup = (List) listColumnTitleMerge.get(i2);
                                    // iGroup1 ends as 1 only when the column lies in none of the
                                    // ranges: a match breaks out with 0, and each miss sets it to
                                    // 1 before the next range is tried.
                                    if (Integer.parseInt(String.valueOf(listGroup.get(1))) <= (i + 1) &&
                                            (i + 1) <= Integer.parseInt(String.valueOf(listGroup.get(2)))) {
                                        iGroup1 = 0;
                                        break;
                                    } else {
                                        iGroup1 = 1;
                                    }
                                }
                            }

                            if (iGroup1 == 1) {
                                sheet.mergeCells(i + 1, iRowIndex, i + 1, iRowIndex + 2);
                                sheet.addCell(new Label(i + 1, iRowIndex, String.valueOf(listColumnTitle.get(i)), style.HEADER_COL[0]));
                            } else {
                                sheet.mergeCells(i + 1, iRowIndex + iGroup, i + 1, iRowIndex + 1 + iGroup);
                                sheet.addCell(new Label(i + 1, iRowIndex + iGroup, String.valueOf(listColumnTitle.get(i)),
                                        style.HEADER_COL[0]));
                            }
                            // A listColumnSize entry must parse as an integer; columns without an
                            // entry get width 30.
                            if (listColumnSize != null && listColumnSize.size() >= (i + 1))
                                sheet.setColumnView(i + 1, Integer.parseInt(String.valueOf(listColumnSize.get(i))));
                            else
                                sheet.setColumnView(i + 1, 30);
                            sheet.setRowView(iRowIndex + iGroup, 600);
                        }
                        // Moves past the two or three header rows to the first data row.
                        iRowIndex++;
                        iRowIndex++;
                        if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                            iRowIndex++;
                        }
                        // intRowNum counts this table's data rows across sheet and file breaks; it
                        // decides whether the merges, formulas and closing subtotals are written
                        // at all.
                        int intRowNum = 0;
                        boolean isFillNormal = true;

                        // Chart data is collected per table and drawn after the table, so the
                        // accumulators are reset here whenever the table has a ChartByJfreeBO.
                        if (chartBo != null) {
                            drawColumn = chartBo.getDrawColumn();
                            lineType = chartBo.getDrawType();
                            listGroupChart = new ArrayList<List<List<TimeSeries>>>();
                            drawColumnName = chartBo.getDrawColumnName();
                            listGroupChartName = new ArrayList<String>();
                            listofListLineName = new ArrayList<List<String>>();
                        }
                        // Each row first feeds the chart data, then may trigger a sheet or file
                        // break, then adds any group header rows, updates the sums and finally
                        // writes its own cells.
                        while (rsDataDetail.next()) {
                            if (chartBo != null) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    // In "normal" mode each row is one point: the time column
                                    // gives the day and each draw column gives the value for the
                                    // line named by the label column.
                                    if (chartBo.getChartType().equalsIgnoreCase("normal")) {
                                        Date time = null;
                                        try {
                                            // A column that getTimestamp cannot read is read again
                                            // as text in dd/MM/yyyy form; if that parse fails too,
                                            // the catch below marks chart generation as failed.
                                            time = rsDataDetail.getTimestamp(chartBo.getTimeColumn());
                                        } catch (Exception w) {
                                            time = sdf.parse(rsDataDetail.getString(chartBo.getTimeColumn()));
                                        }
                                        String groupName = "";
                                        // Without a group column every row falls into the single
                                        // group "", giving one set of charts for the table.
                                        if (chartBo.getGroupColumn() != null) {
                                            groupName = rsDataDetail.getString(chartBo.getGroupColumn());
                                        }
                                        // A new group value gets one empty series list per draw
                                        // column, so the position of a draw column is also the
                                        // position of its series list.
                                        int indexOfGroup = listGroupChartName.indexOf(groupName);

                                        List<List<TimeSeries>> listTs = null;
                                        List<String> listLineName = null;

                                        if (indexOfGroup < 0) {
                                            listTs = new ArrayList<List<TimeSeries>>();
                                            listLineName = new ArrayList<String>();
                                            listofListLineName.add(listLineName);
                                            for (int drawIndex = 0; drawIndex < drawColumn.size(); drawIndex++) {
                                                List<TimeSeries> ts = new ArrayList<TimeSeries>();
                                                listTs.add(ts);
                                            }
                                            listGroupChartName.add(groupName);
                                        } else {
                                            listTs = listGroupChart.get(indexOfGroup);
                                            listLineName = listofListLineName.get(indexOfGroup);
                                        }

                                        String labelLine = rsDataDetail.getString(chartBo.getLabelColumn());
                                        // The position is taken before the name is added, so a
                                        // negative value means this row starts a new line and its
                                        // TimeSeries is created in the loop below.
                                        int indexOfLine = listLineName.indexOf(labelLine);
                                        if (indexOfLine < 0) {
                                            listLineName.add(labelLine);
                                        }

                                        for (int drawIndex = 0; drawIndex < drawColumn.size(); drawIndex++) {
                                            List<TimeSeries> ts = listTs.get(drawIndex);
                                            TimeSeries t = null;
                                            if (indexOfLine < 0) {
                                                t = new TimeSeries(labelLine);
                                            } else {
                                                t = ts.get(indexOfLine);
                                            }
                                            // getFloat returns 0 for SQL NULL, so a missing value
                                            // is plotted as zero.
                                            Float value = rsDataDetail.getFloat(drawColumn.get(drawIndex));
                                            // JFreeChart's TimeSeries.add rejects a second value
                                            // for the same day in one series, so two rows with the
                                            // same label and day throw, and the catch below turns
                                            // off this table's charts.
                                            t.add(new Day(time), value);
                                            if (indexOfLine < 0) {
                                                ts.add(t);
                                            } else {
                                                ts.set(indexOfLine, t);
                                            }
                                            listTs.set(drawIndex, ts);
                                        }
                                        if (indexOfGroup < 0) {
                                            listGroupChart.add(listTs);
                                        } else {
                                            listGroupChart.set(indexOfGroup, listTs);
                                        }
                                    } else if (chartBo.getChartType().equalsIgnoreCase("decode") || chartBo.getChartType().equalsIgnoreCase("full_decode")) {
                                        String groupName = "";
                                        if (chartBo.getGroupColumn() != null) {
                                            groupName = rsDataDetail.getString(chartBo.getGroupColumn());
                                        }
                                        int indexOfGroup = listGroupChartName.indexOf(groupName);
                                        List<List<TimeSeries>> listTs = null;
                                        List<String> listLineName = null;

                                        if (indexOfGroup < 0) {
                                            listTs = new ArrayList<List<TimeSeries>>();
                                            listLineName = new ArrayList<String>();
                                            listofListLineName.add(listLineName);
                                            List<TimeSeries> ts = new ArrayList<TimeSeries>();
                                            listTs.add(ts);
                                            listGroupChartName.add(groupName);
                                        } else {
                                            listTs = listGroupChart.get(indexOfGroup);
                                            listLineName = listofListLineName.get(indexOfGroup);
                                        }

                                        // These modes keep one series list per group, so every
                                        // line of a group ends up in one chart.
                                        List<TimeSeries> ts = listTs.get(0);
                                        TimeSeries t = null;
                                        String labelLine = rsDataDetail.getString(chartBo.getLabelColumn());
                                        int indexOfLine = listLineName.indexOf(labelLine);
                                        if (indexOfLine < 0) {
                                            listLineName.add(labelLine);
                                            t = new TimeSeries(labelLine);
                                        } else {
                                            t = ts.get(indexOfLine);
                                        }
                                        for (int drawIndex = 0; drawIndex < drawColumn.size(); drawIndex++) {
                                            Date time = sdf.parse(drawColumnName.get(drawIndex));
                                            Float value = rsDataDetail.getFloat(drawColumn.get(drawIndex));
                                            t.add(new Day(time), value);
                                        }
                                        if (indexOfLine < 0) {
                                            ts.add(t);
                                        } else {
                                            ts.set(indexOfLine, t);
                                        }

                                        listTs.set(0, ts);
                                        if (indexOfGroup < 0) {
                                            listGroupChart.add(listTs);
                                        } else {
                                            listGroupChart.set(indexOfGroup, listTs);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    generateChartError = true;
                                }
                            }


                            // Counted before the break check, so a row that triggers a break is
                            // still counted once.
                            intRowNum++;
                            // Leaves room for a full set of group header rows plus the data row.
                            // With levelGroup 2 the break happens at row 65534, because up to two
                            // header rows and the data row could fill rows 65533-65535, the last
                            // row an .xls sheet has.
                            if (iRowIndex >= this.maxRow || iRowIndex >= (65536 - levelGroup)) {//Sang sheet khac
                                // Runs of merged values still open are closed on the old sheet
                                // down to the last row written there, because a merge cannot cross
                                // sheets.
                                if (isMerge) {
                                    for (int d = 0; d < listColumGroupMerge.size(); d++) {
                                        int mergeColumn = 0;
                                        for (int iii = 0; iii < listColumnNameDB.size(); iii++) {
                                            if (listColumnNameDB.get(iii).equals(listColumGroupMerge.get(d))) {
                                                mergeColumn = iii;
                                                break;
                                            }
                                        }
                                        sheet.mergeCells(mergeColumn + 1,
                                                Integer.parseInt(String.valueOf(listMergeIndex.get(d))), mergeColumn + 1,
                                                iRowIndex - 1);
                                        sheet.addCell(new Label(1 + mergeColumn,
                                                Integer.parseInt(String.valueOf(listMergeIndex.get(d))),
                                                String.valueOf(listMergeName.get(d)), style.STRING_DATA_CELL[0]));
                                        listMergeName.set(d, "");
                                        // The stored start row is replaced at the next data row,
                                        // because the empty name sends it through the first-value
                                        // branch below.
                                        listMergeIndex.set(d, 5);
                                    }
                                }
                                // In file mode, the subtotals of groups that are still open are
                                // written into the current workbook before it is closed, because
                                // it cannot be reached afterwards. A group whose header row is
                                // in a file closed earlier (-1) gets nothing more, here or later.
                                if (strFileOrSheet != null && "File".equals(strFileOrSheet)) {//sang File
                                    // Only groups whose header is on the current sheet get their
                                    // subtotals here; for any other sheet index the branch below
                                    // does nothing in File mode.
                                    for (int k = 0; k < levelGroup; k++) {//Day ket qua xuong
                                        if (listColumnSum != null && listColumnSum.size() > 0) {
                                            for (int h = 0; h < listColumnSum.size(); h++) {
                                                String strColumnNameDB = String.valueOf(listColumnSum.get(h));
                                                int iSTTColumn = 0;
                                                for (int f = 0; f < listColumnNameDB.size(); f++) {
                                                    if (strColumnNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                                        iSTTColumn = f;
                                                        break;
                                                    }
                                                }

                                                // Defaults to the current sheet when no sheet was
                                                // recorded for this level.
                                                int iSheetIndex = iNumSheet;
                                                if (listSheetGroupIndex != null && listSheetGroupIndex.size() > k) {
                                                    iSheetIndex = Integer.parseInt(String.valueOf(listSheetGroupIndex.get(k)));
                                                }
                                                // Subtotal cells go into the group's header row at
                                                // the sum column's position. The format array is
                                                // chosen by level (1 uses HEADER_ROW2, 2 uses
                                                // HEADER_ROW3, any other level HEADER_ROW) and the
                                                // index by type: 2 for Float, 3 for Double, 1 for
                                                // every other type.
                                                if (iSheetIndex == iNumSheet) {
                                                    if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                        if (k == 1) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                        } else if (k == 2) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                        } else {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                        }
                                                    } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                        if (k == 1) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                        } else if (k == 2) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                        } else {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                        }
                                                    } else {
                                                        if (k == 1) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                        } else if (k == 2) {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                        } else {
                                                            sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                        }
                                                    }
                                                } else {
                                                    if (strFileOrSheet == null || !"File".equals(strFileOrSheet)) {
                                                        if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                            if (k == 1) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                            } else if (k == 2) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                            } else {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                            }
                                                        } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                            if (k == 1) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                            } else if (k == 2) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                            } else {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                            }
                                                        } else {
                                                            if (k == 1) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                            } else if (k == 2) {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                            } else {
                                                                (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        listSheetGroupIndex.set(k, -1);
                                    }
                                    iRowIndex = iRowIndex + 1;
                                    // Writing must happen before closing, as jxl puts nothing into
                                    // the file until write; the chart images of this file's tables
                                    // are read now, which is why the temp files still exist.
                                    if (out != null) {
                                        out.write();
                                    }
                                    out.close();
                                    out = null;
                                    sheet = null;
                                    countFile++;
                                    iNumSheet = 0;
                                    // The new name is the part before the first dot plus "-" and
                                    // the count, always ending in ".xls": "report.xls" becomes
                                    // "report-2.xls". A file name without a dot makes substring
                                    // throw.
                                    int iDot = strFileName.indexOf(".");
                                    out = Workbook.createWorkbook(new File(strFolder + strFileName.substring(0, iDot) +
                                            "-" + String.valueOf(countFile) + ".xls"));
                                    // The first sheet of file 2 with the default base name is
                                    // called "Sheet2".
                                    out.createSheet(strSubSheetName + countFile, 0);
                                    sheet = out.getSheet(0);
                                    iRowIndex = 0;
                                    // The new workbook gets its cell formats from a fresh
                                    // ExcelReportUtil rather than from the one used for the closed
                                    // file.
                                    style = new ExcelReportUtil();
                                    // Each overflow file always takes its title from listStrTitle
                                    // entry 0, whichever sheet the table was on.
                                    this.fillTitle(sheet, iRowIndex, 0);
                                    iRowIndex = iRowIndex + 5;
                                    if ((strCompanyName != null && !"".equals(strCompanyName)) || (strDeclarationName != null &&
                                            !"".equals(strDeclarationName))) {
                                        iRowIndex++;
                                    }
                                    if ((strCoporationName != null && !"".equals(strCoporationName)) || (strNationalName != null &&
                                            !"".equals(strNationalName))) {
                                        iRowIndex++;
                                    }
                                    // With column-group headings, one extra row is left after the
                                    // heading block on an overflow sheet.
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        iRowIndex++;
                                    }

                                    // The new file repeats the table's caption, merged heading
                                    // rows, column-group row and column headers so that its rows
                                    // can be read on their own.
                                    if (listRsDataTitle != null && listRsDataTitle.size() > 0 && listRsDataTitle.get(ii) != null) {//Chu thich trong RS
                                        sheet.mergeCells(0, iRowIndex, listColumnTitle.size(), iRowIndex + 1);
                                        sheet.addCell(new Label(0, iRowIndex, String.valueOf(listRsDataTitle.get(ii)),
                                                style.LABEL_CELL[1]));
                                        iRowIndex++;
                                        iRowIndex++;
                                    }

                                    // Merge title
                                    if (listMergTitle != null && listMergTitle.size() > 0) {
                                        // Same merged-heading layout as at the table's start: runs
                                        // of equal neighbouring titles become one cell, beginning
                                        // at column 0.
                                        for (int mergIndex = 0; mergIndex < listMergTitle.size(); mergIndex++) {
                                            MergTitleBO mergTitleBO = listMergTitle.get(mergIndex);
                                            if (mergTitleBO.getSttRS() == ii) {
                                                List listOfListTitleMerge = mergTitleBO.getListOfListTitleMerge();
                                                for (int titleRow = 0; titleRow < listOfListTitleMerge.size(); titleRow++) {
                                                    List listTitleMerge = (List) listOfListTitleMerge.get(titleRow);
                                                    String strOldTitle = "";
                                                    int startColumn = 0;
                                                    for (int titleIndex = 0; titleIndex < listTitleMerge.size(); titleIndex++) {
                                                        if (strOldTitle.equals("")) {
                                                            strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                                        } else {
                                                            if (!String.valueOf(listTitleMerge.get(titleIndex)).equals(strOldTitle)) {
                                                                sheet.mergeCells(startColumn, iRowIndex, titleIndex, iRowIndex);
                                                                sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                                                strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                                                startColumn = titleIndex + 1;
                                                            }
                                                        }
                                                    }
                                                    sheet.mergeCells(startColumn, iRowIndex, listTitleMerge.size(), iRowIndex);
                                                    sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                                    iRowIndex++;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Repeats the column-group heading row, so iGroup again sets
                                    // the header depth to three rows.
                                    iGroup = 0;
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        // 0: String nameGroup 1: String nameIindex 2: String nameStopIndex
                                        iGroup = 1;
                                        for (int i = 0; i < listColumnTitleMerge.size(); i++) {
                                            List listGroup = (List) listColumnTitleMerge.get(i);
                                            sheet.mergeCells(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex,
                                                    Integer.parseInt(String.valueOf(listGroup.get(2))), iRowIndex);
                                            sheet.setRowView(iRowIndex, 600);
                                            sheet.addCell(new Label(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex, String.valueOf(listGroup.get(0)), style.HEADER_COL[0]));
                                        }
                                    }

                                    // The header merges and title placement below follow the same
                                    // rules as on the first sheet of the table.
                                    sheet.mergeCells(0, iRowIndex, 0, iRowIndex + 1 + iGroup);
                                    sheet.addCell(new Label(0, iRowIndex, "STT", style.HEADER_COL[0]));
                                    sheet.setColumnView(0, 7);
                                    for (int i = 0; i < listColumnTitle.size(); i++) {
                                        int iGroup1 = 0;
                                        if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                            for (int i2 = 0; i2 < listColumnTitleMerge.size(); i2++) {
                                                List listGroup = (List) listColumnTitleMerge.get(i2);
                                                if (Integer.parseInt(String.valueOf(listGroup.get(1))) <= (i + 1) &&
                                                        (i + 1) <= Integer.parseInt(String.valueOf(listGroup.get(2)))) {
                                                    iGroup1 = 0;
                                                    break;
                                                } else {
                                                    iGroup1 = 1;
                                                }
                                            }
                                        }
                                        if (iGroup1 == 1) {
                                            sheet.mergeCells(i + 1, iRowIndex, i + 1, iRowIndex + 2);
                                            sheet.addCell(new Label(i + 1, iRowIndex, String.valueOf(listColumnTitle.get(i)),
                                                    style.HEADER_COL[0]));
                                        } else {
                                            sheet.mergeCells(i + 1, iRowIndex + iGroup, i + 1, iRowIndex + 1 + iGroup);
                                            sheet.addCell(new Label(i + 1, iRowIndex + iGroup, String.valueOf(listColumnTitle.get(i)),
                                                    style.HEADER_COL[0]));
                                        }
                                        if (listColumnSize != null && listColumnSize.size() >= (i + 1))
                                            sheet.setColumnView(i + 1, Integer.parseInt(String.valueOf(listColumnSize.get(i))));
                                        else
                                            sheet.setColumnView(i + 1, 30);
                                    }
                                    // Moves past the repeated header rows; the next data row
                                    // starts right below them.
                                    iRowIndex++;
                                    iRowIndex++;
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        iRowIndex++;
                                    }
                                } else {
                                    // In Sheet mode the table continues on a new sheet of the same
                                    // workbook, so subtotals of groups begun on earlier sheets can
                                    // still be written there later.
                                    iNumSheet = iNumSheet + 1;
                                    // The overflow sheet is named from the base name and its
                                    // 1-based position: the second sheet with base "Sheet" becomes
                                    // "Sheet2".
                                    out.createSheet(strSubSheetName + String.valueOf(iNumSheet + 1), iNumSheet);
                                    sheet = out.getSheet(iNumSheet);
                                    iRowIndex = 0;
                                    // The heading's title is read from listStrTitle at the new
                                    // sheet index, so that list needs an entry for every sheet
                                    // created, overflow sheets included.
                                    this.fillTitle(sheet, iRowIndex, iNumSheet);
                                    iRowIndex = iRowIndex + 5;
                                    if ((strCompanyName != null && !"".equals(strCompanyName)) || (strDeclarationName != null &&
                                            !"".equals(strDeclarationName))) {
                                        iRowIndex++;
                                    }
                                    if ((strCoporationName != null && !"".equals(strCoporationName)) || (strNationalName != null &&
                                            !"".equals(strNationalName))) {
                                        iRowIndex++;
                                    }
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        iRowIndex++;
                                    }

                                    // The overflow sheet repeats the table's caption and merged
                                    // heading rows exactly as on the table's first sheet.
                                    if (listRsDataTitle != null && listRsDataTitle.size() > 0 && listRsDataTitle.get(ii) != null) {//Chu thich trong RS
                                        sheet.mergeCells(0, iRowIndex, listColumnTitle.size(), iRowIndex + 1);
                                        sheet.addCell(new Label(0, iRowIndex, String.valueOf(listRsDataTitle.get(ii)),
                                                style.LABEL_CELL[1]));
                                        iRowIndex++;
                                        iRowIndex++;
                                    }

                                    // Merge title
                                    if (listMergTitle != null && listMergTitle.size() > 0) {
                                        for (int mergIndex = 0; mergIndex < listMergTitle.size(); mergIndex++) {
                                            MergTitleBO mergTitleBO = listMergTitle.get(mergIndex);
                                            if (mergTitleBO.getSttRS() == ii) {
                                                List listOfListTitleMerge = mergTitleBO.getListOfListTitleMerge();
                                                for (int titleRow = 0; titleRow < listOfListTitleMerge.size(); titleRow++) {
                                                    List listTitleMerge = (List) listOfListTitleMerge.get(titleRow);
                                                    String strOldTitle = "";
                                                    int startColumn = 0;
                                                    for (int titleIndex = 0; titleIndex < listTitleMerge.size(); titleIndex++) {
                                                        if (strOldTitle.equals("")) {
                                                            strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                                        } else {
                                                            if (!String.valueOf(listTitleMerge.get(titleIndex)).equals(strOldTitle)) {
                                                                sheet.mergeCells(startColumn, iRowIndex, titleIndex, iRowIndex);
                                                                sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                                                strOldTitle = String.valueOf(listTitleMerge.get(titleIndex));
                                                                startColumn = titleIndex + 1;
                                                            }
                                                        }
                                                    }
                                                    sheet.mergeCells(startColumn, iRowIndex, listTitleMerge.size(), iRowIndex);
                                                    sheet.addCell(new Label(startColumn, iRowIndex, strOldTitle, style.HEADER_COL[0]));
                                                    iRowIndex++;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // The column-group heading row and the column headers are
                                    // repeated next; without column groups the headers take two
                                    // rows.
                                    iGroup = 0;
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        // 0: String nameGroup 1: String nameIindex 2: String nameStopIndex
                                        iGroup = 1;
                                        for (int i = 0; i < listColumnTitleMerge.size(); i++) {
                                            List listGroup = (List) listColumnTitleMerge.get(i);
                                            sheet.mergeCells(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex,
                                                    Integer.parseInt(String.valueOf(listGroup.get(2))), iRowIndex);
                                            sheet.setRowView(iRowIndex, 600);
                                            sheet.addCell(new Label(Integer.parseInt(String.valueOf(listGroup.get(1))), iRowIndex, String.valueOf(listGroup.get(0)), style.HEADER_COL[0]));
                                        }
                                    }

                                    sheet.mergeCells(0, iRowIndex, 0, iRowIndex + 1 + iGroup);
                                    sheet.addCell(new Label(0, iRowIndex, "STT", style.HEADER_COL[0]));
                                    sheet.setColumnView(0, 7);
                                    for (int i = 0; i < listColumnTitle.size(); i++) {
                                        int iGroup1 = 0;
                                        if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                            for (int i2 = 0; i2 < listColumnTitleMerge.size(); i2++) {
                                                List listGroup = (List) listColumnTitleMerge.get(i2);
                                                if (Integer.parseInt(String.valueOf(listGroup.get(1))) <= (i + 1) &&
                                                        (i + 1) <= Integer.parseInt(String.valueOf(listGroup.get(2)))) {
                                                    iGroup1 = 0;
                                                    break;
                                                } else {
                                                    iGroup1 = 1;
                                                }
                                            }
                                        }

                                        if (iGroup1 == 1) {
                                            sheet.mergeCells(i + 1, iRowIndex, i + 1, iRowIndex + 2);
                                            sheet.addCell(new Label(i + 1, iRowIndex, String.valueOf(listColumnTitle.get(i)),
                                                    style.HEADER_COL[0]));
                                        } else {
                                            sheet.mergeCells(i + 1, iRowIndex + iGroup, i + 1, iRowIndex + 1 + iGroup);
                                            sheet.addCell(new Label(i + 1, iRowIndex + iGroup, String.valueOf(listColumnTitle.get(i)),
                                                    style.HEADER_COL[0]));
                                        }
                                        if (listColumnSize != null && listColumnSize.size() >= (i + 1))
                                            sheet.setColumnView(i + 1, Integer.parseInt(String.valueOf(listColumnSize.get(i))));
                                        else
                                            sheet.setColumnView(i + 1, 30);
                                    }
                                    // Moves past the repeated header rows to the first free data
                                    // row.
                                    iRowIndex++;
                                    iRowIndex++;
                                    if (listColumnTitleMerge != null && listColumnTitleMerge.size() > 0) {
                                        iRowIndex++;
                                    }
                                }
                            }

                            // Levels are checked outermost first. For group columns [region, city]
                            // and rows (N, A), (N, B), (S, C), the first row writes headers N and
                            // A; the second writes header B and fills A's subtotals; the third
                            // writes S, fills N's and B's subtotals, then writes C.
                            if (levelGroup > 0) {
                                int countChanged = 0;

                                for (int k = 0; k < levelGroup; k++) {
                                    // A level counts as changed when no group is open on it, which
                                    // holds on the first row and right after an outer level
                                    // changed, or when this row's value differs from the open
                                    // group's value.
                                    if (String.valueOf(listGroupName.get(k)).equals("") || !String.valueOf(listGroupName.get(
                                            k)).equals(rsDataDetail.getString(String.valueOf(listColumnGroup.get(k))))) {
                                        // countChanged is 1 only for the outermost level that
                                        // changed on this row; the merge runs are closed only
                                        // then, so they are not closed twice on one row.
                                        countChanged++;
                                        // Fill ket qua group cu
                                        String strSpace = "";
                                        // Indentation grows with depth: 2 spaces for level 0, 8
                                        // for level 1, 14 for level 2.
                                        for (int m = 0; m < (k + 1); m++) {
                                            if (m == 0)
                                                strSpace = strSpace + "  ";
                                            else
                                                strSpace = strSpace + "      ";
                                        }
                                        // When minSumColumn is above 0, the header label stops
                                        // at column listColumnTitle.size() - listColumnSum.size(),
                                        // leaving the subtotal cells free. This lines up only when
                                        // the sum columns are the last data columns. With 6 data
                                        // columns and 2 sums, the label spans columns 0-4 and the
                                        // subtotals go to columns 5 and 6.
                                        if (minSumColumn > 0) {
                                            sheet.mergeCells(0, iRowIndex, listColumnTitle.size() - listColumnSum.size(),
                                                    iRowIndex);
                                        } else {
                                            sheet.mergeCells(0, iRowIndex, listColumnTitle.size(), iRowIndex);
                                        }
                                        // The header row shows this row's value for the level, in
                                        // the level's header format.
                                        if (k == 1) {
                                            sheet.addCell(new Label(0, iRowIndex, strSpace + rsDataDetail.getString(String.valueOf(listColumnGroup.get(k))), style.HEADER_ROW2[0]));
                                        } else if (k == 2) {
                                            sheet.addCell(new Label(0, iRowIndex, strSpace + rsDataDetail.getString(String.valueOf(listColumnGroup.get(k))), style.HEADER_ROW3[0]));
                                        } else {
                                            sheet.addCell(new Label(0, iRowIndex, strSpace + rsDataDetail.getString(String.valueOf(listColumnGroup.get(k))), style.HEADER_ROW[0]));
                                        }
                                        // Subtotals are written only when a previous group on this
                                        // level is closing; a level whose name was cleared by an
                                        // outer change has already had its subtotals written by
                                        // that outer level.
                                        if (!String.valueOf(listGroupName.get(k)).equals("")) {
                                            // Merge runs are closed above the new header row so
                                            // that no merged cell spans a group header.
                                            if (countChanged == 1 && isMerge) {
                                                for (int d = 0; d < listColumGroupMerge.size(); d++) {
                                                    int mergeColumn = 0;
                                                    for (int iii = 0; iii < listColumnNameDB.size(); iii++) {
                                                        if (listColumnNameDB.get(iii).equals(listColumGroupMerge.get(d))) {
                                                            mergeColumn = iii;
                                                            break;
                                                        }
                                                    }
                                                    sheet.mergeCells(mergeColumn + 1,
                                                            Integer.parseInt(String.valueOf(listMergeIndex.get(d))),
                                                            mergeColumn + 1, iRowIndex - 1);
                                                    sheet.addCell(new Label(1 + mergeColumn,
                                                            Integer.parseInt(String.valueOf(listMergeIndex.get(d))),
                                                            String.valueOf(listMergeName.get(d)), style.STRING_DATA_CELL[0]));
                                                    listMergeName.set(d, "");
                                                    // The stored start row points at the header row for
                                                    // now; the next data row replaces it, because the
                                                    // empty name sends it through the first-value
                                                    // branch.
                                                    listMergeIndex.set(d, iRowIndex);
                                                }
                                            }
                                            // The closing group's totals go into its own header
                                            // row, which listGroupIndex recorded when the group
                                            // opened.
                                            if (listColumnSum != null && listColumnSum.size() > 0) {
                                                // Fill ket qua neu group cap lon hon
                                                for (int h = 0; h < listColumnSum.size(); h++) {
                                                    String strColumnNameDB = String.valueOf(listColumnSum.get(h));
                                                    int iSheetIndex = iNumSheet;
                                                    int iSTTColumn = 0;
                                                    for (int f = 0; f < listColumnNameDB.size(); f++) {
                                                        if (strColumnNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                                            iSTTColumn = f;
                                                            break;
                                                        }
                                                    }
                                                    if (listSheetGroupIndex != null && listSheetGroupIndex.size() > k) {
                                                        iSheetIndex = Integer.parseInt(String.valueOf(listSheetGroupIndex.get(k)));
                                                    }
                                                    // The header may sit on an earlier sheet after a
                                                    // break; in Sheet mode that sheet is still open in
                                                    // the same workbook and is reached through
                                                    // out.getSheet.
                                                    if (iSheetIndex == iNumSheet) {
                                                        if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                            if (k == 1) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                            } else if (k == 2) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                            } else {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                            }
                                                        } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                            if (k == 1) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                            } else if (k == 2) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                            } else {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                            }
                                                        } else {
                                                            if (k == 1) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                            } else if (k == 2) {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                            } else {
                                                                sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                        Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                        Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                            }
                                                        }
                                                    } else {
                                                        if (strFileOrSheet == null || !"File".equals(strFileOrSheet)) {
                                                            if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                if (k == 1) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                                } else if (k == 2) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                                } else {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                                }
                                                            } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                if (k == 1) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                                } else if (k == 2) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                                } else {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                                }
                                                            } else {
                                                                if (k == 1) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                                } else if (k == 2) {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                                } else {
                                                                    (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // An outer change also closes every deeper group, so
                                            // their current subtotals are written into their own
                                            // header rows here.
                                            if (k < (levelGroup - 1)) {
                                                for (int k1 = k + 1; k1 < levelGroup; k1++) {
                                                    if (listColumnSum != null && listColumnSum.size() > 0) {
                                                        for (int h = 0; h < listColumnSum.size(); h++) {
                                                            String strColumnNameDB = String.valueOf(listColumnSum.get(h));
                                                            int iSTTColumn = 0;
                                                            for (int f = 0; f < listColumnNameDB.size(); f++) {
                                                                if (strColumnNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                                                    iSTTColumn = f;
                                                                    break;
                                                                }
                                                            }
                                                            int iSheetIndex = iNumSheet;
                                                            if (listSheetGroupIndex != null && listSheetGroupIndex.size() > k1) {
                                                                iSheetIndex = Integer.parseInt(String.valueOf(listSheetGroupIndex.get(k1)));
                                                            }
                                                            if (iSheetIndex == iNumSheet) {
                                                                if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                    if (k1 == 1) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[2]));
                                                                    } else if (k1 == 2) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[2]));
                                                                    } else {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[2]));
                                                                    }
                                                                } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                    if (k1 == 1) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[3]));
                                                                    } else if (k1 == 2) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[3]));
                                                                    } else {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[3]));
                                                                    }
                                                                } else {
                                                                    if (k1 == 1) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[1]));
                                                                    } else if (k1 == 2) {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[1]));
                                                                    } else {
                                                                        sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[1]));
                                                                    }
                                                                }
                                                            } else {
                                                                if (strFileOrSheet == null || !"File".equals(strFileOrSheet)) {
                                                                    if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                        if (k1 == 1) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[2]));
                                                                        } else if (k1 == 2) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[2]));
                                                                        } else {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Float.parseFloat(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[2]));
                                                                        }
                                                                    } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                                        if (k1 == 1) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[3]));
                                                                        } else if (k1 == 2) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[3]));
                                                                        } else {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Double.parseDouble(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[3]));
                                                                        }
                                                                    } else {
                                                                        if (k1 == 1) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW2[1]));
                                                                        } else if (k1 == 2) {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW3[1]));
                                                                        } else {
                                                                            (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                                    Integer.parseInt(String.valueOf(listGroupIndex.get(k1))),
                                                                                    Integer.parseInt(String.valueOf(((List) listSumGroup.get(k1)).get(h))), style.HEADER_ROW[1]));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The new group's header row, sheet and value are recorded
                                        // before iRowIndex moves on, so the closing step can find
                                        // them later.
                                        listGroupIndex.set(k, iRowIndex);
                                        listSheetGroupIndex.set(k, iNumSheet);
                                        listGroupName.set(k, rsDataDetail.getString(String.valueOf(listColumnGroup.get(k))));

                                        // Sums are cleared before this row's values are added
                                        // below, so the row that opens a group counts toward the
                                        // new group and not the old one.
                                        if (listColumnSum != null && listColumnSum.size() > 0) {
                                            List listSumSub = (List) listSumGroup.get(k);
                                            for (int l = 0; l < listColumnSum.size(); l++) {
                                                listSumSub.set(l, 0);
                                            }
                                            listSumGroup.set(k, listSumSub);
                                        }
                                        // Deeper levels are cleared to "", so the same loop treats
                                        // each of them as changed and writes their headers on the
                                        // following rows of this pass.
                                        if (k < (levelGroup - 1)) {
                                            for (int k1 = k + 1; k1 < levelGroup; k1++) {
                                                listGroupIndex.set(k1, iRowIndex);
                                                listSheetGroupIndex.set(k1, iNumSheet);
                                                listGroupName.set(k1, "");
                                                if (listColumnSum != null && listColumnSum.size() > 0) {
                                                    List listSumSub = (List) listSumGroup.get(k1);
                                                    for (int l = 0; l < listColumnSum.size(); l++) {
                                                        listSumSub.set(l, 0);
                                                    }
                                                    listSumGroup.set(k1, listSumSub);
                                                }
                                            }
                                        }
                                        // Each changed level uses exactly one header row, so the
                                        // data row lands below all the headers written on this
                                        // pass.
                                        iRowIndex++;
                                    }
                                }
                            }
                            // The grand total and every level's open subtotal get the same value
                            // added, so each level holds the sum of the rows since its group
                            // opened.
                            if (listColumnSum != null && listColumnSum.size() > 0) {
                                for (int j = 0; j < listColumnSum.size(); j++) {
                                    String strColumnNameDB = String.valueOf(listColumnSum.get(j));
                                    int iSTTColumnType = 0;
                                    for (int f = 0; f < listColumnNameDB.size(); f++) {
                                        if (strColumnNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                            iSTTColumnType = f;
                                            break;
                                        }
                                    }
                                    // SQL NULL values are skipped. Values go through their text
                                    // form, so a column whose type is neither Float nor Double
                                    // must hold integer text: "12.5" there throws
                                    // NumberFormatException out of createReport.
                                    if (rsDataDetail.getString(strColumnNameDB) != null) {
                                        if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumnType)))) {
                                            listSum.set(j, Float.parseFloat(String.valueOf(listSum.get(j))) + Float.parseFloat(rsDataDetail.getString(strColumnNameDB)));
                                            for (int l = 0; l < levelGroup; l++) {
                                                List listSumSub = (List) listSumGroup.get(l);
                                                listSumSub.set(j, Float.parseFloat(String.valueOf(listSumSub.get(j))) + Float.parseFloat(rsDataDetail.getString(strColumnNameDB)));
                                                listSumGroup.set(l, listSumSub);
                                            }
                                        } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumnType)))) {
                                            listSum.set(j, Double.parseDouble(String.valueOf(listSum.get(j))) + Double.parseDouble(rsDataDetail.getString(strColumnNameDB)));
                                            for (int l = 0; l < levelGroup; l++) {
                                                List listSumSub = (List) listSumGroup.get(l);
                                                listSumSub.set(j, Double.parseDouble(String.valueOf(listSumSub.get(j))) + Double.parseDouble(rsDataDetail.getString(strColumnNameDB)));
                                                listSumGroup.set(l, listSumSub);
                                            }
                                        } else {
                                            listSum.set(j, Integer.parseInt(String.valueOf(listSum.get(j))) + Integer.parseInt(rsDataDetail.getString(strColumnNameDB)));
                                            for (int l = 0; l < levelGroup; l++) {
                                                List listSumSub = (List) listSumGroup.get(l);
                                                listSumSub.set(j, Integer.parseInt(String.valueOf(listSumSub.get(j))) + Integer.parseInt(rsDataDetail.getString(strColumnNameDB)));
                                                listSumGroup.set(l, listSumSub);
                                            }
                                        }
                                    }
                                }
                            }

                            // The row number goes into column 0 as a numeric cell.
                            soTT++;
                            sheet.addCell(new jxl.write.Number(0, iRowIndex, soTT, style.STRING_DATA_CELL[6]));
                            for (int i = 0; i < listColumnTitle.size(); i++) {
                                isFillNormal = true;
                                // For a merge column the cell is not written row by row; each
                                // run's value is written once, at its first row, when the run
                                // closes.
                                if (isMerge) {
                                    for (int d = 0; d < listColumGroupMerge.size(); d++) {//1 cot
                                        if (listColumnNameDB.get(i).equals(listColumGroupMerge.get(d))) {
                                            isFillNormal = false;
                                            // Starts a run on the table's first row, or when no
                                            // run is open, as after a sheet break or a group
                                            // header, or when the stored value is null from an SQL
                                            // NULL.
                                            if (intRowNum == 1 || listMergeName.get(d) == null || "".equals(String.valueOf(
                                                    listMergeName.get(d)))) {
                                                listMergeName.set(d,
                                                        rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))));
                                                listMergeIndex.set(d, iRowIndex);
                                            } else {
                                                // A different value closes the previous run over its
                                                // rows down to the row above and starts a new run at
                                                // this row.
                                                if (!String.valueOf(listMergeName.get(d)).equals(rsDataDetail.getString(
                                                        String.valueOf(listColumnNameDB.get(i))))) {
                                                    sheet.mergeCells(i + 1, Integer.parseInt(String.valueOf(listMergeIndex.get(d))),
                                                            i + 1, iRowIndex - 1);
                                                    sheet.addCell(new Label(1 + i, Integer.parseInt(String.valueOf(listMergeIndex.get(d))), String.valueOf(listMergeName.get(d)), style.STRING_DATA_CELL[0]));
                                                    listMergeName.set(d, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))));
                                                    listMergeIndex.set(d, iRowIndex);
                                                    // Merge columns listed after this one whose runs
                                                    // began above this row are closed too, so a change
                                                    // in an earlier merge column also splits the later
                                                    // ones.
                                                    for (int pIndex = d + 1; pIndex < listColumGroupMerge.size(); pIndex++) {
                                                        if (Integer.parseInt(String.valueOf(listMergeIndex.get(pIndex))) < iRowIndex) {
                                                            int mergeColumn = 0;
                                                            for (int iii = 0; iii < listColumnNameDB.size(); iii++) {
                                                                if (listColumnNameDB.get(iii).equals(listColumGroupMerge.get(pIndex))) {
                                                                    mergeColumn = iii;
                                                                    break;
                                                                }
                                                            }
                                                            sheet.mergeCells(mergeColumn + 1,
                                                                    Integer.parseInt(String.valueOf(listMergeIndex.get(pIndex))),
                                                                    mergeColumn + 1, iRowIndex - 1);
                                                            sheet.addCell(new Label(1 + mergeColumn,
                                                                    Integer.parseInt(String.valueOf(listMergeIndex.get(pIndex))),
                                                                    String.valueOf(listMergeName.get(pIndex)),
                                                                    style.STRING_DATA_CELL[0]));

                                                            // The later column's run restarts with this row's
                                                            // own value, so when that column's turn comes in
                                                            // this same row it sees no change.
                                                            listMergeName.set(pIndex, rsDataDetail.getString(listColumnNameDB.get(mergeColumn).toString()));
                                                            listMergeIndex.set(pIndex, iRowIndex);
                                                        }
                                                    }
                                                }
                                                // Leaves the merge-column loop after a value
                                                // comparison; the first-value branch instead carries
                                                // on to the lines below, which record the value and
                                                // row before leaving.
                                                break;
                                            }
                                            listMergeName.set(d,
                                                    rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))));
                                            listMergeIndex.set(d, iRowIndex);
                                            break;
                                        }
                                    }
                                }
                                if (isFillNormal) {
                                    addThreshold = 0;
                                    // Any threshold entry for this column that the value reaches
                                    // or passes selects format index 1. A value of "95.5" against
                                    // threshold "90" selects it; text that does not parse as a
                                    // float is printed and leaves the index unchanged.
                                    if (listColumThreshold != null && listColumThreshold.size() > 0) {
                                        for (int jjj = 0; jjj < listColumThreshold.size(); jjj++) {
                                            try {
                                                if (String.valueOf(listColumThreshold.get(jjj)).equals(String.valueOf(listColumnNameDB.get(i)))) {
                                                    if (rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))) != null && Float.parseFloat(rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i)))) >= Float.parseFloat(String.valueOf(listThresholdValue.get(jjj)))) {
                                                        addThreshold = 1;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Column types are matched as exact strings; an unknown type,
                                    // a missing entry or a missing type list writes the value as
                                    // text with format index 0.
                                    if (listColumnType != null && listColumnType.size() >= (i + 1) && listColumnType.get(i) != null) {
                                        if ("Number".equals(String.valueOf(listColumnType.get(i))) || "Int".equals(String.valueOf(listColumnType.get(i))) || "Integer".equals(String.valueOf(listColumnType.get(i)))) {
                                            if (rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))) != null) {
                                                // Math.round turns the double into a long, so 2.5 is
                                                // written as 3 and -2.5 as -2.
                                                sheet.addCell(new jxl.write.Number(1 + i, iRowIndex, Math.round(rsDataDetail.getDouble(String.valueOf(listColumnNameDB.get(i)))), style.INTEGER_DATA_CELL[addThreshold]));
                                            } else {
                                                // A NULL in a numeric column is written as a text
                                                // cell instead of a number.
                                                sheet.addCell(new Label(1 + i, iRowIndex, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))), style.STRING_DATA_CELL[0]));
                                            }
                                        } else if ("Double".equals(String.valueOf(listColumnType.get(i)))) {
                                            if (rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))) != null) {
                                                sheet.addCell(new jxl.write.Number(1 + i, iRowIndex, rsDataDetail.getDouble(String.valueOf(listColumnNameDB.get(i))), style.DOUBLE[addThreshold]));
                                            } else {
                                                sheet.addCell(new Label(1 + i, iRowIndex, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))), style.STRING_DATA_CELL[0]));
                                            }
                                        } else if ("Float".equals(String.valueOf(listColumnType.get(i)))) {
                                            if (rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))) != null) {
                                                sheet.addCell(new jxl.write.Number(1 + i, iRowIndex, rsDataDetail.getDouble(String.valueOf(listColumnNameDB.get(i))), style.FLOAT_DATA_CELL[addThreshold]));
                                            } else {
                                                sheet.addCell(new Label(1 + i, iRowIndex, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))), style.STRING_DATA_CELL[0]));
                                            }
                                        } else {
                                            sheet.addCell(new Label(1 + i, iRowIndex, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))), style.STRING_DATA_CELL[0]));
                                        }
                                    } else {
                                        sheet.addCell(new Label(1 + i, iRowIndex, rsDataDetail.getString(String.valueOf(listColumnNameDB.get(i))), style.STRING_DATA_CELL[0]));
                                    }
                                }
                            }
                            // The counter moves on after every data row, group header rows having
                            // been counted as they were written.
                            iRowIndex = iRowIndex + 1;
                        }

                        // Runs still open at the end of the table are closed down to its last data
                        // row; an empty table has no runs and is skipped.
                        if (isMerge && intRowNum > 0) {
                            for (int d = 0; d < listColumGroupMerge.size(); d++) {
                                int mergeColumn = 0;
                                for (int iii = 0; iii < listColumnNameDB.size(); iii++) {
                                    if (listColumnNameDB.get(iii).equals(listColumGroupMerge.get(d))) {
                                        mergeColumn = iii;
                                        break;
                                    }
                                }
                                sheet.mergeCells(mergeColumn + 1,
                                        Integer.parseInt(String.valueOf(listMergeIndex.get(d))), mergeColumn + 1,
                                        iRowIndex - 1);
                                sheet.addCell(new Label(1 + mergeColumn,
                                        Integer.parseInt(String.valueOf(listMergeIndex.get(d))),
                                        String.valueOf(listMergeName.get(d)), style.STRING_DATA_CELL[0]));
                                listMergeName.set(d, "");
                                listMergeIndex.set(d, iRowIndex);
                            }
                        }


                        // The formula row appears only when the table has rows and at least one
                        // formula entry is non-empty.
                        boolean isFillFormula = false;
                        if (intRowNum > 0) {
                            for (String formula : listColumnFormula) {
                                if (formula != null && !formula.equalsIgnoreCase("")) {
                                    isFillFormula = true;
                                }
                            }
                        }

                        if (isFillFormula) {
                            for (int fmlIndex = 0; fmlIndex < listColumnFormula.size(); fmlIndex++) {
                                String formula = listColumnFormula.get(fmlIndex);
                                if (formula != null && !formula.equalsIgnoreCase("")) {
                                    String columnStr = style.getColumnStr(fmlIndex + 1);
                                    // The range covers the last intRowNum rows above this row in
                                    // 1-based numbers. With intRowNum 10 and iRowIndex 20, the
                                    // data occupy 0-based rows 10-19, so start is 11 and end is
                                    // 20.
                                    int start = iRowIndex - intRowNum + 1;
                                    int end = iRowIndex;
                                    // The entry is used as a function name wrapped around the
                                    // column range; the column letters are for sheet column
                                    // fmlIndex + 1, since data column fmlIndex sits right of the
                                    // STT column. "SUM" over column C gives SUM(C11:C20).
                                    sheet.addCell(new Formula(fmlIndex + 1, iRowIndex, formula + "(" + columnStr + start + ":" + columnStr + end + ")", style.TOTAL_CELL[7]));
                                } else {
                                    // Columns without a formula get empty cells in the total
                                    // format, so the whole row is formatted alike.
                                    sheet.addCell(new Label(fmlIndex + 1, iRowIndex, "", style.TOTAL_CELL[0]));
                                }
                            }
                        }

                        if (isFillFormula) {
                            // Only after "Total" is written does the row counter move past the
                            // formula row.
                            sheet.addCell(new Label(0, iRowIndex, "Total", style.TOTAL_CELL[0]));
                            iRowIndex = iRowIndex + 1;
                        }
                        if (chartBo != null) {
                            try {
                                // A failure while collecting data skips drawing entirely, and the
                                // error label below is written instead.
                                if (!(generateChartError)) {
                                    if (chartBo.getChartType().equalsIgnoreCase("normal")) {
                                        for (int groupIndex = 0; groupIndex < listGroupChart.size(); groupIndex++) {
                                            List<List<TimeSeries>> listTs = listGroupChart.get(groupIndex);
                                            String groupName = listGroupChartName.get(groupIndex);
                                            List<String> listLineName = listofListLineName.get(groupIndex);
                                            for (int drawIndex = 0; drawIndex < drawColumn.size(); drawIndex++) {
                                                // Each chart leaves one blank row above it and then
                                                // takes 17 rows, so 2 groups with 3 draw columns use
                                                // 6 × 18 = 108 rows.
                                                iRowIndex = iRowIndex + 1;
                                                // Every line of a chart gets the same type: the one
                                                // configured for this draw column.
                                                List<String> typeChart = new ArrayList<String>();
                                                String type = lineType.get(drawIndex);
                                                for (String name : listLineName) {
                                                    typeChart.add(type);
                                                }
                                                String kpiName = drawColumnName.get(drawIndex);
                                                String chartTitle = "";
                                                if (groupName != null && !groupName.equalsIgnoreCase("")) {
                                                    chartTitle = groupName + ": " + kpiName;
                                                } else {
                                                    chartTitle = kpiName;
                                                }
                                                // The millisecond time keeps the temp-file prefix
                                                // long enough for File.createTempFile, which rejects
                                                // prefixes under three characters, even for an empty
                                                // title.
                                                String fileName = chartTitle + new Date().getTime();
                                                File fileGraph = File.createTempFile(fileName, ".PNG");
                                                listChartFile.add(fileGraph);
                                                DrawJfreeChart.createChart(
                                                        fileGraph,
                                                        chartTitle,
                                                        listTs.get(drawIndex),
                                                        typeChart, sizeX, sizeY, false);
                                                // The image is anchored at column 1 of the current
                                                // row and spans 6 columns and 17 rows; jxl reads the
                                                // PNG when the workbook is written.
                                                WritableImage chartImage = new WritableImage(1, iRowIndex, 6.0, 17,
                                                        fileGraph);
                                                sheet.addImage(chartImage);
                                                iRowIndex += 17;
                                            }
                                        }
                                    } else if (chartBo.getChartType().equalsIgnoreCase("decode") || chartBo.getChartType().equalsIgnoreCase("full_decode")) {
                                        // One chart per group, with all of that group's lines; the
                                        // title combines the group value and chartBo's title when
                                        // both are non-empty.
                                        for (int groupIndex = 0; groupIndex < listGroupChart.size(); groupIndex++) {
                                            String groupName = listGroupChartName.get(groupIndex);
                                            List<String> listLineName = listofListLineName.get(groupIndex);
                                            iRowIndex = iRowIndex + 1;
                                            String chartTitle = "";
                                            if (groupName != null && !groupName.equalsIgnoreCase("")) {
                                                if (chartBo.getChartTitle() != null && !chartBo.getChartTitle().equalsIgnoreCase("")) {
                                                    chartTitle = groupName + ": " + chartBo.getChartTitle();
                                                } else {
                                                    chartTitle = groupName;
                                                }
                                            } else if (chartBo.getChartTitle() != null && !chartBo.getChartTitle().equalsIgnoreCase("")) {
                                                chartTitle = chartBo.getChartTitle();
                                            }
                                            List<String> typeChart = new ArrayList<String>();
                                            // All lines use the first configured type.
                                            String type = lineType.get(0);
                                            for (String name : listLineName) {
                                                typeChart.add(type);
                                            }
                                            String fileName = chartTitle + new Date().getTime();
                                            File fileGraph = File.createTempFile(fileName, ".PNG");
                                            listChartFile.add(fileGraph);
                                            DrawJfreeChart.createChart(
                                                    fileGraph,
                                                    chartTitle,
                                                    listGroupChart.get(groupIndex).get(0),
                                                    typeChart, sizeX, sizeY, false);
                                            WritableImage chartImage = new WritableImage(1, iRowIndex, 6.0, 17, fileGraph);
                                            sheet.addImage(chartImage);
                                            iRowIndex += 17;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // A failure while drawing stops the remaining charts of this
                                // table, but images already added stay on the sheet.
                                ex.printStackTrace();
                                generateChartError = true;
                            }

                            if (generateChartError) {
                                // The error label sits two rows below whatever was last written
                                // and spans columns 1-5.
                                iRowIndex = iRowIndex + 2;
                                sheet.mergeCells(1, iRowIndex, 5, iRowIndex);
                                sheet.addCell(new Label(1, iRowIndex, "Lỗi trong khi generate biểu đồ", style.STRING_DATA_CELL[0]));
                            }
                        }

                        // After the last row every group still open on each level gets its
                        // subtotals in its header row; groups whose file was closed earlier (sheet
                        // index -1) get nothing.
                        if (intRowNum > 0) {
                            for (int k = 0; k < levelGroup; k++) {//Day ket qua xuong
                                if (listColumnSum != null && listColumnSum.size() > 0) {
                                    for (int h = 0; h < listColumnSum.size(); h++) {
                                        String strColumnNameDB = String.valueOf(listColumnSum.get(h));
                                        int iSTTColumn = 0;
                                        for (int f = 0; f < listColumnNameDB.size(); f++) {
                                            if (strColumnNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                                iSTTColumn = f;
                                                break;
                                            }
                                        }

                                        int iSheetIndex = iNumSheet;
                                        if (listSheetGroupIndex != null && listSheetGroupIndex.size() > k) {
                                            iSheetIndex = Integer.parseInt(String.valueOf(listSheetGroupIndex.get(k)));
                                        }
                                        // Header on the current sheet: its cell is written
                                        // directly; otherwise, in Sheet mode only, through
                                        // out.getSheet for the earlier sheet.
                                        if (iSheetIndex == iNumSheet) {
                                            if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                if (k == 1) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                } else if (k == 2) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                } else {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                }
                                            } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                if (k == 1) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                } else if (k == 2) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                } else {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                }
                                            } else {
                                                if (k == 1) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                } else if (k == 2) {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                } else {
                                                    sheet.addCell(new jxl.write.Number(iSTTColumn + 1,
                                                            Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                            Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                }
                                            }
                                        } else {
                                            if (strFileOrSheet == null || !"File".equals(strFileOrSheet)) {
                                                if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                    if (k == 1) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[2]));
                                                    } else if (k == 2) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[2]));
                                                    } else {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Float.parseFloat(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[2]));
                                                    }
                                                } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumn)))) {
                                                    if (k == 1) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[3]));
                                                    } else if (k == 2) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[3]));
                                                    } else {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Double.parseDouble(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[3]));
                                                    }
                                                } else {
                                                    if (k == 1) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW2[1]));
                                                    } else if (k == 2) {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW3[1]));
                                                    } else {
                                                        (out.getSheet(iSheetIndex)).addCell(new jxl.write.Number(iSTTColumn + 1,
                                                                Integer.parseInt(String.valueOf(listGroupIndex.get(k))),
                                                                Integer.parseInt(String.valueOf(((List) listSumGroup.get(k)).get(h))), style.HEADER_ROW[1]));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The SUM row is written whenever the table has sum columns, even with no
                        // rows, in which case the sums are 0. Its label width follows the same
                        // minSumColumn rule as group header rows.
                        if (listColumnSum != null && listColumnSum.size() > 0) {
                            if (minSumColumn > 0) {
                                sheet.mergeCells(0, iRowIndex, listColumnTitle.size() - listColumnSum.size(), iRowIndex);
                            } else {
                                sheet.mergeCells(0, iRowIndex, listColumnTitle.size(), iRowIndex);
                            }
                            sheet.addCell(new Label(0, iRowIndex, "SUM", style.HEADER_COL[0]));
                            for (int j = 0; j < listColumnSum.size(); j++) {
                                String strColumNameDB = String.valueOf(listColumnSum.get(j));
                                int iSTTColumnType = 0;
                                for (int f = 0; f < listColumnNameDB.size(); f++) {
                                    if (strColumNameDB.equals(String.valueOf(listColumnNameDB.get(f)))) {
                                        iSTTColumnType = f;
                                        break;
                                    }
                                }
                                // Row height 600 is applied to the SUM row once per sum column;
                                // the value is the same each time.
                                sheet.setRowView(iRowIndex, 600);
                                // Grand totals use TOTAL_CELL index 6 for Float, 7 for Double and
                                // 0 for every other type, parsed back from their stored text.
                                if ("Float".equals(String.valueOf(listColumnType.get(iSTTColumnType)))) {
                                    sheet.addCell(new jxl.write.Number(iSTTColumnType + 1, iRowIndex, Float.parseFloat(String.valueOf(listSum.get(j))), style.TOTAL_CELL[6]));
                                } else if ("Double".equals(String.valueOf(listColumnType.get(iSTTColumnType)))) {
                                    sheet.addCell(new jxl.write.Number(iSTTColumnType + 1, iRowIndex, Double.parseDouble(String.valueOf(listSum.get(j))), style.TOTAL_CELL[7]));
                                } else {
                                    sheet.addCell(new jxl.write.Number(iSTTColumnType + 1, iRowIndex, Integer.parseInt(String.valueOf(listSum.get(j))), style.TOTAL_CELL[0]));
                                }
                            }
                        }
                        // Moves past the SUM row; without sum columns this leaves a blank row.
                        iRowIndex++;
                        if (listChart != null && listChart.size() > 0) {
                            for (int i = 0; i < listChart.size(); i++) {
                                ChartBO chartBO = listChart.get(i);
                                if (chartBO.getSttRsData() == ii) {
                                    // A "Bottom" chart's area starts right after the SUM row.
                                    if (chartBO.getStrPositionOfRs().equals("Bottom")) {
                                        listRowIndexChart.set(i, iRowIndex);
                                    }

                                    String strLink = "";
                                    List listColumnNameDBChart = chartBO.getListColumnNameDBChart();
                                    for (int j = 0; j < listColumnNameDBChart.size(); j++) {
                                        for (int k = 0; k < listColumnNameDB.size(); k++) {
                                            if (String.valueOf(listColumnNameDBChart.get(j)).equals(String.valueOf(listColumnNameDB.get(k)))) {
                                                // Each range runs from the first header row to the
                                                // row just above the SUM row, in 1-based numbers:
                                                // headers at 0-based row 7 and the SUM row at
                                                // 0-based row 30 give Sheet!$C$8:$C$30 for column C.
                                                // Ranges use the current sheet name without quotes.
                                                if (j == 0)
                                                    strLink = strLink + strSubSheetName + "!$" + style.getColumnStr(k + 1) + "$" + String.valueOf(Integer.parseInt(String.valueOf(listRowIndexChartStart.get(i))) + 1) + ":$" + style.getColumnStr(k + 1) + "$" + String.valueOf(iRowIndex - 1);
                                                else {
                                                    strLink = strLink + "," + strSubSheetName + "!$" + style.getColumnStr(k + 1) + "$" + String.valueOf(Integer.parseInt(String.valueOf(listRowIndexChartStart.get(i))) + 1) + ":$" + style.getColumnStr(k + 1) + "$" + String.valueOf(iRowIndex - 1);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Only chart columns whose names match a result-set column
                                    // contribute a range; the others are left out of the list.
                                    listLinkRangeChart.set(i, strLink);
                                    // A "Bottom" chart reserves its height plus one row before the
                                    // next table begins.
                                    if (chartBO.getStrPositionOfRs().equals("Bottom")) {
                                        iRowIndex = iRowIndex + chartBO.getHeight() + 1;
                                    }
                                    break;
                                }
                            }
                        }
                        // Leaves one blank row between this table and the next.
                        iRowIndex++;
                    }
                }
            }
            // Writing the workbook also reads every chart image added to it, so the temp files
            // must still exist at this point.
            if (out != null) {
                out.write();
            }
            out.close();
            sheet = null;
            out = null;
            fileOut = null;
            // The path of the first file is returned, not that of the last overflow file.
            return strFolder + strFileName;
        } catch (Exception e) {
            // The exception is printed and passed on; the partly written file is not removed here.
            e.printStackTrace();
            throw e;
        } finally {
            // The chart images are read when the workbook is written, so their temp files go
            // only now. A workbook left open by an exception is closed here.
            for (File fileChart : listChartFile) {
                // Every chart temp file from every table and file is deleted, on success and on
                // failure alike.
                fileChart.delete();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    // Draws the heading block of a sheet from row iRowIndex and changes only the sheet, since the
    // row counter is a local copy. Rows, when used: corporation/national line, company/declaration
    // line, one blank row, the title over two rows, the subtitle, a blank row. sttRS picks the
    // listStrTitle entry, and both widths come from the first table's titles whatever sheet this
    // is.
    public void fillTitle(WritableSheet sheet, int iRowIndex, int sttRS) throws Exception {
        // Every sheet that gets a heading is set to landscape, with 0.5 passed for both margins.
        sheet.setPageSetup(PageOrientation.LANDSCAPE, 0.5, 0.5);
        List listColumnTitle = (List) this.listOfListColumnTitle.get(0);
        // The right-hand texts start three columns before the last data column, but never before
        // column 3: 10 titles give column 7 and a span of 7-10, while 5 titles give 2, which is
        // raised to 3.
        int vitri = listColumnTitle.size() - 3;
        if (vitri <= 2)
            vitri = 3;
        if (strCoporationName != null && !"".equals(strCoporationName)) {
            sheet.mergeCells(0, iRowIndex, 2, iRowIndex);
            sheet.addCell(new Label(0, iRowIndex, strCoporationName, style.LABEL_CELL[0]));
        }
        if (strNationalName != null && !"".equals(strNationalName)) {
            sheet.mergeCells(vitri, iRowIndex, vitri + 3, iRowIndex);
            sheet.addCell(new Label(vitri, iRowIndex, strNationalName, style.LABEL_CELL[0]));
        }
        // The row moves down only when at least one of the two texts was written.
        if ((strCoporationName != null && !"".equals(strCoporationName)) || (strNationalName != null && !"".equals(
                strNationalName))) {
            iRowIndex++;
        }
        if (strCompanyName != null && !"".equals(strCompanyName)) {
            sheet.mergeCells(0, iRowIndex, 2, iRowIndex);
            sheet.addCell(new Label(0, iRowIndex, strCompanyName, style.LABEL_CELL[0]));
        }
        if (strDeclarationName != null && !"".equals(strDeclarationName)) {
            sheet.mergeCells(vitri, iRowIndex, vitri + 3, iRowIndex);
            sheet.addCell(new Label(vitri, iRowIndex, strDeclarationName, style.LABEL_CELL[0]));
        }

        if ((strCompanyName != null && !"".equals(strCompanyName)) || (strDeclarationName != null &&
                !"".equals(strDeclarationName))) {
            iRowIndex++;
        }
        // One blank row always separates the optional lines from the title.
        iRowIndex++;

        int countMerge = 8;
        if (listOfListColumnTitle != null && listOfListColumnTitle.size() > 0) {
            // The title and subtitle span column 0 to the first table's title count, covering the
            // STT column and every data column of that table.
            countMerge = ((List) listOfListColumnTitle.get(0)).size();
        }
        // With a non-empty listStrTitle the title comes from it at index sttRS, which must then
        // exist; otherwise strTitle is used.
        if (sttRS >= 0 && listStrTitle != null && listStrTitle.size() > 0) {
            sheet.addCell(new Label(0, iRowIndex, String.valueOf(listStrTitle.get(sttRS)), style.TITLE_CELL[0]));
        } else {
            sheet.addCell(new Label(0, iRowIndex, strTitle, style.TITLE_CELL[0]));
        }

        // The title is merged over two rows, and that space is what createReport's row arithmetic
        // allows for.
        sheet.mergeCells(0, iRowIndex, countMerge, iRowIndex + 1);
        sheet.setRowView(iRowIndex, 250);
        iRowIndex++;
        iRowIndex++;

        // The subtitle takes one row, followed by one blank row, which together make the fixed
        // part of the block five rows long.
        sheet.mergeCells(0, iRowIndex, countMerge, iRowIndex);
        sheet.addCell(new Label(0, iRowIndex, strSubTitle, style.LABEL_CELL[0]));
        iRowIndex++;
        iRowIndex++;
    }

    // Returns the smallest position of a sum column among the result-set column names, capped at
    // 2, so the result is 0, 1 or 2. Sum columns at positions 4 and 5 give 2; one at position 1
    // gives 1.
    public int getMinInList(List listArray, List listColumnNameDB) {
        int minSumColumn = 2;
        for (int i = 0; i < listArray.size(); i++) {
            // A name that matches no column counts as position 0 and so makes the result 0.
            int sttColumName = 0;
            for (int j = 0; j < listColumnNameDB.size(); j++) {
                if (String.valueOf(listArray.get(i)).equals(String.valueOf(listColumnNameDB.get(j)))) {
                    sttColumName = j;
                    break;
                }
            }
            if (minSumColumn > sttColumName) {
                minSumColumn = sttColumName;
            }
        }
        return minSumColumn;
    }

    public void setStrFileOrSheet(String strFileOrSheet) {
        // Only "File" switches overflow to new workbook files; null keeps overflow on new sheets.
        this.strFileOrSheet = strFileOrSheet;
    }

    public void setStrSubTitle(String strSubTitle) {
        // Written by fillTitle on every sheet, including overflow sheets and files.
        this.strSubTitle = strSubTitle;
    }

    public void setStrTitle(String strTitle) {
        // Used as the title only when listStrTitle is null or empty.
        this.strTitle = strTitle;
    }

    public void setMaxRow(int maxRow) {
        // The limit is checked before each data row, and heading and header rows come on top of
        // it, so a sheet can end a few rows past this value when group headers follow.
        this.maxRow = maxRow;
    }

    public void setSheetName(String sheetName) {
        // Replaced by the first listSheetName entry when that list has entries.
        this.sheetName = sheetName;
    }

    public void setListColumnSize(List listColumnSize) {
        // Entries are read with Integer.parseInt on their text, one per title in order; titles
        // beyond the list get width 30.
        this.listColumnSize = listColumnSize;
    }

    public void setStrFolder(String strFolder) {
        // Must end with a path separator, as it is joined to the file names without one.
        this.strFolder = strFolder;
    }

    public void setStrFileName(String strFileName) {
        // Needs a dot when File-mode overflow can happen, because overflow names are cut at the
        // first dot.
        this.strFileName = strFileName;
    }

    public void setStrCompanyName(String strCompanyName) {
        // Written by fillTitle at the left of the second optional heading line.
        this.strCompanyName = strCompanyName;
    }

    public void setStrCoporationName(String strCoporationName) {
        // Written by fillTitle at the left of the first optional heading line.
        this.strCoporationName = strCoporationName;
    }

    public void setStrDeclarationName(String strDeclarationName) {
        // Written by fillTitle at the right of the second optional heading line.
        this.strDeclarationName = strDeclarationName;
    }

    public void setStrNationalName(String strNationalName) {
        // Written by fillTitle at the right of the first optional heading line.
        this.strNationalName = strNationalName;
    }

    public void setListOfListColumnNameDB(List listOfListColumnNameDB) {
        // One list per result set; each name is used as a column label in ResultSet lookups and
        // matched by its text against the sum, merge, threshold and chart column lists.
        this.listOfListColumnNameDB = listOfListColumnNameDB;
    }

    public void setListOfListColumnTitle(List listOfListColumnTitle) {
        // One list per result set; entry 0 also sets the width of every sheet's heading block.
        this.listOfListColumnTitle = listOfListColumnTitle;
    }

    public void setListOfListColumnType(List listOfListColumnType) {
        // Optional; recognised values are "Number", "Int", "Integer", "Double" and "Float", and
        // anything else is written as text.
        this.listOfListColumnType = listOfListColumnType;
    }

    public void setListRsData(List listRsData) {
        // Each ResultSet is read forward once with next() during createReport.
        this.listRsData = listRsData;
    }

    public void setListRsDataTitle(List listRsDataTitle) {
        // When non-empty it needs an entry per non-null result set; null entries mean no caption.
        this.listRsDataTitle = listRsDataTitle;
    }

    public void setListColumnGroupAndSum(List<GroupAndSumBO> listColumnGroupAndSum) {
        // Entries are matched to tables through getSttRsData.
        this.listColumnGroupAndSum = listColumnGroupAndSum;
    }

    public void setListThreshold(List<ThresholdBO> listThreshold) {
        // Threshold values must parse as floats; columns are matched by name to this table's
        // column names.
        this.listThreshold = listThreshold;
    }

    public void setListOfListColumnTitleMerge(List listOfListColumnTitleMerge) {
        // Each per-table entry is a list of [name, start column, end column] lists, with columns
        // counted as sheet columns.
        this.listOfListColumnTitleMerge = listOfListColumnTitleMerge;
    }

    public void setListNumSheetOfRS(List listNumSheetOfRS) {
        // When non-empty it needs an entry for every result set after the first.
        this.listNumSheetOfRS = listNumSheetOfRS;
    }

    public void setListSheetName(List listSheetName) {
        // Indexed by sheet number; entry 0 names the first sheet.
        this.listSheetName = listSheetName;
    }

    public void setListChart(List<ChartBO> listChart) {
        // Each ChartBO needs a position string, a height and its column names, all read while its
        // table is written.
        this.listChart = listChart;
    }

    public void setListStrTitle(List listStrTitle) {
        // Indexed by sheet index, or by 0 for each overflow file.
        this.listStrTitle = listStrTitle;
    }

    public void setListMergTitle(List<MergTitleBO> listMergTitle) {
        // Entries are matched to tables through getSttRS.
        this.listMergTitle = listMergTitle;
    }

    public List<ChartByJfreeBO> getListChartBo() {
        return listChartBo;
    }

    public void setListChartBo(List<ChartByJfreeBO> listChartBo) {
        // Chart types read are "normal", "decode" and "full_decode", compared ignoring case; any
        // other type collects no data and draws no image.
        this.listChartBo = listChartBo;
    }

    public List<List<String>> getListOfListColumnFormula() {
        return listOfListColumnFormula;
    }

    public void setListOfListColumnFormula(List<List<String>> listOfListColumnFormula) {
        // Each inner list holds one entry per data column; a non-empty entry is used as the
        // function name of that column's total formula.
        this.listOfListColumnFormula = listOfListColumnFormula;
    }

    // Maps 0 to "A" through 24 to "Y". Every other value, including 25 and above and negatives,
    // gives "Z". Chart links use ExcelReportUtil.getColumnStr, which goes on past Z.
    public String getColumnNameFromSTT(int stt) {
        if (stt == 0)
            return "A";
        else if (stt == 1)
            return "B";
        else if (stt == 2)
            return "C";
        else if (stt == 3)
            return "D";
        else if (stt == 4)
            return "E";
        else if (stt == 5)
            return "F";
        else if (stt == 6)
            return "G";
        else if (stt == 7)
            return "H";
        else if (stt == 8)
            return "I";
        else if (stt == 9)
            return "J";
        else if (stt == 10)
            return "K";
        else if (stt == 11)
            return "L";
        else if (stt == 12)
            return "M";
        else if (stt == 13)
            return "N";
        else if (stt == 14)
            return "O";
        else if (stt == 15)
            return "P";
        else if (stt == 16)
            return "Q";
        else if (stt == 17)
            return "R";
        else if (stt == 18)
            return "S";
        else if (stt == 19)
            return "T";
        else if (stt == 20)
            return "U";
        else if (stt == 21)
            return "V";
        else if (stt == 22)
            return "W";
        else if (stt == 23)
            return "X";
        else if (stt == 24)
            return "Y";
        else
            return "Z";
    }
}
