/*
 * Holds the tree operations behind the volume actions. Each class gives a title and question to
 * SumoTreeOperation, and execute reads the selected VolumeNodes from the tree. Online, offline and
 * restrict act on the whole selection, show the Volume call's ResultSet and then reload each
 * volume's info. They are enabled when at least one node is focused. Destroy and properties act on
 * the single selection node and are enabled only when exactly one node is focused.
 */
package netapp.sumo.client.volume;

import java.util.Set;
import java.util.TreeSet;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

public class VolumeOperations {
    private VolumeOperations() {

    }

    private static String VOLUME_ONLINE_TITLE = "Volume Online";

    private static String VOLUME_ONLINE_QUESTION = "Do you want to online the selected volume(s)?";

    private static String VOLUME_OFFLINE_TITLE = "Volume Offline";

    private static String VOLUME_OFFLINE_QUESTION = "Do you want to offline the selected volume(s)?";

    private static String VOLUME_RESTRICT_TITLE = "Volume Restrict";

    private static String VOLUME_RESTRICT_QUESTION = "Do you want to restrict the selected volume(s)?";

    private static String VOLUME_DESTROY_TITLE = "Volume Destroy";

    private static String VOLUME_DESTROY_QUESTION = "Do you want to destroy the selected volume?";

    public static class OnlineVolume extends SumoTreeOperation {
        public OnlineVolume(STreeComponent stree) {
            super(stree, VOLUME_ONLINE_TITLE, VOLUME_ONLINE_QUESTION);
        }

        public void execute() {
            // The selection is turned into a set before the bulk call, so a volume that appears
            // twice is handled once.
            Set volumes = VolumeOperations.getSelectedVolumes(stree);
            showResult(Volume.online(volumes));
            // reload receives each volume together with a callback that refreshes that volume's
            // info after the change.
            reload(volumes, v -> ((Volume) v).loadInfo());
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length > 0;
        }

    }

    public static class OfflineVolume extends SumoTreeOperation {
        public OfflineVolume(STreeComponent stree) {
            super(stree, VOLUME_OFFLINE_TITLE, VOLUME_OFFLINE_QUESTION);
        }

        public void execute() {
            Set volumes = VolumeOperations.getSelectedVolumes(stree);
            showResult(Volume.offline(volumes));
            reload(volumes, v -> ((Volume) v).loadInfo());
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length > 0;
        }

    }

    public static class RestrictVolume extends SumoTreeOperation {
        public RestrictVolume(STreeComponent stree) {
            super(stree, VOLUME_RESTRICT_TITLE, VOLUME_RESTRICT_QUESTION);
        }

        public void execute() {
            Set volumes = VolumeOperations.getSelectedVolumes(stree);
            showResult(Volume.restrict(volumes));
            reload(volumes, v -> ((Volume) v).loadInfo());
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length > 0;
        }
    }

    public static class DestroyVolume extends SumoTreeOperation {
        public DestroyVolume(STreeComponent stree) {
            super(stree, VOLUME_DESTROY_TITLE, VOLUME_DESTROY_QUESTION);
        }

        public void execute() {
            // Uses the single selection node. The volume's parent server is cast to Filer, and the
            // volume is named by its name on that filer.
            Volume volume = getSelectedVolume(stree);
            ResultSet result = Volume.destroy((Filer) volume.getParentServer(),
                    volume.getName());
            showResult(result);
            // Destroy reloads nothing; instead, it hands the result it has just shown to
            // removeOnSuccess.
            removeOnSuccess(result);
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length == 1;
        }

    }

    public static class DisplayVolumeProperties extends SumoTreeOperation {
        public DisplayVolumeProperties(STreeComponent stree) {
            // No title or question is passed to the superclass.
            super(stree, null, null);
        }

        public void execute() {
            Volume volume = getSelectedVolume(stree);
            VolumeProperties volumeProperties = new VolumeProperties(volume,
                    null);
            // Info and options are loaded after the properties object is created and before
            // display is called.
            volume.loadInfo();
            volume.loadOptions();
            volumeProperties.display();
        }

        public boolean isEnabled() {
            return stree.getFocusedSelectionNodes().length == 1;
        }

    }

    /**
     * Casts the tree's single selection node to VolumeNode, so a node of any other type throws
     * ClassCastException.
     */
    private static Volume getSelectedVolume(STreeComponent stree) {
        VolumeNode volumeNode = (VolumeNode) stree.getSelectionNode();

        return volumeNode.getVolume();
    }

    private static Set getSelectedVolumes(STreeComponent stree) {
        PresentationNode[] selectedVolumeNodes = stree.getSelectionNodes();

        // The set is ordered by a new Volume used as its comparator, so volumes that compare equal
        // are kept once. An empty selection gives an empty set.
        TreeSet selectedVolumes = new TreeSet(new Volume());

        for (int i = 0; i < selectedVolumeNodes.length; i++)
            selectedVolumes.add(((VolumeNode) selectedVolumeNodes[i])
                    .getVolume());

        return selectedVolumes;
    }
}
