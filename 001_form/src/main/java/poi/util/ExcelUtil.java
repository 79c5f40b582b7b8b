/*
 * Builds an HSSF (.xls) workbook with one header row and then one row per data map, and can stream
 * it to an HTTP response as a download. Header and data columns both follow the iteration order of
 * the fields map, so an ordered map such as LinkedHashMap fixes the columns.
 */
package poi.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel 导出
 */
public class ExcelUtil {

	/**
	 * 生成工作簿：第一行为字段描述，其后每行一条数据
	 * @param title 工作表名
	 * @param rowCount 数据行数
	 * @param fields 字段名 → 字段描述（按顺序成列）
	 * @param rows 数据行（Map，按字段名取值）
	 */
	public static HSSFWorkbook exportExcel(String title, int rowCount, Map<String, String> fields, List rows) {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet(title);
		HSSFRow header = sheet.createRow(0);
		int col = 0;
		// Header cells take the descriptions (the map values). The data loop below walks keySet in
		// the same order, so each value lands under its own description.
		for (String comment : fields.values()) {
			header.createCell(col++).setCellValue(comment);
		}
		// Stops at the smaller of rowCount and the list size, so a rowCount of 0 gives a sheet
		// with only the header. Data row i is written to sheet row i + 1.
		for (int i = 0; i < rowCount && i < rows.size(); i++) {
			Map<?, ?> data = (Map<?, ?>) rows.get(i);
			HSSFRow row = sheet.createRow(i + 1);
			col = 0;
			for (String field : fields.keySet()) {
				// A null row map or an absent key gives an empty cell. Every value is written as
				// its toString text, so numbers become text cells.
				Object value = data == null ? null : data.get(field);
				row.createCell(col++).setCellValue(value == null ? "" : value.toString());
			}
		}
		return workbook;
	}

	/**
	 * 作为 fileName.xls 下载
	 */
	public static void downloadExcel(HSSFWorkbook workbook, String fileName, HttpServletResponse response)
			throws IOException {
		response.setContentType("application/vnd.ms-excel");
		// The name is URL-encoded as UTF-8 so non-ASCII names survive in the header. URLEncoder
		// turns spaces into '+'.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()) + ".xls");
		// try-with-resources closes the response stream once the workbook is written.
		try (OutputStream out = response.getOutputStream()) {
			workbook.write(out);
		}
	}
}
