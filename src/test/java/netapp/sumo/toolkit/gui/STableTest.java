package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.toolkit.gui.node.PresentationNode;

import org.junit.Test;

/** The details view lists the leaves below its root, never the root itself. */
public class STableTest {

    @Test
    public void aRootWithoutChildrenShowsNoRows() throws Exception {
        // As a report does for a management server whose groups could not be read.
        int rows = Gui.onEdt(() -> {
            STable details = new STable();
            details.setRootNode(new PresentationNode());
            return ((JTable) ((JScrollPane) details.getComponent(0)).getViewport().getView())
                    .getRowCount();
        });
        assertEquals(0, rows);
    }
}
