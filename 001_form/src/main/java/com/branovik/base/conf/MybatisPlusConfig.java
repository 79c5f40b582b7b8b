/*
 * Registers mapper scanning for four DAO packages, plus the pagination interceptor and the audit
 * fill handler as Spring beans.
 */
package com.branovik.base.conf;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus 配置：各模块的 DAO，分页插件（数据库类型按连接地址识别，如 H2、MySQL、MariaDB）
 */
@Configuration
@MapperScan({ "com.branovik.base.dao", "com.branovik.form.dao", "com.branovik.form.persistence.dao", "com.branovik.bo.persistence.dao" })
public class MybatisPlusConfig {

	@Bean
	public MybatisPlusInterceptor mybatisPlusInterceptor() {
		MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
		// No DbType is given, so the dialect is detected from the JDBC URL at run time; selectPage
		// and queryPage depend on this interceptor for their count and limit clauses.
		interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
		return interceptor;
	}

	@Bean
	public AutoFillMetaObjectHandler autoFillMetaObjectHandler() {
		// Registered as a bean so that MyBatis-Plus applies it on insert and update.
		return new AutoFillMetaObjectHandler();
	}
}
