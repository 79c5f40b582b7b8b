/*
 * Supplies a WebSecurityExtend bean whose getIgnoringGetUrl returns a single path, the form
 * service's getFormAndBoExportXml endpoint.
 */
package com.branovik.form.conf;

import com.branovik.base.conf.WebSecurityExtend;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FormWebSecurityExtend {
	@Bean
	WebSecurityExtend getFormExtend(){
		return new WebSecurityExtend() {
			public String[] getIgnoringGetUrl() {
				return new String[] {"/form/formServiceController/v1/getFormAndBoExportXml"};
			}
		};
	}
}
