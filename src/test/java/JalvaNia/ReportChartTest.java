/*
 * Builds .xls reports through ReportChart and ReportExcelInterface with helpers from
 * ReportTestBase, then reads them back with jxl. The tests check cell positions, merges, cell
 * types, column widths and highlight colours. They also cover group subtotals, formula totals,
 * several sheets, and splitting at maxRow onto new sheets or numbered files. The last ones cover
 * chart images, rows reserved for Excel charts, and the removal of old .xls files before a run.
 */
package JalvaNia;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import jxl.Cell;
import jxl.CellType;
import jxl.Range;
import jxl.Sheet;

import org.junit.Test;

public class ReportChartTest extends ReportTestBase {

    /**
     * Gives the bottom-right corner, as "column,row", of the merged range whose top-left is the
     * given cell, or null when no range starts there.
     */
    private static String merged(Sheet sheet, int column, int row) {
        for (Range range : sheet.getMergedCells()) {
            if (range.getTopLeft().getColumn() == column && range.getTopLeft().getRow() == row) {
                return range.getBottomRight().getColumn() + "," + range.getBottomRight().getRow();
            }
        }
        return null;
    }

    @Test
    public void typedTableReport() throws Exception {
        execute("CREATE TABLE P (NAME VARCHAR(10), AGE INT, SCORE DOUBLE, RATE REAL, NOTE VARCHAR(10))");
        execute("INSERT INTO P VALUES ('Ann', 31, 1234.5, 0.25, 'x'), ('Bob', NULL, NULL, NULL, NULL)");
        ReportExcelInterface report = report(query("SELECT * FROM P ORDER BY NAME"),
                list("NAME", "AGE", "SCORE", "RATE", "NOTE"), list("String", "Integer", "Double", "Float", "String"));
        report.setStrCoporationName("Corp");
        report.setStrNationalName("Nation");
        report.setStrCompanyName("Company");
        report.setStrDeclarationName("Decl");
        report.setListRsDataTitle(list("Caption"));
        MergTitleBO mergTitle = new MergTitleBO();
        mergTitle.setListOfListTitleMerge(list(list("P", "P", "F", "F", "F")));
        report.setListMergTitle(list(mergTitle));
        report.setListOfListColumnTitleMerge(list(list(list("Figures", 3, 4))));
        report.setListColumnSize(list(20, 8));

        assertEquals(folder + "r.xls", report.createReport());

        // Layout traced from the asserts: the four names fill rows 0-1, and the title at row 3 is
        // merged to column 5 (STT plus five data columns) down to row 4. The subtitle is at row 5,
        // the caption spans rows 7-8, and the merge titles are at row 9, "P" over columns 0-2 and
        // "F" over columns 3-5.
        Sheet sheet = sheet("r.xls", 0);
        assertEquals("Corp", sheet.getCell(0, 0).getContents());
        assertEquals("Nation", sheet.getCell(3, 0).getContents());
        assertEquals("Company", sheet.getCell(0, 1).getContents());
        assertEquals("Decl", sheet.getCell(3, 1).getContents());
        assertEquals("T", sheet.getCell(0, 3).getContents());
        assertEquals("5,4", merged(sheet, 0, 3));
        assertEquals("S", sheet.getCell(0, 5).getContents());
        assertEquals("Caption", sheet.getCell(0, 7).getContents());
        assertEquals("5,8", merged(sheet, 0, 7));
        assertEquals("P", sheet.getCell(0, 9).getContents());
        assertEquals("2,9", merged(sheet, 0, 9));
        assertEquals("F", sheet.getCell(3, 9).getContents());
        assertEquals("5,9", merged(sheet, 3, 9));
        // The group title "Figures" covers sheet columns 3-4, SCORE and RATE, on the header's
        // first row, with their names one row below. A column outside any group, such as NAME, is
        // one cell merged over all three header rows, 10-12.
        assertEquals("Figures", sheet.getCell(3, 10).getContents());
        assertEquals("4,10", merged(sheet, 3, 10));
        assertEquals("STT", sheet.getCell(0, 10).getContents());
        assertEquals("0,12", merged(sheet, 0, 10));
        assertEquals("NAME", sheet.getCell(1, 10).getContents());
        assertEquals("1,12", merged(sheet, 1, 10));
        assertEquals("SCORE", sheet.getCell(3, 11).getContents());
        assertEquals("3,12", merged(sheet, 3, 11));
        // getSize()/256 is the width in characters. STT is 7, the listed sizes 20 and 8 go to data
        // columns 1 and 2, and later columns get 30.
        assertEquals(7, sheet.getColumnView(0).getSize() / 256);
        assertEquals(20, sheet.getColumnView(1).getSize() / 256);
        assertEquals(8, sheet.getColumnView(2).getSize() / 256);
        assertEquals(30, sheet.getColumnView(3).getSize() / 256);

        // Data starts at row 13, under the three header rows. STT is a number cell, and each typed
        // column gives a number cell.
        Cell[] ann = sheet.getRow(13);
        assertEquals(CellType.NUMBER, ann[0].getType());
        assertEquals("1", ann[0].getContents());
        assertEquals("Ann", ann[1].getContents());
        assertEquals(CellType.NUMBER, ann[2].getType());
        assertEquals(31.0, ((jxl.NumberCell) ann[2]).getValue(), 0);
        assertEquals(1234.5, ((jxl.NumberCell) ann[3]).getValue(), 0);
        assertEquals(0.25, ((jxl.NumberCell) ann[4]).getValue(), 1e-6);
        assertEquals(CellType.LABEL, ann[5].getType());
        Cell[] bob = sheet.getRow(14);
        // Bob's NULLs become empty label cells, in numeric columns too, not zero numbers.
        for (int column = 2; column <= 5; column++) {
            assertEquals(CellType.LABEL, bob[column].getType());
            assertEquals("", bob[column].getContents());
        }
    }

    @Test
    public void eachColumnGroupTitlesItsOwnColumns() throws Exception {
        ReportChart report = report(
                query("SELECT * FROM (VALUES ('N', 'C1', 'd', 1, 2.5, 0.5)) T(REGION, CELL, DT, CALLS, RATE, OK)"),
                list("REGION", "CELL", "DT", "CALLS", "RATE", "OK"),
                list("String", "String", "String", "Integer", "Double", "Float"));
        // Each triple is a title and its first and last sheet column, with STT at column 0, so
        // "Values" covers DT, CALLS and RATE at columns 4-6.
        report.setListOfListColumnTitleMerge(list(list(list("Place", 1, 2), list("Values", 4, 6))));
        report.createReport();

        Sheet sheet = sheet("r.xls", 0);
        int row = sheet.findCell("STT").getRow();
        assertEquals("Place", sheet.getCell(1, row).getContents());
        assertEquals("2," + row, merged(sheet, 1, row));
        assertEquals("Values", sheet.getCell(4, row).getContents());
        assertEquals("6," + row, merged(sheet, 4, row));
        assertEquals("CELL", sheet.getCell(2, row + 1).getContents());
        assertEquals("RATE", sheet.getCell(5, row + 1).getContents());
        // DT at column 3 is in neither group, so its name stays on the group-title row.
        assertEquals("DT", sheet.getCell(3, row).getContents());
    }

    private static double number(Sheet sheet, int column, int row) {
        return ((jxl.NumberCell) sheet.getCell(column, row)).getValue();
    }

    /**
     * Row trace: N header at 7 with 1+2+4 = 7, C1 at 8 with 3, data 1 and 2 at 9-10, C2 at 11 with
     * 4, its data at 12, S at 13 and C3 at 14 with 8, data at 15, SUM at 16 with 15. Group labels
     * are indented by level, two spaces for the outer group and eight for the inner.
     */
    @Test
    public void groupsSumsAndMergedColumns() throws Exception {
        execute("CREATE TABLE T (REGION VARCHAR(10), CELL VARCHAR(10), KIND VARCHAR(10), CALLS INT)");
        execute("INSERT INTO T VALUES ('N', 'C1', 'a', 1), ('N', 'C1', 'a', 2), ('N', 'C2', 'a', 4), ('S', 'C3', 'b', 8)");
        ReportChart report = report(query("SELECT * FROM T ORDER BY REGION, CELL, CALLS"),
                list("REGION", "CELL", "KIND", "CALLS"), list("String", "String", "String", "Integer"));
        GroupAndSumBO group = new GroupAndSumBO();
        group.setListColumGroup(list("REGION", "CELL"));
        group.setListColumSum(list("CALLS"));
        group.setListColumGroupMerge(list("KIND"));
        report.setListColumnGroupAndSum(list(group));
        report.createReport();

        Sheet sheet = sheet("r.xls", 0);
        // header rows: level 0 at 7 and 13, level 1 at 8, 11 and 14, each with its subtotal
        assertEquals("  N", sheet.getCell(0, 7).getContents());
        assertEquals("3,7", merged(sheet, 0, 7));
        assertEquals(7, number(sheet, 4, 7), 0);
        assertEquals("        C1", sheet.getCell(0, 8).getContents());
        assertEquals(3, number(sheet, 4, 8), 0);
        assertEquals(4, number(sheet, 4, 11), 0);
        assertEquals("  S", sheet.getCell(0, 13).getContents());
        assertEquals(8, number(sheet, 4, 13), 0);
        assertEquals("        C3", sheet.getCell(0, 14).getContents());
        assertEquals(8, number(sheet, 4, 14), 0);
        // STT keeps counting across group headers, so the row at 12 is the third data row.
        assertEquals(3, number(sheet, 0, 12), 0);
        assertEquals(2, number(sheet, 4, 10), 0);
        // the KIND run of the first group is one merged cell, cut at the next group header
        assertEquals("a", sheet.getCell(3, 9).getContents());
        assertEquals("3,10", merged(sheet, 3, 9));
        assertEquals("", sheet.getCell(3, 10).getContents());
        assertEquals("a", sheet.getCell(3, 12).getContents());
        assertEquals("b", sheet.getCell(3, 15).getContents());
        assertEquals("SUM", sheet.getCell(0, 16).getContents());
        assertEquals(15, number(sheet, 4, 16), 0);
    }

    @Test
    public void thresholdHighlightsCellsAtOrAboveIt() throws Exception {
        ReportChart report = report(query("SELECT * FROM (VALUES ('a', 9), ('b', 10), ('c', 11)) T(NAME, CALLS)"),
                list("NAME", "CALLS"), list("String", "Integer"));
        ThresholdBO threshold = new ThresholdBO();
        threshold.setListColumThreshold(list("CALLS"));
        threshold.setListThresholdValue(list("10"));
        report.setListThreshold(list(threshold));
        report.createReport();

        Sheet sheet = sheet("r.xls", 0);
        jxl.format.Colour normal = sheet.getCell(2, 7).getCellFormat().getBackgroundColour();
        assertNotEquals(normal, sheet.getCell(2, 8).getCellFormat().getBackgroundColour());
        assertEquals(sheet.getCell(2, 8).getCellFormat().getBackgroundColour(),
                sheet.getCell(2, 9).getCellFormat().getBackgroundColour());
        // The NAME cell of a highlighted row keeps the normal background, because the threshold
        // lists only CALLS.
        assertEquals(normal, sheet.getCell(1, 9).getCellFormat().getBackgroundColour());
    }

    @Test
    public void formulaTotalRow() throws Exception {
        ReportChart report = report(query("SELECT * FROM (VALUES ('a', 1, 2), ('b', 3, 4), ('c', 5, 6)) T(NAME, X, Y)"),
                list("NAME", "X", "Y"), list("String", "Integer", "Integer"));
        report.setListOfListColumnFormula(list(list("", "SUM", "MAX")));
        report.createReport();

        Sheet sheet = sheet("r.xls", 0);
        assertEquals("Total", sheet.getCell(0, 10).getContents());
        assertEquals("", sheet.getCell(1, 10).getContents());
        // Data rows 7-9 are A1 rows 8-10, and column 2 is C. The Total row comes straight after
        // the data, at row 10.
        assertEquals("SUM(C8:C10)", ((jxl.FormulaCell) sheet.getCell(2, 10)).getFormula());
        assertEquals("MAX(D8:D10)", ((jxl.FormulaCell) sheet.getCell(3, 10)).getFormula());
    }

    @Test
    public void resultSetsGoOnTheirNamedSheets() throws Exception {
        ReportChart report = report(query("SELECT 'a' AS NAME"), list("NAME"), list("String"));
        List data = list(query("SELECT 'a' AS NAME"), query("SELECT 'b' AS NAME"));
        report.setListRsData(data);
        report.setListOfListColumnNameDB(list(list("NAME"), list("NAME")));
        report.setListOfListColumnTitle(list(list("Name"), list("Name")));
        report.setListOfListColumnType(list(list("String"), list("String")));
        report.setListNumSheetOfRS(list(0, 1));
        report.setListSheetName(list("First", "Second"));
        report.setListStrTitle(list("T1", "T2"));
        report.createReport();

        Sheet first = sheet("r.xls", 0);
        assertEquals("First", first.getName());
        assertEquals("T1", first.getCell(0, 1).getContents());
        assertEquals("a", first.getCell(1, 7).getContents());
        Sheet second = sheet("r.xls", 1);
        assertEquals("Second", second.getName());
        assertEquals("T2", second.getCell(0, 1).getContents());
        assertEquals("b", second.getCell(1, 7).getContents());
    }

    /**
     * Three one-column-plus-STT rows under a merge title, with "A" over columns 0-1 and "B" over
     * column 2.
     */
    private ReportChart threeRowsWithMergeTitle(int maxRow) throws Exception {
        ReportChart report = report(query("SELECT * FROM (VALUES ('a', 1), ('b', 2), ('c', 3)) T(NAME, X)"),
                list("NAME", "X"), list("String", "Integer"));
        MergTitleBO mergTitle = new MergTitleBO();
        mergTitle.setListOfListTitleMerge(list(list("A", "B")));
        report.setListMergTitle(list(mergTitle));
        report.setMaxRow(maxRow);
        return report;
    }

    @Test
    public void maxRowBreaksTheTableOntoANewSheet() throws Exception {
        threeRowsWithMergeTitle(10).createReport();

        Sheet first = sheet("r.xls", 0);
        assertEquals("1,5", merged(first, 0, 5));
        assertEquals("2,5", merged(first, 2, 5));
        assertEquals("b", first.getCell(1, 9).getContents());
        Sheet second = sheet("r.xls", 1);
        assertEquals("Sheet2", second.getName());
        assertEquals("2,5", merged(second, 2, 5));
        assertEquals("STT", second.getCell(0, 6).getContents());
        assertEquals(3, number(second, 0, 8), 0);
        assertEquals("c", second.getCell(1, 8).getContents());
    }

    @Test
    public void maxRowWithFileModeBreaksTheTableIntoNumberedFiles() throws Exception {
        ReportChart report = threeRowsWithMergeTitle(10);
        report.setStrFileOrSheet("File");
        assertEquals(folder + "r.xls", report.createReport());

        assertEquals(1, jxl.Workbook.getWorkbook(new File(folder + "r.xls")).getNumberOfSheets());
        assertEquals("b", sheet("r.xls", 0).getCell(1, 9).getContents());
        Sheet next = sheet("r-2.xls", 0);
        assertEquals("Sheet2", next.getName());
        assertEquals("T", next.getCell(0, 1).getContents());
        assertEquals("2,5", merged(next, 2, 5));
        assertEquals(3, number(next, 0, 8), 0);
        assertEquals("c", next.getCell(1, 8).getContents());
    }

    /** Seven rows grouped by the given columns with CALLS summed, eleven rows a page. */
    private ReportChart sevenGroupedRows(List groupColumns) throws Exception {
        execute("CREATE TABLE T (ID INT, REGION VARCHAR(10), CELL VARCHAR(10), CALLS INT)");
        execute("INSERT INTO T VALUES (1, 'North', 'C1', 1), (2, 'North', 'C1', 2), (3, 'North', 'C2', 4),"
                + " (4, 'North', 'C2', 8), (5, 'North', 'C2', 16), (6, 'South', 'C3', 32), (7, 'South', 'C3', 64)");
        ReportChart report = report(query("SELECT REGION, CELL, CALLS FROM T ORDER BY ID"),
                list("REGION", "CELL", "CALLS"), list("String", "String", "Integer"));
        report.setListOfListColumnTitle(list(list("Region", "Cell", "Calls")));
        GroupAndSumBO group = new GroupAndSumBO();
        group.setListColumGroup(groupColumns);
        group.setListColumSum(list("CALLS"));
        report.setListColumnGroupAndSum(list(group));
        report.setMaxRow(11);
        return report;
    }

    @Test
    public void innerSubtotalsAfterASheetBreakGoToTheirOwnHeaderRows() throws Exception {
        sevenGroupedRows(list("REGION", "CELL")).createReport();

        assertEquals("  North", sheet("r.xls", 0).getCell(0, 7).getContents());
        assertEquals("31", sheet("r.xls", 0).getCell(3, 7).getContents());
        assertEquals(3, number(sheet("r.xls", 0), 3, 8), 0);
        Sheet second = sheet("r.xls", 1);
        assertEquals("        C2", second.getCell(0, 7).getContents());
        assertEquals(28, number(second, 3, 7), 0);
        assertEquals(96, number(sheet("r.xls", 2), 3, 7), 0);
    }

    @Test
    public void fileModeSubtotalsStayInTheFileOfTheirGroupHeader() throws Exception {
        ReportChart report = sevenGroupedRows(list("REGION"));
        report.setStrFileOrSheet("File");
        report.createReport();

        // the flush gives North's subtotal so far; later files keep their headers and data cells
        assertEquals(7, number(sheet("r.xls", 0), 3, 7), 0);
        // Only data rows have a number in column 0 (their STT), so this adds every data value once
        // across the three files: 1+2+...+64 = 127.
        double data = 0;
        for (String name : new String[]{"r.xls", "r-2.xls", "r-3.xls"}) {
            Sheet sheet = sheet(name, 0);
            assertEquals("Calls", sheet.getCell(3, 5).getContents());
            for (int row = 7; row < sheet.getRows(); row++) {
                if (sheet.getCell(0, row).getType() == CellType.NUMBER) {
                    data += number(sheet, 3, row);
                }
            }
        }
        assertEquals(127, data, 0);
        // The grand total ends the last file, right under its single row at 7.
        assertEquals("SUM", sheet("r-3.xls", 0).getCell(0, 8).getContents());
        assertEquals(127, number(sheet("r-3.xls", 0), 3, 8), 0);
    }

    /**
     * Charts plot over time column D, are labelled by CELL, and draw the first draw column as a
     * line and the second as bars.
     */
    private static ChartByJfreeBO chart(String type, List drawColumn, List drawColumnName) {
        ChartByJfreeBO chart = new ChartByJfreeBO();
        chart.setChartType(type);
        chart.setChartTitle("Calls");
        chart.setTimeColumn("D");
        chart.setLabelColumn("CELL");
        chart.setDrawColumn(drawColumn);
        chart.setDrawColumnName(drawColumnName);
        chart.setDrawType(list("line", "bar"));
        return chart;
    }

    /**
     * Two regions, each with two dated rows. D is not a displayed column, so the table has four
     * data rows at 7-10.
     */
    private ReportChart chartReport(ChartByJfreeBO chart) throws Exception {
        execute("CREATE TABLE T (D DATE, REGION VARCHAR(10), CELL VARCHAR(10), CALLS INT, DROPS INT)");
        execute("INSERT INTO T VALUES ('2026-12-01', 'N', 'C1', 5, 1), ('2026-12-02', 'N', 'C1', 7, 2),"
                + " ('2026-12-01', 'S', 'C2', 3, 0), ('2026-12-02', 'S', 'C2', 4, 1)");
        ReportChart report = report(query("SELECT * FROM T ORDER BY REGION, D"),
                list("REGION", "CELL", "CALLS", "DROPS"), list("String", "String", "Integer", "Integer"));
        report.setListChartBo(list(chart));
        return report;
    }

    @Test
    public void normalChartsArePlacedUnderTheTablePerGroupAndDrawColumn() throws Exception {
        ChartByJfreeBO chart = chart("normal", list("CALLS", "DROPS"), list("Calls", "Drops"));
        chart.setGroupColumn("REGION");
        chartReport(chart).createReport();

        Sheet sheet = sheet("r.xls", 0);
        assertEquals(4, sheet.getNumberOfImages());
        for (int i = 0; i < 4; i++) {
            jxl.Image image = sheet.getDrawing(i);
            assertEquals(1, image.getColumn(), 0);
            assertEquals(12 + 18 * i, image.getRow(), 0);
            assertEquals(17, image.getHeight(), 0);
        }
    }

    @Test
    public void decodeChartDrawsOneChartPerGroupFromDatedColumns() throws Exception {
        ChartByJfreeBO chart = chart("decode", list("CALLS", "DROPS"), list("01/12/2026", "02/12/2026"));
        chart.setGroupColumn("REGION");
        chart.setLabelColumn("D");
        chartReport(chart).createReport();

        Sheet sheet = sheet("r.xls", 0);
        assertEquals(2, sheet.getNumberOfImages());
        assertEquals(12, sheet.getDrawing(0).getRow(), 0);
        assertEquals(30, sheet.getDrawing(1).getRow(), 0);
    }

    @Test
    public void badChartInputLeavesTheErrorLabelAndTheTable() throws Exception {
        // A draw column name that is not a date stops the chart. The table stays, with 4 in the
        // last data row, and the fixed error text is at row 13, merged across columns 1-5.
        chartReport(chart("decode", list("CALLS"), list("not a date"))).createReport();

        Sheet sheet = sheet("r.xls", 0);
        assertEquals(0, sheet.getNumberOfImages());
        assertEquals(4, number(sheet, 3, 10), 0);
        assertEquals("L\u1ed7i trong khi generate bi\u1ec3u \u0111\u1ed3", sheet.getCell(1, 13).getContents());
        assertEquals("5,13", merged(sheet, 1, 13));
    }

    @Test
    public void excelChartsReserveRowsAboveOrBelowTheirTables() throws Exception {
        ReportChart report = report(null, list("NAME"), list("String"));
        report.setListRsData(list(query("SELECT * FROM (VALUES ('a'), ('b')) T(NAME)"), query("SELECT 'c' AS NAME")));
        report.setListOfListColumnNameDB(list(list("NAME"), list("NAME")));
        report.setListOfListColumnTitle(list(list("Name"), list("Name")));
        report.setListOfListColumnType(list(list("String"), list("String")));
        ChartBO bottom = new ChartBO();
        bottom.setStrPositionOfRs("Bottom");
        bottom.setHeight(10);
        bottom.setListColumnNameDBChart(list("NAME"));
        ChartBO top = new ChartBO();
        top.setSttRsData(1);
        top.setStrPositionOfRs("Top");
        top.setHeight(4);
        top.setListColumnNameDBChart(list("NAME"));
        report.setListChart(list(bottom, top));
        report.createReport();

        Sheet sheet = sheet("r.xls", 0);
        // The first table's data sits at rows 7-8, so 11 reserved rows, then 5 more above the
        // second table, put that table's header at 27 and c at 29.
        assertEquals("b", sheet.getCell(1, 8).getContents());
        // without charts the second table would start at row 11: 11 rows below, 5 above
        assertEquals("STT", sheet.getCell(0, 27).getContents());
        assertEquals("c", sheet.getCell(1, 29).getContents());
    }

    @Test
    public void xlsFilesOlderThanThreeMinutesAreDeletedBeforeTheReport() throws Exception {
        File old = tmp.newFile("old.xls");
        File fresh = tmp.newFile("fresh.xls");
        File text = tmp.newFile("old.txt");
        old.setLastModified(System.currentTimeMillis() - 200000);
        text.setLastModified(System.currentTimeMillis() - 200000);
        report(query("SELECT 'a' AS NAME"), list("NAME"), list("String")).createReport();

        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertTrue(text.exists());
        assertTrue(new File(folder + "r.xls").exists());
    }
}
