/*
 * Evaluates a Groovy script with the given variables bound and returns the result's toString text.
 */
package com.branovik.base.groovy;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Groovy 脚本执行引擎
 */
@Component
public class GroovyScriptEngine {

	/**
	 * 执行脚本（变量由 vars 传入）并返回结果的文本，结果为 null 时返回 null
	 */
	public String executeString(String script, Map<String, Object> vars) {
		Binding binding = new Binding();
		if (vars != null) {
			vars.forEach(binding::setVariable);
		}
		// A new shell is created per call, so no variables carry over between scripts and each
		// script is compiled on every call.
		Object result = new GroovyShell(binding).evaluate(script);
		return result == null ? null : result.toString();
	}
}
