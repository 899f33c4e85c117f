/*
 * Declares a report builder that receives titles, folder, file name, sheet settings, column lists,
 * result data, thresholds, merged titles and chart settings through setters, then builds the
 * report with createReport. Only method signatures are fixed here. The raw List parameters leave
 * element types to each implementation.
 */
package JalvaNia;

import java.util.List;

public interface ReportExcelInterface {
    
    /**
     * Returns a String and may throw any Exception; what the String holds is left to the
     * implementation.
     */
    public String createReport() throws Exception;
    
    public void setStrFileOrSheet(String strFileOrSheet);
    
    public void setStrSubTitle(String strSubTitle);
    
    public void setStrTitle(String strTitle);
    
    public void setMaxRow(int maxRow);
    
    public void setSheetName(String sheetName);
    
    public void setListColumnSize(List listColumnSize);
    
    public void setStrFolder(String strFolder);
    
    public void setStrFileName(String strFileName);
    
    public void setStrCompanyName(String strCompanyName);
    
    public void setStrCoporationName(String strCoporationName);
    
    public void setStrDeclarationName(String strDeclarationName);
    
    public void setStrNationalName(String strNationalName);
    
    /**
     * Raw lists of lists. In ReportCSV.writeCsv, the same-named column-name and column-title lists
     * are read by result-set index.
     */
    public void setListOfListColumnNameDB(List listOfListColumnNameDB);
    
    public void setListOfListColumnTitle(List listOfListColumnTitle);
    
    public void setListOfListColumnType(List listOfListColumnType);
    
    public void setListRsData(List listRsData);
    
    public void setListRsDataTitle(List listRsDataTitle);
    
    public void setListColumnGroupAndSum(List<GroupAndSumBO> listColumnGroupAndSum);
    
    public void setListThreshold(List<ThresholdBO> listThreshold);
    
    public void setListOfListColumnTitleMerge(List listOfListColumnTitleMerge);
    
    public void setListNumSheetOfRS(List listNumSheetOfRS);
    
    public void setListSheetName(List listSheetName);
    
    public void setListChart(List<ChartBO> listChart);
    
    public void setListStrTitle(List listStrTitle);
    public void setListMergTitle(List<MergTitleBO> listMergTitle);
    
    /**
     * Along with getListOfListColumnFormula, the only values this interface lets a caller read
     * back.
     */
    public List<ChartByJfreeBO> getListChartBo();
    public void setListChartBo(List<ChartByJfreeBO> listChartBo);
    
    public List<List<String>> getListOfListColumnFormula();
    public void setListOfListColumnFormula(List<List<String>> listOfListColumnFormula);
}
