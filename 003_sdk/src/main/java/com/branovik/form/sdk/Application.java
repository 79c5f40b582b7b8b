package com.branovik.form.sdk;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Explicit scan widens bean discovery beyond this package to every com.branovik subpackage.
 */
@SpringBootApplication
@Configuration
@ComponentScan(value = { "com.branovik.*" })
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

}
