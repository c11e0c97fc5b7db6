/*
 * Instances come only from create, which passes both strings to LibraryVersion, the concrete
 * subclass it builds.
 */
package libraryversion;

/**
 * A library's name and version, as the user agent lists them.
 */
public abstract class LibraryVersionInfo {
    public static LibraryVersionInfo create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
