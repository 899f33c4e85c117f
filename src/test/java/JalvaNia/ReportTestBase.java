/*
 * Gives each report test a fresh unnamed in-memory H2 connection and a temporary folder path
 * ending in a separator, both set up before each test and the connection closed after it. Helpers
 * run SQL, return live result sets, build a ReportChart for one result set writing r.xls, and read
 * a sheet back with jxl.
 */
package JalvaNia;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** An in-memory H2 database that hands the reports real ResultSets, and a folder for their files. */
public abstract class ReportTestBase {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Connection conn;
    protected String folder;

    @Before
    public void openDatabase() throws Exception {
        // "jdbc:h2:mem:" with no name opens a private database that only this connection sees and
        // that vanishes when it closes.
        conn = DriverManager.getConnection("jdbc:h2:mem:");
        folder = tmp.getRoot().getAbsolutePath() + File.separator;
    }

    @After
    public void closeDatabase() throws Exception {
        conn.close();
    }

    protected void execute(String sql) throws Exception {
        conn.createStatement().execute(sql);
    }

    /**
     * The Statement is left open so the returned ResultSet stays readable until the connection
     * closes.
     */
    protected ResultSet query(String sql) throws Exception {
        return conn.createStatement().executeQuery(sql);
    }

    /** A report of one result set in folder/r.xls, titled "T" and "S", with no name rows. */
    protected ReportChart report(ResultSet rs, List<String> names, List<String> types) {
        ReportChart report = new ReportChart();
        report.setStrFolder(folder);
        report.setStrFileName("r.xls");
        report.setStrTitle("T");
        report.setStrSubTitle("S");
        report.setListRsData(list(rs));
        report.setListOfListColumnNameDB(list(names));
        // The database names double as column titles.
        report.setListOfListColumnTitle(list(names));
        report.setListOfListColumnType(list(types));
        return report;
    }

    /**
     * The sheet index counts from zero, and the workbook is read from the current test folder.
     */
    protected Sheet sheet(String fileName, int index) throws Exception {
        return Workbook.getWorkbook(new File(folder + fileName)).getSheet(index);
    }

    /**
     * Returns a modifiable raw ArrayList, so one helper serves wherever a List of any element type
     * is expected.
     */
    protected static List list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }
}
