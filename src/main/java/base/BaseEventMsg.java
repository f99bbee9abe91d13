package base;

/**
 * EventBus payload: a type name and an optional object that receivers cast.
 */
public class BaseEventMsg {
    private String type;
    private Object object;

    public BaseEventMsg(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
