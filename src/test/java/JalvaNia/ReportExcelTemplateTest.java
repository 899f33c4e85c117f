/*
 * Checks ReportExcelTemplate, which merges a previously written data workbook into a template
 * workbook. Before each test, jxl writes a template with a Summary sheet and an empty Data sheet,
 * and ReportChart writes r.xls from two rows. createReport must append the data sheet as a hidden
 * copy after the template's sheets and throw, leaving no output, when there is no template.
 * copyFile must instead fill the template's own Data sheet, keep its formula and force
 * recalculation, or return false when the data file is missing.
 */
package JalvaNia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

public class ReportExcelTemplateTest extends ReportTestBase {

    private ReportExcelTemplate template;

    @Before
    public void writeTemplateAndData() throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(new File(folder + "template.xls"));
        book.createSheet("Summary", 0).addCell(new Label(0, 0, "Calls"));
        book.createSheet("Data", 1);
        // jxl cells are (column, row) from zero, so this formula sits in B1. It sums C8:C9, where
        // the test data lands: row a at index 7 is sheet row 8 and row b at index 8 is row 9.
        book.getSheet(0).addCell(new Formula(1, 0, "SUM(Data!C8:C9)"));
        book.write();
        book.close();
        // The two rows give a=5 and b=7, so the Summary formula totals 12 once recalculated.
        report(query("SELECT * FROM (VALUES ('a', 5), ('b', 7)) T(NAME, CALLS)"), list("NAME", "CALLS"),
                list("String", "Integer")).createReport();

        template = new ReportExcelTemplate();
        template.setStrFolder(folder);
        template.setStrFileName("out.xls");
        template.setTempFile(folder + "template.xls");
        template.setDataFile(folder + "r.xls");
        // The template sheet named "Data" is the one copyFile fills.
        template.setListAddName(list("Data"));
    }

    @Test
    public void createReportAppendsTheDataSheetsHidden() throws Exception {
        assertEquals(folder + "out.xls", template.createReport());

        Workbook out = Workbook.getWorkbook(new File(folder + "out.xls"));
        // The two template sheets come first, then the appended copy, which keeps the same name.
        assertArrayEquals(new String[] {"Summary", "Data", "Data"}, out.getSheetNames());
        assertEquals("Calls", out.getSheet(0).getCell(0, 0).getContents());
        Sheet copy = out.getSheet(2);
        assertTrue(copy.isHidden());
        // The report title "T" sits in the second row of column A, and data rows start at row
        // index 7.
        assertEquals("T", copy.getCell(0, 1).getContents());
        assertEquals("b", copy.getCell(1, 8).getContents());
        assertEquals("7", copy.getCell(2, 8).getContents());
    }

    @Test
    public void createReportWithoutATemplateThrows() throws Exception {
        template.setTempFile("");
        try {
            template.createReport();
            fail();
        } catch (Exception expected) {
            // A failed run must leave no partial output file behind.
            assertFalse(new File(folder + "out.xls").exists());
        }
    }

    @Test
    public void copyFileFillsTheNamedTemplateSheetAndForcesRecalculation() throws Exception {
        assertTrue(template.copyFile());

        // POI reads the file here because the formula text and the recalculation flags are
        // checked.
        HSSFWorkbook out = new HSSFWorkbook(new FileInputStream(folder + "out.xls"));
        assertEquals(2, out.getNumberOfSheets());
        assertEquals("SUM(Data!C8:C9)", out.getSheet("Summary").getRow(0).getCell(1).getCellFormula());
        HSSFSheet data = out.getSheet("Data");
        assertEquals("T", data.getRow(1).getCell(0).getStringCellValue());
        assertEquals("b", data.getRow(8).getCell(1).getStringCellValue());
        assertEquals(7, data.getRow(8).getCell(2).getNumericCellValue(), 0);
        // Column A of a data row holds a number equal to its position: the second row, b, holds 2.
        assertEquals(2, data.getRow(8).getCell(0).getNumericCellValue(), 0);
        assertTrue(data.getNumMergedRegions() > 0);
        // The flag is set on both sheets so that the Summary total is recomputed from the copied
        // data when the file is opened.
        assertTrue(out.getSheet("Summary").getForceFormulaRecalculation());
        assertTrue(data.getForceFormulaRecalculation());
    }

    @Test
    public void copyFileWithAMissingDataFileReturnsFalse() {
        template.setDataFile(folder + "missing.xls");
        // A missing data file is reported as false, not as an exception.
        assertFalse(template.copyFile());
    }
}
