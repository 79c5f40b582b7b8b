/*
 * Builds the list of custom outputs for the MyBatis-Plus generator. Each FileOutConfig pairs a
 * FreeMarker template with a function that computes the output path from a TableInfo when the
 * generator runs. The model's type picks template variants. "querySqldef" and "dataTemplate" skip
 * the edit page, "dataTemplate" skips the API script, and "dataTemplate" with a mobile form alias
 * adds two mobile pages. The FAST generation type adds a bootstrap project (pom, Application
 * class, two YAML files) and, when a flow key is set, every template under the flow folder with
 * its folder layout preserved. Paths are concatenated as strings with "/" and then turned into the
 * platform separator.
 */
package com.branovik.form.generator.generate;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.generator.config.FileOutConfig;
import com.baomidou.mybatisplus.generator.config.po.TableInfo;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.form.generator.GeneratorModel;
import com.branovik.form.generator.enums.GeneratorEnum;
import com.branovik.form.generator.util.CodeGeneratorUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ResourceUtils;

public class FileOutConfigGenerator {
	
	private static final String FLOW_TEMPLATE_PATH = "template/codegen/flow";
	
	public static List<FileOutConfig> generate(String baseProjectPath, GeneratorModel generatorModel) throws FileNotFoundException {
		String backProjectPath = CodeGeneratorUtil.getBackendProjectPath(baseProjectPath, generatorModel);
		List<FileOutConfig> fileOutList = new ArrayList<>();
		String type = generatorModel.getType();
		// 自定义输出配置 - xml 映射文件
		String tamplatePath = "/template/codegen/mapper.xml.ftl";
		if ("querySqldef".equals(type)) {
			tamplatePath = "/template/codegen/mapper.querySqldef.xml.ftl";
		}
		// tamplatePath is reassigned later, but each value is passed to the constructor right
		// away, so every entry keeps its own template.
		fileOutList.add(new FileOutConfig(tamplatePath) {
			@Override
			public String outputFile(TableInfo tableInfo) {
				// 自定义输出文件目录
				return backProjectPath + "/src/main/resources/mapper/".replace("/", File.separator) + tableInfo.getEntityName() + "Mapper.xml";
			}
		});

		// 自定义输出vue文件配置
		tamplatePath = "/template/codegen/entityManager.vue.ftl";
		if ("dataTemplate".equals(type)) {
			tamplatePath = "/template/codegen/entityManager.dataTemplate.eip.vue.ftl";
		}
		if ("querySqldef".equals(type)) {
			tamplatePath = "/template/codegen/entityManager.querySqldef.vue.ftl";
		}
		fileOutList.add(new FileOutConfig(tamplatePath) {
			@Override
			public String outputFile(TableInfo tableInfo) {
				// The front-end path is computed when outputFile runs, not when the list is built,
				// so it reflects the model at generation time.
				String frontProjectPath = CodeGeneratorUtil.getFrontendProjectPath(baseProjectPath, generatorModel);
				return requireInside(frontProjectPath, frontProjectPath + "/src/views/".replace("/", File.separator)
						+ (StringUtil.isNotEmpty(generatorModel.getModuleName()) ? (generatorModel.getModuleName() + File.separator) : "")
						+ tableInfo.getEntityName() + "Manager.vue");
			}
		});
		// dataTemplate的pc列表预览页面和手机端列表预览以及手机端表单是同时生成的
		if ("dataTemplate".equals(type) && BeanUtils.isNotEmpty(generatorModel.getDataTemplate().getMobileFormAlias())) {
			tamplatePath = "/template/codegen/entityMobileManager.dataTemplate.vue.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					String frontProjectPath = CodeGeneratorUtil.getFrontendProjectPath(baseProjectPath, generatorModel);
					return requireInside(frontProjectPath, frontProjectPath + "/src/views/".replace("/", File.separator)
							+ (StringUtil.isNotEmpty(generatorModel.getModuleName()) ? (generatorModel.getModuleName() + File.separator) : "")
							+ tableInfo.getEntityName() + "MobileManager.vue");
				}
			});
			tamplatePath = "/template/codegen/entityMobileManagerEdit.form.vue.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					String frontProjectPath = CodeGeneratorUtil.getFrontendProjectPath(baseProjectPath, generatorModel);
					return requireInside(frontProjectPath, frontProjectPath + "/src/views/".replace("/", File.separator)
							+ (StringUtil.isNotEmpty(generatorModel.getModuleName()) ? (generatorModel.getModuleName() + File.separator) : "")
							+ tableInfo.getEntityName() + "MobileManagerEdit.vue");
				}
			});
		}

		// Only types other than "querySqldef" and "dataTemplate" get an edit page. "form" uses the
		// form template, and "table" or any other type uses the table template.
		if (!("querySqldef".equals(type) || "dataTemplate".equals(type))) {
			// 自定义输出编辑页面的vue文件
			tamplatePath = "/template/codegen/entityManagerEdit.table.vue.ftl";
			if ("form".equals(type)) {
				tamplatePath = "/template/codegen/entityManagerEdit.form.vue.ftl";
			}
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					String frontProjectPath = CodeGeneratorUtil.getFrontendProjectPath(baseProjectPath, generatorModel);
					return requireInside(frontProjectPath, frontProjectPath + "/src/views/".replace("/", File.separator)
							+ (StringUtil.isNotEmpty(generatorModel.getModuleName()) ? (generatorModel.getModuleName() + File.separator) : "")
							+ tableInfo.getEntityName() + "ManagerEdit.vue");
				}
			});
		}

		if (!"dataTemplate".equals(type)) {
			// 自定义输出基础api js文件
			tamplatePath = "/template/codegen/api.js.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					return CodeGeneratorUtil.getFrontendProjectPath(baseProjectPath, generatorModel) + "/src/api/".replace("/", File.separator)
							+ tableInfo.getEntityName() + ".js";
				}
			});
		}

		// 以下为需要生成一个快速启动项目的代码
		if (GeneratorEnum.GenType.FAST.getValue().equals(generatorModel.getGenType())) {
			// 自定义输出pom文件
			tamplatePath = "/template/codegen/fast/maven-pom.xml.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					return backProjectPath + "/pom.xml".replace("/", File.separator);
				}
			});
			// 自定义输出启动项文件
			tamplatePath = "/template/codegen/fast/Application.java.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					// Example: basePackage "com.acme.demo" gives
					// backProjectPath/src/main/java/com/acme/demo/Application.java, with slashes
					// then turned into the platform separator.
					return (backProjectPath + "/src/main/java/" + generatorModel.getBasePackage().replace(".", "/") + "/Application.java").replace("/",
							File.separator);
				}
			});
			// 自定义输出application-dev.yml文件
			tamplatePath = "/template/codegen/fast/application-dev.yml.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					return (backProjectPath + "/src/main/resources/application-dev.yml").replace("/", File.separator);
				}
			});
			// 自定义输出bootstrap.yml文件
			tamplatePath = "/template/codegen/fast/bootstrap.yml.ftl";
			fileOutList.add(new FileOutConfig(tamplatePath) {
				@Override
				public String outputFile(TableInfo tableInfo) {
					return (backProjectPath + "/src/main/resources/bootstrap.yml").replace("/", File.separator);
				}
			});
			// 有勾选工作流部分文件
			if (BeanUtils.isNotEmpty(generatorModel.getFlowKey())) {
				// Spring's ResourceUtils resolves the classpath folder to a File. It throws
				// FileNotFoundException, which generate declares, when the resource is not on the
				// file system.
				File folder = ResourceUtils.getFile("classpath:" + FLOW_TEMPLATE_PATH);
				if (folder.exists() && folder.isDirectory()) {
					traverseFolder(folder, fileOutList, backProjectPath, generatorModel);
				}
			}
		}
		return fileOutList;
	}
	
	/**
	 * Both paths are made absolute and normalized before the comparison, and Path.startsWith
	 * compares whole name elements. Example: a module name "../../x" normalizes outside
	 * frontProjectPath and throws IllegalArgumentException, while a sibling "front-x" does not
	 * count as inside "front". The path is returned unnormalized.
	 */
	private static String requireInside(String baseDir, String path) {
		Path base = Paths.get(baseDir).toAbsolutePath().normalize();
		Path target = Paths.get(path).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new IllegalArgumentException("输出路径超出项目目录: " + path);
		}
		return path;
	}

	/**
	 * Recurses depth-first and adds one FileOutConfig per regular file. A null listFiles result,
	 * such as an unreadable folder, adds nothing.
	 */
	private static void traverseFolder(File folder, List<FileOutConfig> fileOutList, String backProjectPath, GeneratorModel generatorModel) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// 递归调用处理子文件夹，保持原封不动的文件夹结构
					traverseFolder(file, fileOutList, backProjectPath, generatorModel);
				} else {
					// The classpath template name is rebuilt from the text after the last
					// occurrence of the flow folder path. Example:
					// ".../template/codegen/flow/controller/X.java.ftl" gives
					// "template/codegen/flow/controller/X.java.ftl".
					String templatePath = FLOW_TEMPLATE_PATH + StrUtil.subAfter(file.getAbsolutePath(), FLOW_TEMPLATE_PATH.replace("/", File.separator), true);
					// 添加输出配置
					fileOutList.add(new FileOutConfig(templatePath) {
						@Override
						public String outputFile(TableInfo tableInfo) {
							// The relative part is taken after the first occurrence of the flow
							// folder path, and dots in the module name become folders. Example:
							// "com.acme" with module "sales" and "/controller/X.java.ftl" gives
							// backProjectPath/src/main/java/com/acme/sales/controller/X.java.
							String outputDir = backProjectPath + "/src/main/java/" + generatorModel.getBasePackage().replace(".", "/") + "/"
									+ (StringUtil.isNotEmpty(generatorModel.getModuleName()) ? generatorModel.getModuleName().replace(".", "/") : "")
									+ StrUtil.subAfter(file.getAbsolutePath(), FLOW_TEMPLATE_PATH.replace("/", File.separator), false);
							// Every ".ftl" in the path is removed, not only the suffix.
							return outputDir.replace(".ftl", "").replace("/", File.separator);
						}
					});
				}
			}
		}
	}
	
}
