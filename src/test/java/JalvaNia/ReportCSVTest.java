/*
 * Runs ReportCSV.writeCsv on in-memory queries from ReportTestBase. It checks the returned zip
 * name and the exact text inside the zip, and it checks that a missing column raises SQLException.
 */
package JalvaNia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

public class ReportCSVTest extends ReportTestBase {

    @Test
    public void writesTabSeparatedTextZippedUnderTheReportName() throws Exception {
        // The expected text is the title, a blank line, the subtitle, a header row led by STT,
        // rows numbered from 1, and a final blank line. Each line is tab-separated, a NULL becomes
        // an empty field, and the accented name checks UTF-8 output.
        String zip = new ReportCSV().writeCsv(tmp.getRoot().getPath(), "calls", "Title", "Sub",
                list(list("NAME", "CALLS")), list(list("Name", "Calls")),
                list(query("SELECT * FROM (VALUES ('Hà Nội', 5), ('b', NULL)) T(NAME, CALLS)")));

        assertEquals("calls.zip", zip);
        try (ZipFile file = new ZipFile(new File(tmp.getRoot(), zip))) {
            ZipEntry entry = file.getEntry("calls.txt");
            InputStream in = file.getInputStream(entry);
            // The buffer is sized from the entry, and read is looped because one call may return
            // fewer bytes than asked.
            byte[] bytes = new byte[(int) entry.getSize()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            assertEquals("Title\n\nSub\nSTT\tName\tCalls\n1\tHà Nội\t5\n2\tb\t\n\n",
                    new String(bytes, StandardCharsets.UTF_8));
        }
    }

    @Test(expected = SQLException.class)
    public void throwsWhenAColumnIsMissing() throws Exception {
        // The query yields only NAME, so the CALLS column asked for is missing.
        new ReportCSV().writeCsv(tmp.getRoot().getPath(), "calls", "Title", "Sub",
                list(list("NAME", "CALLS")), list(list("Name", "Calls")), list(query("SELECT 'a' AS NAME")));
    }
}
