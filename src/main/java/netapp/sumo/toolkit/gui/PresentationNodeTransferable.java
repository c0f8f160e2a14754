/*
 * Packages a drag or clipboard payload as two parallel arrays, one of plain objects and one of
 * PresentationNodes, offered under two JVM-local object flavors. The static block builds both
 * flavors from array class names, and the instance returns whichever array matches the requested
 * flavor.
 */
package netapp.sumo.toolkit.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class PresentationNodeTransferable implements Transferable {
    public static DataFlavor ARRAY_FLAVOR;
    public static DataFlavor ARRAY_ORIGINAL_FLAVOR;
    private final static DataFlavor[] _supportedFlavors;

    static Class presentationNodeArrayClass;
    static Class objectArrayClass;

    static {
        try {
            // The flavor's class parameter is the PresentationNode[] type, so it matches only a
            // same-JVM transfer declaring exactly that array class.
            ARRAY_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType +
                    ";class=\"" + 
                    (
                     presentationNodeArrayClass == null ?
                     presentationNodeArrayClass = classForName("[Lnetapp.sumo.toolkit.gui.node.PresentationNode;") :
                         presentationNodeArrayClass
                     ).getName() +
                    "\"");
            ARRAY_ORIGINAL_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType +
                    ";class=\"" + 
                    (
                     objectArrayClass == null ?
                     objectArrayClass = classForName("[Ljava.lang.Object;") :
                         objectArrayClass
                     ).getName() +
                    "\"");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The plain-object flavor is listed first, so a receiver taking the first offered flavor
        // gets the Object array.
        _supportedFlavors = new DataFlavor[2];
        _supportedFlavors[0] = ARRAY_ORIGINAL_FLAVOR;
        _supportedFlavors[1] = ARRAY_FLAVOR;
    }

    private Object[] _objects;
    private PresentationNode[] _pNodes;

    public PresentationNodeTransferable(Object[] objects,
                                        PresentationNode[] pNodes) {
        _objects = objects;
        _pNodes = pNodes;
    }

    /**
     * The arrays come back exactly as passed to the constructor. An unsupported flavor raises
     * IllegalArgumentException rather than UnsupportedFlavorException.
     */
    public Object getTransferData(DataFlavor flavor) {
        if (! isDataFlavorSupported(flavor)) {
            throw new IllegalArgumentException();
        }
        if (flavor.equals(ARRAY_ORIGINAL_FLAVOR)) {
            return _objects;
        } else if (flavor.equals(ARRAY_FLAVOR)) {
            return _pNodes;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return _supportedFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Matching uses DataFlavor.equals, so a flavor built elsewhere with the same MIME string
        // and class is accepted.
        for (int i = 0; i < _supportedFlavors.length; i++) {
            if (_supportedFlavors[i].equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError. Being an Error, it escapes the catch
     * (Exception) in the static block and fails class initialization.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
