// Stand-in for the host framework's logger: writes to standard error.
package kd.ebg.egf.common.log;

public class EBGLogger {

    private static final EBGLogger INSTANCE = new EBGLogger("");

    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(clazz.getSimpleName());
    }

    public void info(String message) {
        System.err.println("[INFO] " + name + " - " + message);
    }

    public void error(String message, Throwable throwable) {
        System.err.println("[ERROR] " + name + " - " + message + throwable);
    }
}
