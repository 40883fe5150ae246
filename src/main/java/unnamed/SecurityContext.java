package unnamed;

/**
 * Provides the context class loader. A java.security based implementation is used when
 * java.security.AccessController is available.
 */
public class SecurityContext {

    private static final Object INSTANCE;

    static {
        // AccessController is probed by name so the class still loads on runtimes without it; any
        // failure leaves context null and the base implementation is used.
        SecurityContext context = null;
        try {
            Class.forName("java.security.AccessController");
            context = new SecureContext();
        } catch (Exception ignore) {
        } finally {
            if (context == null) {
                context = new SecurityContext();
            }
            INSTANCE = context;
        }
    }

    public static SecurityContext getInstance() {
        // The cast always succeeds because both branches store a SecurityContext or subclass.
        return (SecurityContext) INSTANCE;
    }

    public ClassLoader getContextLoader() {
        return null; // assumes no context loader support
    }
}
