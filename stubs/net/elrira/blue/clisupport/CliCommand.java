/*
 * Stand-in for the command-line support library net.elrira.blue.clisupport, which no registry
 * serves: only what the tools here use.
 */
package net.elrira.blue.clisupport;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that runs a command-line tool.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CliCommand {

    String value();

    String description() default "";
}
