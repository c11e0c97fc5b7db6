/*
 * Stateless singleton factory that builds a heartbeat controller from the Context in the component
 * container. getComponent passes this instance as its factory.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class HeartBeatRegistrar implements ComponentFactory {
    private static final HeartBeatRegistrar instance = new HeartBeatRegistrar();

    @Override
    public Object create(ComponentContainer container) {
        return new HeartBeatControllerImpl(container.get(Context.class));
    }

    private HeartBeatRegistrar() {
    }

    public static ComponentFactory getInstance() {
        return instance;
    }
}
