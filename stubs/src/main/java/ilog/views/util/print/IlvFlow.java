/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util.print;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of a document, printed one below the other, a new page being started when the next
 * one does not fit.
 */
public class IlvFlow {

    private final List<IlvFlowObject> objects = new ArrayList<>();

    IlvFlow() {
    }

    /** Adds an object at the end; the int (alignment) is kept, objects start at the left. */
    public void add(IlvFlowObject object, int alignment) {
        objects.add(object);
    }

    List<IlvFlowObject> getObjects() {
        return objects;
    }
}
