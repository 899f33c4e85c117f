/*
 * Builds the jxl cell formats one report workbook writes with: a bold 14-point title, labels, grey
 * column headers, three colour bands of group header rows, bordered data cells in normal and
 * highlighted pairs, and bold total cells. The constructor fills the public arrays, partly through
 * fillGroupRow and fillDataCell. Every format is made by format, which combines a font, an
 * optional number display, an optional background and an optional thin border. Some slots share
 * one format object, and slots the constructor never fills stay null.
 */
package JalvaNia;

import jxl.CellReferenceHelper;
import jxl.biff.DisplayFormat;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * The cell formats of one workbook. jxl ties a format to the workbook that first uses it, so every
 * workbook gets its own instance.
 */
public class ExcelReportUtil {

    public WritableCellFormat[] TITLE_CELL = new WritableCellFormat[1];
    /**
     * [0] is a centred label in the normal font and [1] a bold label at the default alignment;
     * neither has a border.
     */
    public WritableCellFormat[] LABEL_CELL = new WritableCellFormat[2];
    /**
     * Column headers are bold on grey, centred, bordered and wrapped, so a long title breaks into
     * lines inside its cell.
     */
    public WritableCellFormat[] HEADER_COL = new WritableCellFormat[1];
    // Group header rows: [0] label, [1] integer, [2] Float and [3] Double subtotal.
    public WritableCellFormat[] HEADER_ROW = new WritableCellFormat[4];
    /**
     * Same four-slot layout as HEADER_ROW on light green; HEADER_ROW3 below uses the normal font
     * on light turquoise.
     */
    public WritableCellFormat[] HEADER_ROW2 = new WritableCellFormat[4];
    public WritableCellFormat[] HEADER_ROW3 = new WritableCellFormat[4];
    // [0] text cells, [6] the STT number.
    public WritableCellFormat[] STRING_DATA_CELL = new WritableCellFormat[7];
    // [0] a normal cell, [1] a cell at or above its threshold.
    public WritableCellFormat[] INTEGER_DATA_CELL = new WritableCellFormat[2];
    /**
     * Same normal and highlight pair as INTEGER_DATA_CELL, with the thousands float display;
     * DOUBLE gets its own objects with the same look.
     */
    public WritableCellFormat[] FLOAT_DATA_CELL = new WritableCellFormat[2];
    public WritableCellFormat[] DOUBLE = new WritableCellFormat[2];
    // [0] label and integer total, [6] Float total, [7] Double total and formulas.
    public WritableCellFormat[] TOTAL_CELL = new WritableCellFormat[8];

    /**
     * The two fonts are shared by every format built from them.
     */
    public ExcelReportUtil() {
        WritableFont normal = new WritableFont(WritableFont.ARIAL, 10);
        WritableFont bold = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
        // The checked WriteException is rethrown unchecked, so the constructor declares nothing
        // and a failure leaves no half-built instance.
        try {
            TITLE_CELL[0] = format(new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD), null, null, false);
            TITLE_CELL[0].setAlignment(Alignment.CENTRE);
            LABEL_CELL[0] = format(normal, null, null, false);
            LABEL_CELL[0].setAlignment(Alignment.CENTRE);
            LABEL_CELL[1] = format(bold, null, null, false);
            HEADER_COL[0] = format(bold, null, Colour.GREY_25_PERCENT, true);
            HEADER_COL[0].setAlignment(Alignment.CENTRE);
            HEADER_COL[0].setWrap(true);
            fillGroupRow(HEADER_ROW, bold, Colour.LIGHT_ORANGE);
            fillGroupRow(HEADER_ROW2, bold, Colour.LIGHT_GREEN);
            fillGroupRow(HEADER_ROW3, normal, Colour.LIGHT_TURQUOISE);
            STRING_DATA_CELL[0] = format(normal, null, null, true);
            STRING_DATA_CELL[6] = format(normal, NumberFormats.INTEGER, null, true);
            STRING_DATA_CELL[6].setAlignment(Alignment.CENTRE);
            fillDataCell(INTEGER_DATA_CELL, normal, NumberFormats.THOUSANDS_INTEGER);
            fillDataCell(FLOAT_DATA_CELL, normal, NumberFormats.THOUSANDS_FLOAT);
            fillDataCell(DOUBLE, normal, NumberFormats.THOUSANDS_FLOAT);
            TOTAL_CELL[0] = format(bold, NumberFormats.THOUSANDS_INTEGER, null, true);
            TOTAL_CELL[6] = format(bold, NumberFormats.THOUSANDS_FLOAT, null, true);
            // Slots [6] and [7] are one object, so a change made through either slot shows in
            // both.
            TOTAL_CELL[7] = TOTAL_CELL[6];
        } catch (WriteException e) {
            throw new IllegalStateException(e);
        }
    }

    // A 0-based column index as A1 letters: 0 "A", 25 "Z", 26 "AA".
    public String getColumnStr(int column) {
        // jxl does the conversion; for example, 27 gives "AB".
        return CellReferenceHelper.getColumnReference(column);
    }

    /**
     * The label slot has no number display; the numeric slots get thousands grouping, with two
     * decimals for the float slots.
     */
    private static void fillGroupRow(WritableCellFormat[] row, WritableFont font, Colour background)
            throws WriteException {
        row[0] = format(font, null, background, true);
        row[1] = format(font, NumberFormats.THOUSANDS_INTEGER, background, true);
        row[2] = format(font, NumberFormats.THOUSANDS_FLOAT, background, true);
        // The Double slot aliases the Float slot rather than holding a copy.
        row[3] = row[2];
    }

    private static void fillDataCell(WritableCellFormat[] cells, WritableFont font, DisplayFormat display)
            throws WriteException {
        cells[0] = format(font, display, null, true);
        // The second format of a pair differs only in its rose background, which marks a value at
        // or above its threshold.
        cells[1] = format(font, display, Colour.ROSE, true);
    }

    private static WritableCellFormat format(WritableFont font, DisplayFormat display, Colour background,
            boolean border) throws WriteException {
        // With no display, jxl uses its default General number format. Every format is vertically
        // centred, and the background and the thin border on all sides are added only when asked
        // for.
        WritableCellFormat format = display == null ? new WritableCellFormat(font) : new WritableCellFormat(font, display);
        format.setVerticalAlignment(VerticalAlignment.CENTRE);
        if (background != null) {
            format.setBackground(background);
        }
        if (border) {
            format.setBorder(Border.ALL, BorderLineStyle.THIN);
        }
        return format;
    }
}
