/*
 * Starts the Storage Provisioning browser against the server Browsers.dfm() sets up and checks the
 * group tree's top level. Expanding Engineering must load filer1 under it, and selecting it must
 * fill the Volume report without adding filer1 a second time. Lab, selected without being
 * expanded, must still come to list filer2.
 */
package netapp.sumo.client.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.provisioning.ProvisioningBrowser;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/**
 * B2: the groups selector lists the management server's groups, subgroup Lab too; a group fetches
 * its systems when expanded, and the rest when then selected, without listing a system twice.
 */
public class GroupSelectorTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void groupsLoadTheirSystemsWhenExpandedThenSelected() throws Exception {
        Browsers.dfm();
        Browsers.start(ProvisioningBrowser.class, "Storage Provisioning");
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);

        JTree groups = Browsers.groups("dfm1");
        TreeNode root = (TreeNode) groups.getModel().getRoot();
        // The tree model is read on the EDT, and the root's children are joined in order into one
        // bracketed list.
        assertEquals("[Global, Engineering, Lab, Sales]", Gui.onEdt(() -> {
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < root.getChildCount(); i++)
                names.append(i == 0 ? "[" : ", ").append(root.getChildAt(i));
            return names.append("]").toString();
        }));

        TreePath engineering = Browsers.path(groups, "Engineering");
        Gui.onEdt(() -> {
            // Expanding the path is what makes Engineering fetch its systems, and waitFor then
            // blocks until filer1 appears under it.
            groups.expandPath(engineering);
            return null;
        });
        Browsers.waitFor(groups, "Engineering", "filer1");
        // Selecting the group fetches the rest of its data, and the report then lists filer1's
        // four volumes.
        Browsers.select(groups, "Engineering");
        assertEquals(Arrays.asList("filer1 | archive | offline | 20 % | 10 GB",
                "filer1 | flexvol1 | online | 40 % | 40 GB", "filer1 | tradvol1 | online | 29 % | 34 GB",
                "filer1 | vol0 | online | 25 % | 20 GB"), Browsers.rows(Browsers.report("Volume"), 4));
        // Engineering still has one child after the select, so the load that selecting brings did
        // not list filer1 a second time.
        assertEquals(1, ((TreeNode) engineering.getLastPathComponent()).getChildCount());
        Browsers.select(groups, "Lab");
        // Lab, selected without first being expanded, still gets filer2 as its child.
        Browsers.waitFor(groups, "Lab", "filer2");
    }
}
