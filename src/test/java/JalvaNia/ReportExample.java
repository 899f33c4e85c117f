/*
 * Builds one in-memory H2 table of six call counts and sends the same query to two writers: an
 * Excel report set up to group and sum by region and to draw one line chart, then a text export
 * through ReportCSV. The Excel report gets parallel lists: a name list, a title list and a type
 * list for each result set, plus the group and chart settings. Each printed line is the path a
 * writer hands back.
 */
package JalvaNia;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a grouped traffic report with a SUM row and a line chart per region, then the same rows as
 * a zipped text file, from a small in-memory H2 table. Run it with
 * mvn -B -q test-compile exec:java -Dexec.mainClass=JalvaNia.ReportExample -Dexec.classpathScope=test
 */
public class ReportExample {

    public static void main(String[] args) throws Exception {
        // The trailing separator matters because file names are appended straight onto this
        // string, as on the last print line.
        String folder = new File("target/example").getAbsolutePath() + File.separator;
        // A named in-memory database lives only while a connection to it is open.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
        Statement st = conn.createStatement();
        st.execute("CREATE TABLE TRAFFIC (DAY_DATE DATE, REGION VARCHAR(20), CELL VARCHAR(20), CALLS INT)");
        st.execute("INSERT INTO TRAFFIC VALUES ('2026-12-01', 'North', 'C1', 120), ('2026-12-02', 'North', 'C1', 135),"
                + " ('2026-12-01', 'North', 'C2', 80), ('2026-12-02', 'North', 'C2', 95),"
                + " ('2026-12-01', 'South', 'C3', 60), ('2026-12-02', 'South', 'C3', 72)");
        // Rows come back ordered by region, then cell, then day, so both North cells come before
        // South.
        String sql = "SELECT DAY_DATE, REGION, CELL, CALLS FROM TRAFFIC ORDER BY REGION, CELL, DAY_DATE";

        List<String> names = Arrays.asList("DAY_DATE", "REGION", "CELL", "CALLS");
        List<String> titles = Arrays.asList("Day", "Region", "Cell", "Calls");

        GroupAndSumBO group = new GroupAndSumBO();
        group.setSttRsData(0);
        group.setListColumGroup(Arrays.asList("REGION"));
        group.setListColumSum(Arrays.asList("CALLS"));

        ChartByJfreeBO chart = new ChartByJfreeBO();
        chart.setChartType("normal");
        chart.setTimeColumn("DAY_DATE");
        chart.setGroupColumn("REGION");
        chart.setLabelColumn("CELL");
        chart.setDrawColumn(Arrays.asList("CALLS"));
        chart.setDrawColumnName(Arrays.asList("Calls"));
        chart.setDrawType(Arrays.asList("line"));

        ReportExcelInterface report = new ReportChart();
        report.setStrFolder(folder);
        report.setStrFileName("traffic.xls");
        report.setStrTitle("Traffic by region");
        report.setStrSubTitle("December 2026");
        // Each outer list holds one entry per result set; the inner lists line up by column
        // position.
        report.setListOfListColumnNameDB(Arrays.asList(names));
        report.setListOfListColumnTitle(Arrays.asList(titles));
        // DAY_DATE is typed "String" here even though the column is a SQL DATE.
        report.setListOfListColumnType(Arrays.asList(Arrays.asList("String", "String", "String", "Integer")));
        report.setListRsData(Arrays.asList(st.executeQuery(sql)));
        report.setListColumnGroupAndSum(Arrays.asList(group));
        report.setListChartBo(Arrays.asList(chart));
        System.out.println(report.createReport());

        List data = new ArrayList();
        // A fresh statement is used because re-executing a JDBC Statement closes its current
        // ResultSet, which the Excel report was given.
        data.add(conn.createStatement().executeQuery(sql));
        // The column lists are passed as ArrayList copies rather than the fixed-size Arrays.asList
        // views.
        String zip = new ReportCSV().writeCsv(folder, "traffic", "Traffic by region", "December 2026",
                Arrays.asList(new ArrayList<String>(names)), Arrays.asList(new ArrayList<String>(titles)), data);
        System.out.println(folder + zip);
        // Closing the only connection discards the in-memory database.
        conn.close();
    }
}
