package app.util;

public final class Logger {

    private Logger() {
    }

    /** Writes the message to the error stream. */
    public static void error(String message) {
        System.err.println(message);
    }
}
