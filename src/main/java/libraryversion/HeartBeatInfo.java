/*
 * Process-wide record of library versions. registerLibrary adds under the instance lock, and
 * getLibraries copies under the same lock, so readers get a stable snapshot while other threads
 * keep registering.
 */
package libraryversion;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One shared record of the library versions registered at run time, in the order they came.
 */
public final class HeartBeatInfo {
    private static final HeartBeatInfo instance = new HeartBeatInfo();
    /**
     * LinkedHashSet keeps registration order and does not add an entry that equals one already
     * held.
     */
    private final Set<LibraryVersionInfo> libraries = new LinkedHashSet<>();

    private HeartBeatInfo() {
    }

    public static HeartBeatInfo getInstance() {
        return instance;
    }

    public synchronized void registerLibrary(String libraryName, String version) {
        this.libraries.add(LibraryVersionInfo.create(libraryName, version));
    }

    /**
     * A copy of the libraries registered at the time of the call.
     */
    public synchronized Set<LibraryVersionInfo> getLibraries() {
        // Callers can iterate the copy without the lock, and registrations made later never appear
        // in it.
        return new LinkedHashSet<>(this.libraries);
    }
}
