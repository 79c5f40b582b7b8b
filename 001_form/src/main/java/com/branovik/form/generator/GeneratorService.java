package com.branovik.form.generator;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

public interface GeneratorService {

	/**
	 * 根据模型生成代码文件信息
	 * @param generatorModel 
	 * @return 代码压缩包路径
	 * @throws IOException
	 * @throws SQLException
	 */
	String generate(GeneratorModel generatorModel) throws IOException, SQLException;

	/**
	 * 根据压缩包文件名下载
	 * @param response
	 * @param filename
	 * @throws IOException
	 */
    void download(HttpServletResponse response, String filename) throws IOException;
	
}
