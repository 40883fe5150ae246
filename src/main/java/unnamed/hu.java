package unnamed;

/**
 * Utility methods for classloading.
 */
public class hu {

    /** Cache the "this" class. */
    public static Class cachedClass;

    /**
     * Load and instantiate a class by name, using a specified ClassLoader.
     * The class to instantiate must have a no-argument constructor, or an exception will be thrown.
     * return new instance of the loaded class.
     * param className fully-qualifed name of the class to load/instantiate.
     * param newLoader the ClassLoader to use.
     * throws ClassNotFoundException if the class is not found.
     * throws InstantiationException if the class does not contain a no-argument constructor.
     */
    public static Object loadInstance(ClassLoader newLoader, String className)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // The supplied loader is tried first; a miss falls back to the loader of this class, then
        // to Class.forName. A null loader goes straight to Class.forName.
        Class newClass;
        if (newLoader == null) {
            newClass = Class.forName(className);
        } else {
            try {
                newClass = newLoader.loadClass(className);
            } catch (ClassNotFoundException cnfe0) {
                ClassLoader myLoader;
                if (cachedClass == null) {
                    // Uses the class literal, so the lookup does not depend on the package name.
                    cachedClass = hu.class;
                }
                // fall back to the ClassLoader of this class
                myLoader = cachedClass.getClassLoader();
                // A null loader means the bootstrap loader, which cannot be asked directly, so
                // Class.forName is used instead.
                if (myLoader != null) {
                    newClass = myLoader.loadClass(className);
                } else {
                    // if still cannot find the desired class, load by default
                    // classes
                    newClass = Class.forName(className);
                }
            }
        }

        // Create a new instance of the class using a no-argument constructor.
        // This will throw InstantiationException if no such constructor exists.
        return newClass.newInstance();
    }

    /**
     * Return the Context Class Loader.
     * @return ClassLoader to load plug-in classes, may be <code>null</code>.
     */
    public static ClassLoader contextClassLoader() {
        SecurityContext secContext = SecurityContext.getInstance();
        ClassLoader retLoader = secContext.getContextLoader();
        // With the base SecurityContext this is always null, so the loader of this class is
        // returned instead.
        if (retLoader == null) {
            // The class is cached in a public static field shared with loadInstance; the lazy fill
            // is unsynchronized, so concurrent callers may each look it up, with the same result.
            if (cachedClass == null) {
                // If we've never invoked our own Class before, go find yourself now.
                cachedClass = hu.class;
            }
            // Return the ClassLoader associated with our own Class. 
            retLoader = cachedClass.getClassLoader();
        }
        return retLoader;
    }

    /**
     * Loads a class by name, turning a ClassNotFoundException into a NoClassDefFoundError.
     * @return java.lang.Class, the java.lang.Class associated with className.
     */
    public static Class classForName(String className) {
        // Converting to an Error lets callers use this in field initializers and expressions
        // without a throws clause.
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException e) {

            //  The exception message is used as the message of the NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());

        } // end of try-catch block

    } // end of method

}
