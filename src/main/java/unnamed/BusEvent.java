package unnamed;

import android.view.View;

/**
 * An event posted on the EventBus: its action, what it carries and the view it came from.
 */
public class BusEvent {
    private final String action;
    private final Object payload;
    private final View view;

    /**
     * Events built this way carry no view, so c() returns null for them.
     */
    public BusEvent(String action, Object payload) {
        this(action, payload, null);
    }

    public BusEvent(String action, Object payload, View view) {
        this.action = action;
        this.payload = payload;
        this.view = view;
    }

    //the action
    public String b() {
        return action;
    }

    //what it carries
    public Object a() {
        return payload;
    }

    //the view it came from
    public View c() {
        return view;
    }
}
