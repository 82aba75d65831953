/*
 * Immutable event that carries an integer code and an arbitrary payload object, both fixed at
 * construction.
 */
package app.battery.core.common.util.event;

public class MessageEvent {

    public final int code;
    public final Object object;

    public MessageEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }
}
