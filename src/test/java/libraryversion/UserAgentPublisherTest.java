/*
 * Checks the user agent built by UserAgentPublisher's component. Versions the container provides
 * as a LibraryVersionInfo set come first, as name/version pairs joined by spaces. Entries added to
 * the HeartBeatInfo singleton later are appended on each call, not captured when the publisher is
 * built.
 */
package libraryversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;

public class UserAgentPublisherTest {
    @Test
    public void containerVersionsThenThoseRegisteredAtCallTime() {
        // This is plain JUnit with no Android runner: the runtime holds only the two set entries
        // and the publisher.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.intoSet(LibraryVersionInfo.create("a", "1"), LibraryVersionInfo.class),
                Component.intoSet(LibraryVersionInfo.create("b", "2"), LibraryVersionInfo.class),
                UserAgentPublisher.component());
        UserAgentSource source = runtime.get(UserAgentSource.class);

        // The container's set has no order of its own.
        String agent = source.getUserAgent();
        assertTrue(agent, agent.equals("a/1 b/2") || agent.equals("b/2 a/1"));
        // The singleton keeps this entry for the rest of the JVM, so any later reader in the same
        // JVM also sees c/3.
        HeartBeatInfo.getInstance().registerLibrary("c", "3");
        assertEquals(agent + " c/3", source.getUserAgent());
    }
}
