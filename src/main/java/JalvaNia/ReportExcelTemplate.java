/*
 * Builds an Excel file at strFolder + strFileName from a template workbook and a data workbook, by
 * one of two independent routes. createReport uses jxl: it copies the template in memory, appends
 * a copy of every data sheet as a new hidden sheet named from listAddName, then writes. copyFile
 * uses Apache POI: it pastes data sheet i into the existing template sheet named
 * listAddName.get(i), marks every sheet for formula recalculation and writes. Both routes read
 * tempFile, dataFile, strFolder, strFileName and listAddName, which must be set first through the
 * setters.
 */
package JalvaNia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.CellFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ReportExcelTemplate {

	private ExcelReportUtil style = new ExcelReportUtil();
	/**
	 * Joined to strFileName with no separator, so it must end with one.
	 */
	String strFolder;
	String strFileName;
	String tempFile;
	String dataFile;
	/**
	 * Names in data-sheet order. createReport needs one name per data sheet; copyFile looks up
	 * template sheets by these names.
	 */
	List<String> listAddName;

	public String createReport() throws Exception {
		WritableWorkbook out = null;
		WritableWorkbook sourceWorkBook = null;
		WritableSheet[] sourceSheet = null;
		WritableSheet targetSheet = null;
		Workbook workbook = null;
		Workbook template = null;

		try {
			// Remove old files from the storage folder
			try {
				// Kiem tra thu muc - neu khong co thi se tu dong tao
				FileUtil.forceFolderExist(strFolder);
				// tự dong xoa file cũ
				FileUtil.deleteOldFile(strFolder, "*.xls", 180000);
			} catch (Exception ex) {
				// Folder setup and cleanup failures are only printed; the report is still
				// attempted.
				ex.printStackTrace();
			}
			// Checked before opening, so a missing template path fails with its own message.
			if (tempFile == null || tempFile.isEmpty()) {
				throw new Exception("File khong mo duoc file excel tempplate");
			}

			// Mở file template
			template = Workbook.getWorkbook(new File(tempFile));
			// The template is copied into an in-memory workbook. The real target file is set only
			// just before write. New settings, as jxl's createWorkbook(File, Workbook) gives: the
			// template's own write-access name does not fit its record in a UTF-8 JVM.
			out = Workbook.createWorkbook(new ByteArrayOutputStream(), template, new WorkbookSettings());

			if (out != null) {
				// The data workbook is copied into a writable in-memory workbook so its sheets can
				// be read through getWritableCell in copySheet.
				workbook = Workbook.getWorkbook(new File(dataFile));
				sourceWorkBook = Workbook.createWorkbook(new ByteArrayOutputStream(), workbook);
				sourceSheet = sourceWorkBook.getSheets();

				for (int i = 0; i < sourceSheet.length; i++) {
					// Each copy is appended after the existing sheets: a template with 2 sheets
					// and data with 3 sheets gets new sheets at indexes 2, 3 and 4.
					targetSheet = out.createSheet(listAddName.get(i), out
							.getNumberOfSheets());

					copySheet(sourceSheet[i], targetSheet);
						targetSheet.getSettings().setHidden(true);
				}
			}

			// The target file is set only now, so nothing reaches disk until write.
			out.setOutputFile(new File(strFolder + strFileName));
			out.write();

			return strFolder + strFileName;
		} catch (Exception ec) {
			ec.printStackTrace();
			throw ec;
		} finally {
			// Runs on success and failure alike; out is closed only after write, and template
			// last, as noted below.
			if (workbook != null) {
				workbook.close();
				workbook = null;
			}

			if (out != null) {
				out.close();
				out = null;
			}

			if (sourceWorkBook != null) {
				sourceWorkBook.close();
				sourceWorkBook = null;
			}

			// Closed only after write: the copy still reads the template's charts then.
			if (template != null) {
				template.close();
			}
		}
	}

	/**
	 * Returns true after writing the file. Returns false on any Exception, which is printed rather
	 * than thrown.
	 */
	public boolean copyFile() {
		HSSFWorkbook template = null;
		HSSFWorkbook dataBook = null;
		HSSFSheet sourceSheet = null;
		HSSFSheet targetSheet = null;

		try {

			template = new HSSFWorkbook(new FileInputStream(tempFile));
			dataBook = new HSSFWorkbook(new FileInputStream(dataFile));

			int numOfSheetData = dataBook.getNumberOfSheets();

			// Name i pairs with data sheet i; names past the last data sheet are skipped, and
			// their template sheets stay as they are.
			for (int i = 0; i < listAddName.size(); i++) {
				targetSheet = template.getSheet(listAddName.get(i));
				if (i < numOfSheetData) {
					sourceSheet = dataBook.getSheetAt(i);
					ExcelUtil.copySheets(targetSheet, sourceSheet);
				}
			}

			int numSheet = template.getNumberOfSheets();

			// Every sheet is flagged so formulas recalculate on opening and pick up the pasted
			// data.
			for (int i = 0; i < numSheet; i++) {
				sourceSheet = template.getSheetAt(i);
				sourceSheet.setForceFormulaRecalculation(true);
			}

			// false overwrites any existing file; try-with-resources closes the stream.
			try (FileOutputStream fileOut = new FileOutputStream(strFolder
					+ strFileName, false)) {
				template.write(fileOut);
			}
			return true;

		} catch (FileNotFoundException e) {
			System.out.println("==> File Not found");
		} catch (IOException e) {
			System.out.println("==> IO Exception");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only clears the local references.
			template = null;
			dataBook = null;
			sourceSheet = null;
			targetSheet = null;
		}
		return false;
	}

	/**
	 * Copies each position in the source's rows-by-columns grid to the same cell of the target.
	 * Each copy gets a new WritableCellFormat built from the source format, not the source format
	 * object itself. Only cell contents and formats are copied, and a WriteException from addCell
	 * stops the copy.
	 */
	public void copySheet(WritableSheet sourceSheet, WritableSheet targetSheet)
			throws WriteException {
		WritableCell readCell = null;
		WritableCell newCell = null;
		CellFormat readFormat = null;
		CellFormat newFormat = null;

		int numRows = sourceSheet.getRows();
		int numCols = sourceSheet.getColumns();

		for (int i = 0; i < numRows; i++) {
			for (int j = 0; j < numCols; j++) {
				// jxl addresses cells as (column, row)
				readCell = sourceSheet.getWritableCell(j, i);
				readFormat = readCell.getCellFormat();

				newCell = readCell.copyTo(j, i);
				if (readFormat != null) {
					newFormat = new WritableCellFormat(readFormat);
					newCell.setCellFormat(newFormat);
				}

				targetSheet.addCell(newCell);
			}
		}
	}

	public void setStrFolder(String strFolder) {
		this.strFolder = strFolder;
	}

	public void setStrFileName(String strFileName) {
		this.strFileName = strFileName;
	}

	public List<String> getListAddName() {
		return listAddName;
	}

	public void setListAddName(List<String> listAddName) {
		this.listAddName = listAddName;
	}

	public ExcelReportUtil getStyle() {
		return style;
	}

	public void setStyle(ExcelReportUtil style) {
		this.style = style;
	}

	public String getDataFile() {
		return dataFile;
	}

	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}

	public String getTempFile() {
		return tempFile;
	}

	public void setTempFile(String tempFile) {
		this.tempFile = tempFile;
	}

}
