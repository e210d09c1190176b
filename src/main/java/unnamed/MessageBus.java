package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapters' name for the app's EventBus.
 */
public final class MessageBus {
    private MessageBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
