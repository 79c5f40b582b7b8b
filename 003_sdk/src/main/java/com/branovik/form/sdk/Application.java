package com.branovik.form.sdk;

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

}
