/*
 * Stand-in for the command-line support library net.elrira.blue.clisupport, which no registry
 * serves: only what the tools here use.
 */
package net.elrira.blue.clisupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;

/**
 * Fills a tool's args4j fields from the arguments and runs its {@link CliCommand} method.
 */
public final class Main {

    private final Class<?> toolClass;

    private Main(Class<?> toolClass) {
        this.toolClass = toolClass;
    }

    public static Main createCLITool(Class<?> toolClass) {
        return new Main(toolClass);
    }

    /**
     * Exits with status 1 when the arguments are rejected.
     */
    public void execute(String... args) throws Exception {
        Method command = findCommand();
        CliCommand cli = command.getAnnotation(CliCommand.class);
        Object tool = toolClass.getDeclaredConstructor().newInstance();
        CmdLineParser parser = new CmdLineParser(tool);
        try {
            parser.parseArgument(args);
        } catch (CmdLineException e) {
            System.err.println(cli.value() + ": " + e.getMessage());
            System.err.println("usage: " + cli.value() + " - " + cli.description());
            parser.printUsage(System.err);
            System.exit(1);
        }
        try {
            command.invoke(tool);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }

    private Method findCommand() {
        for (Method method : toolClass.getMethods()) {
            if (method.isAnnotationPresent(CliCommand.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No @CliCommand method on " + toolClass.getName());
    }
}
