/*
 * Singleton factory that builds a UserAgentPublisher from the set of LibraryVersionInfo components
 * in the container, plus HeartBeatInfo.getInstance().
 */
package libraryversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class LibraryVersionRegistrar implements ComponentFactory {
    private static final LibraryVersionRegistrar instance = new LibraryVersionRegistrar();

    @Override
    public Object create(ComponentContainer container) {
        return new UserAgentPublisher(container.setOf(LibraryVersionInfo.class), HeartBeatInfo.getInstance());
    }

    private LibraryVersionRegistrar() {
    }

    public static ComponentFactory getInstance() {
        return instance;
    }
}
