package dordeto.fromTemplate;

/**
 * Holder of up to three values of any type, read back by casting; a bean, so lists of it are saved
 * with the DTO that holds them.
 */
public class TmObject {

    private Object object1;
    private Object object2;
    private Object object3;

    /**
     * Bean tools need the public no-argument constructor and the get/set pairs.
     */
    public TmObject() {
    }

    /**
     * The values are stored as given, not copied.
     */
    public TmObject(Object object1, Object object2, Object object3) {
        this.object1 = object1;
        this.object2 = object2;
        this.object3 = object3;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public Object getObject3() {
        return object3;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }
}
