/*
 * Holds the tree operations behind the disk actions. Each is a SumoTreeOperation built on the tree
 * component with a dialog title and question, none for properties. execute reads the selected
 * disks through the two private helpers, calls the matching Disk method and reports the outcome
 * with setResult or showResult. isEnabled gates on the focused selection: fail, remove and
 * properties need exactly one node, while unfail takes one or more.
 */
package netapp.sumo.client.disk;

import java.util.Set;
import java.util.TreeSet;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;

public class DiskOperations {

	private static String DISK_FAIL_TITLE     = "Disk Fail";
	private static String DISK_FAIL_QUESTION  = "Do you want to fail the selected disk?";
	private static String DISK_UNFAIL_TITLE    = "Disk Unfail";
	private static String DISK_UNFAIL_QUESTION = "Do you want to unfail the selected disk?";
	private static String DISK_REMOVE_TITLE    = "Disk Remove";
	private static String DISK_REMOVE_QUESTION = "Do you want to remove the selected disk?";
	
	private DiskOperations() {
	
	}
	
	public static class FailDisk extends SumoTreeOperation {
        public FailDisk(STreeComponent stree) {
            super(stree, DISK_FAIL_TITLE, DISK_FAIL_QUESTION);
        }

        public void execute() {
            // getSelectedDisk reads getSelectionNodes, not the focused selection counted by
            // isEnabled, and throws IllegalArgumentException unless it holds exactly one node.
            Disk disk = getSelectedDisk(stree);
            ResultSet result = disk.fail();
            // The command's output on success, else the error on the filer.
            if (result.isCompletelySuccessful())
                setResult(result.getResult());
            else
                showResult(result);
            // Read again, so the report shows the disk's state after the operation.
            disk.loadDiskProperties();
        }

        public boolean isEnabled() {
            // Enabled only for a single focused node, matching the one-disk rule of
            // getSelectedDisk.
            return stree.getFocusedSelectionNodes().length == 1;
        }
    }


	public static class UnfailDisk extends SumoTreeOperation {
        public UnfailDisk(STreeComponent stree) {
            super(stree, DISK_UNFAIL_TITLE, DISK_UNFAIL_QUESTION);
        }

        public void execute() {
            // Disks that compare equal under the Disk comparator are kept once, even if several
            // nodes select them.
            Set disks = getSelectedDisks(stree);
            // Disk.unfail runs once for the whole set, and its ResultSet is shown whether or not
            // it succeeded.
            showResult(Disk.unfail(disks));
            // The set is handed to reload with a callback that reloads a disk's properties.
            reload(disks, d -> ((Disk) d).loadDiskProperties());
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length > 0;
        }
    }


	public static class RemoveDisk extends SumoTreeOperation {
        public RemoveDisk(STreeComponent stree) {
            super(stree, DISK_REMOVE_TITLE, DISK_REMOVE_QUESTION);
        }

        public void execute() {
            // Reports the same way as FailDisk, but the disk is not read again afterwards.
            ResultSet result = getSelectedDisk(stree).remove();
            if (result.isCompletelySuccessful())
                setResult(result.getResult());
            else
                showResult(result);
            // Runs on both paths, with the same ResultSet, after the result is reported.
            removeOnSuccess(result);
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length == 1;
        }
    }

	
	public static class DisplayDiskProperties extends SumoTreeOperation {
        public DisplayDiskProperties(STreeComponent stree) {
            // Null title and question: this operation carries no confirmation text.
            super(stree, null, null);
        }

        public void execute() {
            Disk disk = getSelectedDisk(stree);
            // Loaded before the dialog is built, because DiskProperties reads the disk's getters
            // while it assembles its tabs.
            disk.loadDiskProperties();
            // Null frame: the dialog is created without an owner window.
            DiskProperties diskProperties = new DiskProperties(disk, null);
            diskProperties.launchPropertySheet();
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length == 1;
        }
    }


	
	private static Disk getSelectedDisk(STreeComponent stree) {
        PresentationNode[] nodes = stree.getSelectionNodes();
        // Exactly one node is required; zero or several throw IllegalArgumentException with no
        // message.
        if (nodes.length != 1)
            throw new IllegalArgumentException();

        Disk disk = ((DiskNode) nodes[0]).getDisk();
        return disk;
    }


	
	private static Set getSelectedDisks(STreeComponent stree) {
        PresentationNode[] nodes = stree.getSelectionNodes();
        // A new Disk instance serves as the comparator, so the set's order and its duplicate
        // removal follow it.
        TreeSet disks = new TreeSet(new Disk());

        for (int i = 0; i < nodes.length; i++) {
            // Every selected node must be a DiskNode, or the cast throws ClassCastException.
            Disk disk = ((DiskNode)nodes[i]).getDisk();
            disks.add(disk);
        }
        return disks;
    }
	
}
