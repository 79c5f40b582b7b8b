/*
 * JAXB model for one SQL definition together with its metadata fields and views, under the root
 * element querySqldefs. The definition is a single querySqldef element, while each list is nested
 * in its own wrapper element.
 */
package com.branovik.form.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * SQL定义表的XML实体模型
 */
@XmlRootElement(name = "querySqldefs")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuerySqldefXml {
	@XmlElement(name = "querySqldef", type = QuerySqldef.class)
	private QuerySqldef querySqldef;

	/**
	 * Metafields are written as field entries inside a metafields wrapper; both lists start null,
	 * and a null list leaves its wrapper out of the XML.
	 */
	@XmlElementWrapper(name = "metafields")
	@XmlElement(name = "field", type = QueryMetafield.class)
	private List<QueryMetafield> metafieldList;

	@XmlElementWrapper(name = "views")
	@XmlElement(name = "view", type = QueryView.class)
	private List<QueryView> queryViewList;


	public QuerySqldef getQuerySqldef() {
		return querySqldef;
	}

	public void setQuerySqldef(QuerySqldef querySqldef) {
		this.querySqldef = querySqldef;
	}

	public List<QueryMetafield> getMetafieldList() {
		return metafieldList;
	}

	public void setMetafieldList(List<QueryMetafield> metafieldList) {
		this.metafieldList = metafieldList;
	}

	public List<QueryView> getQueryViewList() {
		return queryViewList;
	}

	public void setQueryViewList(List<QueryView> queryViewList) {
		this.queryViewList = queryViewList;
	}


}
