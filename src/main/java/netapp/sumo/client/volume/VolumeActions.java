/*
 * Factory for the five volume action nodes: online, offline, restrict, destroy and properties.
 * Each node carries a fixed label and ActionId. With a null tree, a node is returned hidden and
 * with no listener. With a tree, the node is made visible, enabled as the matching
 * VolumeOperations class reports, and given that operation as its action listener.
 * getDynamicActions builds all five for one tree in a fixed order.
 */
package netapp.sumo.client.volume;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class VolumeActions {
    private VolumeActions() {

    }

    /**
     * Every node made by the same factory carries the same id instance.
     */
    public static final ActionId VOLUME_ONLINE = new ActionId("volumeOnline");

    public static final ActionId VOLUME_OFFLINE = new ActionId("volumeOffline");

    public static final ActionId VOLUME_RESTRICT = new ActionId(
            "volumeRestrict");

    public static final ActionId VOLUME_DESTROY = new ActionId("volumeDestroy");

    public static final ActionId VOLUME_PROPERTIES = new ActionId(
            "volumeProperties");

    private static String VOLUME_ONLINE_LABEL = "Online volume";

    private static String VOLUME_OFFLINE_LABEL = "Offline volume";

    private static String VOLUME_RESTRICT_LABEL = "Restrict volume";

    private static String VOLUME_DESTROY_LABEL = "Destroy volume";

    private static String VOLUME_PROPERTIES_LABEL = "Properties";

    /**
     * Hidden by default; only a non-null tree makes it visible and attaches an OnlineVolume. The
     * enabled state is read from the operation when the node is built. For example, a tree with no
     * focused selection gives a disabled node.
     */
    public static ActionNode createOnlineAction(STreeComponent stree) {
        ActionNode onlineAction = new ActionNode(VOLUME_ONLINE_LABEL);
        onlineAction.setId(VOLUME_ONLINE);
        onlineAction.setVisible(false);

        if (stree != null) {
            AsyncOperation operation = new VolumeOperations.OnlineVolume(stree);
            onlineAction.setVisible(true);
            onlineAction.setEnabled(operation.isEnabled());
            onlineAction.addActionListener(operation);
        }

        return onlineAction;
    }

    /**
     * Same pattern with OfflineVolume, which is enabled when at least one node is focused.
     */
    public static ActionNode createOfflineAction(STreeComponent stree) {
        ActionNode offlineAction = new ActionNode(VOLUME_OFFLINE_LABEL);
        offlineAction.setId(VOLUME_OFFLINE);
        offlineAction.setVisible(false);

        if (stree != null) {
            AsyncOperation operation = new VolumeOperations.OfflineVolume(stree);
            offlineAction.setVisible(true);
            offlineAction.setEnabled(operation.isEnabled());
            offlineAction.addActionListener(operation);
        }

        return offlineAction;
    }

    /**
     * Same pattern with RestrictVolume and the same enable rule as online and offline.
     */
    public static ActionNode createRestrictAction(STreeComponent stree) {
        ActionNode restrictAction = new ActionNode(VOLUME_RESTRICT_LABEL);
        restrictAction.setId(VOLUME_RESTRICT);
        restrictAction.setVisible(false);

        if (stree != null) {
            AsyncOperation operation = new VolumeOperations.RestrictVolume(stree);
            restrictAction.setVisible(true);
            restrictAction.setEnabled(operation.isEnabled());
            restrictAction.addActionListener(operation);
        }

        return restrictAction;
    }

    /**
     * DestroyVolume is enabled only when exactly one node is focused, so a tree with two focused
     * volumes gives a disabled node.
     */
    public static ActionNode createDestroyAction(STreeComponent stree) {
        ActionNode destroyAction = new ActionNode(VOLUME_DESTROY_LABEL);
        destroyAction.setId(VOLUME_DESTROY);
        destroyAction.setVisible(false);

        if (stree != null) {
            AsyncOperation operation = new VolumeOperations.DestroyVolume(stree);
            destroyAction.setVisible(true);
            destroyAction.setEnabled(operation.isEnabled());
            destroyAction.addActionListener(operation);
        }

        return destroyAction;
    }

    /**
     * DisplayVolumeProperties also needs exactly one focused node.
     */
    public static ActionNode createPropertiesAction(STreeComponent stree) {
        ActionNode propertiesAction = new ActionNode(VOLUME_PROPERTIES_LABEL);
        propertiesAction.setId(VOLUME_PROPERTIES);
        propertiesAction.setVisible(false);

        if (stree != null) {
            AsyncOperation operation = new VolumeOperations.DisplayVolumeProperties(stree);
            propertiesAction.setVisible(true);
            propertiesAction.setEnabled(operation.isEnabled());
            propertiesAction.addActionListener(operation);
        }

        return propertiesAction;
    }

    /**
     * Builds a fresh set of five nodes, each with its own operation instance for the given tree. A
     * null tree gives five hidden nodes with no listeners.
     */
    public static List getDynamicActions(STreeComponent stree) {
        List actionNodes = new ArrayList();
        actionNodes.add(createOnlineAction(stree));
        actionNodes.add(createOfflineAction(stree));
        actionNodes.add(createRestrictAction(stree));
        actionNodes.add(createDestroyAction(stree));
        actionNodes.add(createPropertiesAction(stree));

        return actionNodes;
    }

}
