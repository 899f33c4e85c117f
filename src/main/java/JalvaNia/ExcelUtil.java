/*
 * Copies the cell values and merged regions of one POI HSSF sheet into another, row by row,
 * keeping each cell's position and value type.
 */
package JalvaNia;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

public class ExcelUtil {

    // Copies every row and cell of sheet into newSheet at the same positions, each with its value
    // and type, and then the merged regions of sheet.
    public static void copySheets(HSSFSheet newSheet, HSSFSheet sheet) {
        // getRow gives null for rows that hold nothing, so those are skipped. A row that already
        // exists in newSheet is reused, so its cells in other columns are kept.
        for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            HSSFRow newRow = newSheet.getRow(i) != null ? newSheet.getRow(i) : newSheet.createRow(i);
            // getLastCellNum is one past the last cell, hence the strict bound. An empty row gives
            // -1 for both ends, so the loop does not run.
            for (int j = row.getFirstCellNum(); j < row.getLastCellNum(); j++) {
                HSSFCell cell = row.getCell(j);
                if (cell == null) {
                    continue;
                }
                HSSFCell newCell = newRow.getCell(j) != null ? newRow.getCell(j) : newRow.createCell(j);
                // Only the value and its type are copied, not the cell style. Formulas are copied
                // as text and parsed again in newSheet, and error or blank cells become blank.
                switch (cell.getCellType()) {
                    case STRING:
                        newCell.setCellValue(cell.getStringCellValue());
                        break;
                    case NUMERIC:
                        newCell.setCellValue(cell.getNumericCellValue());
                        break;
                    case BOOLEAN:
                        newCell.setCellValue(cell.getBooleanCellValue());
                        break;
                    case FORMULA:
                        newCell.setCellFormula(cell.getCellFormula());
                        break;
                    default:
                        newCell.setBlank();
                        break;
                }
            }
        }
        // Regions are added by their coordinates, so they land over the cells copied above.
        for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
            newSheet.addMergedRegion(sheet.getMergedRegion(i));
        }
    }
}
