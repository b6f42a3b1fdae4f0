/*
 * Immutable pair of an event type code and an optional payload; both fields are final and set once
 * in the constructor.
 */
package unnamed;

import com.alibaba.Disappear;

public final class ConfEvent {
    public final int eventType;

    public final Object extraObject;

    public ConfEvent(final int eventType, final Object extraObject) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.eventType = eventType;
        this.extraObject = extraObject;
    }
}
