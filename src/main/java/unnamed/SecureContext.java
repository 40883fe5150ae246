package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * The java.security based context: the context class loader of the current thread, read as a
 * privileged action.
 */
public class SecureContext extends SecurityContext {

    public ClassLoader getContextLoader() {
        // Runs privileged so only this code's permissions count, not its callers', when a security
        // manager checks getContextClassLoader.
        return (ClassLoader) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return Thread.currentThread().getContextClassLoader();
            }
        });
    }
}
