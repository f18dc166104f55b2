package com.melnelor.form;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the form service. The api, common and stub packages lie beside this one under
 * com.melnelor.
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
public class FormApplication {

    public static void main(String[] args) {
        SpringApplication.run(FormApplication.class, args);
    }
}
