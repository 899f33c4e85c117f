/*
 * Exports one or more JDBC result sets as a single tab-separated UTF-8 text report and packs it
 * into a zip beside it. The text gets an optional title row, a blank row and an optional subtitle
 * row. Then comes one block per result set: a header row, numbered data rows and a blank row. Once
 * the text is flushed, it is read back and streamed into a single zip entry.
 */
package JalvaNia;

import com.csvreader.CsvWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReportCSV {

    /**
     * Writes a tab-separated UTF-8 .txt, zips it to reportName.zip in the same folder and returns
     * that zip name. Any Exception or Error is printed and rethrown to the caller. The three lists
     * are index-aligned: ResultSet i uses title list i and column list i.
     */
    public String writeCsv(String exportFolder, String reportName, String title, String subtitle, List listOfListColumnNameDB,
            List listOfListColumnTitle, List<ResultSet> listData) throws Exception {
        String fileDownloadFileName = "";
        CsvWriter csvWriter = null;
        ZipOutputStream out = null;

        try {
            // The text file stays on disk after zipping; its path is built again below for reading
            // back.
            FileOutputStream f = new FileOutputStream(exportFolder + File.separator + reportName + ".txt");
            csvWriter = new CsvWriter(f, '\t', Charset.forName("UTF-8"));

            if (!"".equals(title)) {
                csvWriter.write(title);
                csvWriter.endRecord();
            }

            // Always written, so the title row, when present, is followed by one empty row.
            csvWriter.endRecord();

            if (!"".equals(subtitle)) {
                csvWriter.write(subtitle);
                csvWriter.endRecord();
            }

            for (int i = 0; i < listData.size(); i++) {
                ResultSet rs = listData.get(i);

                ArrayList arrColumnTitle = (ArrayList) listOfListColumnTitle.get(i);
                // The first header cell is the fixed "STT" column, which holds the running row
                // number in the data rows.
                csvWriter.write("STT");
                for (int j = 0; j < arrColumnTitle.size(); j++) {
                    csvWriter.write(arrColumnTitle.get(j).toString());
                }
                csvWriter.endRecord();

                ArrayList arrColumnNameDB = (ArrayList) listOfListColumnNameDB.get(i);
                // Numbering restarts for each result set: blocks of 3 and 2 rows are numbered 1 to
                // 3 and then 1 to 2.
                int stt = 1;
                while (rs.next()) {
                    csvWriter.write(String.valueOf(stt));
                    for (int j = 0; j < arrColumnNameDB.size(); j++) {
                        // Values are read by column label, in the order of list i, so that list
                        // must match the title list for the columns to line up. Each result set is
                        // read forward to its end.
                        csvWriter.write(rs.getString(arrColumnNameDB.get(j).toString()));
                    }
                    csvWriter.endRecord();
                    stt++;
                }

                csvWriter.endRecord();
            }
            // The writer is still open here; flushing pushes its text into the file before that
            // file is read back for the zip.
            csvWriter.flush();

            String textPath = exportFolder + File.separator + reportName + ".txt";
            String zipPath = exportFolder + File.separator + reportName + ".zip";

            File outFile = new File(zipPath);
            File inFile = new File(textPath);

            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));

            BufferedInputStream in = new BufferedInputStream(new FileInputStream(textPath), 1000);
            byte[] data = new byte[1000];
            // The entry is named after the text file alone, without the folder path.
            out.putNextEntry(new ZipEntry(inFile.getName()));

            int count;
            while ((count = in.read(data, 0, 1000)) != -1) {
                out.write(data, 0, count);
            }
            in.close();

            // Only the file name is returned; the caller must join it with exportFolder.
            fileDownloadFileName = reportName + ".zip";

            out.closeEntry();
            out.flush();

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } catch (Error ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (csvWriter != null) {
                csvWriter.close();
            }
            if (out != null) {
                out.close();
            }
        }

        return fileDownloadFileName;
    }
}
