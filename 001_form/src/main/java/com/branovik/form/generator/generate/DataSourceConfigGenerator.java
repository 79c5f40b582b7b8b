/*
 * Works out which tables and which data source code generation reads, based on the model's type,
 * and builds the MyBatis-Plus data source config for them. "table" uses the table names passed in.
 * "form" and "dataTemplate" collect table names from the business objects bound to the form key.
 * "querySqldef" takes its data source from the data list definition. Along the way it writes back
 * into the GeneratorModel the dataTemplate, querySqldef, boEntList, the resolved data source alias
 * and the case-adjusted table names. Later steps, such as FileOutConfigGenerator reading
 * getDataTemplate, depend on these values, so this method must run first.
 */
package com.branovik.form.generator.generate;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.form.generator.GeneratorModel;
import com.branovik.form.generator.dbQuery.SqlServer2005Query;
import com.branovik.form.generator.impl.DynamicDataSourceConfig;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.model.QuerySqldef;
import com.branovik.form.persistence.manager.FormDataTemplateManager;
import com.branovik.form.persistence.manager.QuerySqldefManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.util.Assert;

public class DataSourceConfigGenerator {

	public static DataSourceConfig generate(GeneratorModel generatorModel) throws SQLException {

		String type = generatorModel.getType();
		String dataSourceAlias = generatorModel.getDataSourceAlias();
		String[] tableName = generatorModel.getTableName();
		// A null or empty array becomes a zero-length array, so the case-conversion loops and
		// setTableName below never see null.
		if (BeanUtils.isEmpty(tableName)) {
			tableName = new String[0];
		}
		String formkey = generatorModel.getFormkey();
		List<BoEnt> boEntList = new ArrayList<>();
		if ("table".equals(type)) {
			Assert.isTrue(BeanUtils.isNotEmpty(tableName), "必须传入物理表名");
		} else if ("form".equals(type) || "dataTemplate".equals(type)) {
			Assert.isTrue(StringUtil.isNotEmpty(formkey), "必须传入表单Key或表单列表别名");
			// For "dataTemplate" the alias is first turned into the real form key, and the code
			// then continues through the shared "form" path.
			if ("dataTemplate".equals(type)) {
				// 数据模板时, formkey为表单列表别名, 需从表单列表中读取真正的表单key
				FormDataTemplateManager formDataTemplateManager = AppUtil.getBean(FormDataTemplateManager.class);
				FormDataTemplate dataTemplate = formDataTemplateManager.getByAlias(formkey);
				Assert.isTrue(BeanUtils.isNotEmpty(dataTemplate), String.format("查无别名[%s]对应的表单列表", formkey));
				generatorModel.setDataTemplate(dataTemplate);
				formkey = dataTemplate.getFormKey();
			}
			// 通过formkey获取bodef, 再获取bodef中的bo表名
			BoDefManager boDefManager = AppUtil.getBean(BoDefManager.class);
			List<BoDef> boDefList = boDefManager.getByFormKey(formkey);
			Assert.isTrue(BeanUtils.isNotEmpty(boDefList), String.format("未获取到formkey:%s对应的业务对象", formkey));

			Set<String> tableNameSet = new HashSet<>();
			Set<String> boDataSourceAlias = new HashSet<>();
			// Each BoDef is reloaded by alias to get its full entity tree. The root table, its
			// children and the children's children (two levels deep) go into a HashSet, so a table
			// shared by several definitions is listed once. Only root entities are checked for an
			// external data source.
			boDefList.forEach(bd -> {
				BoDef boDef = boDefManager.getByAlias(bd.getAlias());
				BoEnt boEnt = boDef.getBoEnt();
				boEntList.add(boEnt);
				tableNameSet.add(boEnt.getTableName());
				if (boEnt.isExternal()) {
					boDataSourceAlias.add(boEnt.getDsName());
				}
				List<BoEnt> childEntList = boEnt.getChildEntList();
				// The child list is iterated without a null check, while the grandchild list below
				// is checked first.
				childEntList.forEach(cbe -> {
					tableNameSet.add(cbe.getTableName());
					List<BoEnt> sunEntList = cbe.getChildEntList();
					if (BeanUtils.isNotEmpty(sunEntList)) {
						sunEntList.forEach(sun -> {
							tableNameSet.add(sun.getTableName());
						});
					}
				});
			});

			// 配置数据源路径
			Assert.isTrue(boDataSourceAlias.size() < 2, String.format("表单formkey：%s对应的业务对象属于不同的数据源", formkey));
			// Example: roots external on "ds1" and "ds1" give a set of size 1, so the alias
			// becomes "ds1". "ds1" and "ds2" fail the assertion above. If no root is external, the
			// alias passed in the model is kept.
			if (boDataSourceAlias.size() == 1) {
				dataSourceAlias = boDataSourceAlias.parallelStream().findFirst().orElse("");
			}
			// 设置表名
			tableName = tableNameSet.toArray(new String[0]);
		} else if ("querySqldef".equals(type)) {
			Assert.isTrue(StringUtil.isNotEmpty(generatorModel.getSqlAlias()), "必须传入数据列表的别名");
			Assert.isTrue(StringUtil.isNotEmpty(formkey), "必须传入数据列表的视图别名");
			// 通过别名获取querySqldef及其数据源
			QuerySqldefManager querySqldefManager = AppUtil.getBean(QuerySqldefManager.class);
			QuerySqldef querySqldef = querySqldefManager.getByAlias(generatorModel.getSqlAlias());
			Assert.isTrue(BeanUtils.isNotEmpty(querySqldef), String.format("查无别名[%s]对应的数据列表", generatorModel.getSqlAlias()));
			generatorModel.setQuerySqldef(querySqldef);
			// The table names are not changed in this branch, so whatever the model carried,
			// possibly an empty array, is used.
			dataSourceAlias = querySqldef.getDsName();
		}
		generatorModel.setBoEntList(boEntList);
		if (StringUtil.isEmpty(dataSourceAlias)) {
			// Any empty alias, from the model or from an unknown type, falls back to the local
			// data source.
			dataSourceAlias = DatabaseContext.LOCAL;
		}
		generatorModel.setDataSourceAlias(dataSourceAlias);

		DatabaseContext databaseContext = AppUtil.getBean(DatabaseContext.class);
		DataSource dataSourceByAlias = databaseContext.getDataSourceByAlias(dataSourceAlias);
		String dbTypeByAlias = databaseContext.getDbTypeByAlias(dataSourceAlias);

		// 处理oracle小写bug
		if ("oracle".equals(dbTypeByAlias)) {
			// Example: for Oracle, "t_order" becomes "T_ORDER"; for PostgreSQL or KingbaseES,
			// "T_Order" becomes "t_order".
			for (int i = 0; i < tableName.length; i++) {
				tableName[i] = tableName[i].toUpperCase();
			}
		}
		// 处理postgresql查询小写bug
		if ("postgresql".equals(dbTypeByAlias) || "kingbasees".equals(dbTypeByAlias)) {
			for (int i = 0; i < tableName.length; i++) {
				tableName[i] = tableName[i].toLowerCase();
			}
		}
		generatorModel.setTableName(tableName);
		// 配置
		DynamicDataSourceConfig dynamicDataSourceConfig = new DynamicDataSourceConfig(dbTypeByAlias, dataSourceByAlias);
		// If the data source config has no username, a connection is opened only to read the user
		// name from its metadata. try-with-resources closes it, and any SQLException propagates.
		if (BeanUtils.isEmpty(dynamicDataSourceConfig.getUsername())) {
			try (Connection connection = dataSourceByAlias.getConnection()) {
				dynamicDataSourceConfig.setUsername(connection.getMetaData().getUserName());
			}
		}
		if ("kingbasees".equals(dbTypeByAlias)) {
			// kingbasees设置schemaName
			dynamicDataSourceConfig.setSchemaName("public");
		}
		// The dbType comes from the config's own detection, not from the alias string, so the SQL
		// Server 2005 query is chosen from that value.
		if (DbType.SQL_SERVER2005.equals(dynamicDataSourceConfig.getDbType())) {
			dynamicDataSourceConfig.setDbQuery(new SqlServer2005Query());
		}

		return dynamicDataSourceConfig;
	}
}
