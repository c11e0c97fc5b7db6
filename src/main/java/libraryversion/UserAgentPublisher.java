/*
 * Builds a user-agent string of space-separated name/version entries. Libraries from the container
 * are formatted once at construction into a fixed base. Those reported by HeartBeatInfo are
 * re-read and appended on every getUserAgent call. component declares the set dependency and hands
 * creation to LibraryVersionRegistrar.
 */
package libraryversion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentSource {
    private final HeartBeatInfo heartBeatInfo;
    private final String userAgentBase;

    @Override
    public String getUserAgent() {
        // With no extra libraries the base is returned unchanged, so no trailing space is added.
        if (this.heartBeatInfo.getLibraries().isEmpty()) {
            return this.userAgentBase;
        }
        return this.userAgentBase + ' ' + formatLibraries(this.heartBeatInfo.getLibraries());
    }

    UserAgentPublisher(Set<LibraryVersionInfo> libraries, HeartBeatInfo heartBeatInfo) {
        this.userAgentBase = formatLibraries(libraries);
        this.heartBeatInfo = heartBeatInfo;
    }

    public static Component<UserAgentSource> component() {
        Component.Builder<UserAgentSource> builder = Component.builder(UserAgentSource.class);
        builder.add(Dependency.setOf(LibraryVersionInfo.class));
        builder.factory(LibraryVersionRegistrar.getInstance());
        return builder.build();
    }

    /**
     * Joins entries as name/version with single spaces between them and none after the last, in
     * the set's iteration order. Example: libraries a at 1 and b at 2 give a/1 b/2, while an empty
     * set yields no entries.
     */
    private static String formatLibraries(Set<LibraryVersionInfo> libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionInfo> it = libraries.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo library = it.next();
            sb.append(library.getLibraryName());
            sb.append('/');
            sb.append(library.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
