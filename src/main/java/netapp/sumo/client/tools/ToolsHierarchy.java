/*
 * Builds the fixed folder tree shown by the Tools viewer: one top-level folder holding seven child
 * nodes, each with a display name and an HTML description. The provisioning child is the only
 * LinkNode, and its open creates a ProvisioningBrowser. The top-level folder is remembered while
 * it is being built, so getInitialFolder can hand it to the viewer as the first folder to display.
 */
package netapp.sumo.client.tools;

import netapp.sumo.client.provisioning.ProvisioningBrowser;
import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.LinkNode;

public class ToolsHierarchy extends ActionNode {

    // folder node strings
    private static final String NODE_TOOLS = "Storage Management";

    private static final String NODE_REPORTS = "Reports";

    private static final String NODE_REPORTS_DESC = "View reports including system health and alerts.";

    private static final String NODE_PROVISIONING = "Storage Provisioning";

    private static final String NODE_PROVISIONING_DESC = "Allocate storage using volumes, qtrees, and LUNs.";

    private static final String NODE_DATA_PROTECTION = "Data Backup";

    private static final String NODE_DATA_PROTECTION_DESC = "Backup user data using Snapshots and Snapvault.";

    private static final String NODE_DISASTER_RECOVERY = "Disaster Recoverty";

    private static final String NODE_DISASTER_RECOVERY_DESC = "Prepare for disasters by configuring clustering and Snapmirror";

    private static final String NODE_CONFIGURATION = "Configuration Management";

    private static final String NODE_CONFIGURATION_DESC = "Set filer configuration settings across multiple filers";

    private static final String NODE_ILM = "Storage Optimization";

    private static final String NODE_ILM_DESC = "Analyze user data to optimize storage utilization.";

    private static final String NODE_VISUALIZATION = "Performance Visualization";

    private static final String NODE_VISUALIZATION_DESC = "View real time filer performance statistics.";

    /**
     * Set inside getTools, which the constructor calls, so it is non-null once construction
     * finishes.
     */
    private ActionNode _initialFolder;

    /**
     * Nodes for tools
     */
    public ToolsHierarchy() {
        // This node is the root, and its one child is the top-level folder that getTools returns.
        add(getTools());
    }

    /**
     * Builds the top-level folder and adds its children in a fixed order, which is the order they
     * are listed in.
     */
    private ActionNode getTools() {
        ActionNode tools = new ActionNode();
        tools.setName(NODE_TOOLS);

        _initialFolder = tools;

        ActionNode reports = new ActionNode(NODE_REPORTS);
        reports.setHtmlDescription(NODE_REPORTS_DESC);
        tools.add(reports);

        // The anonymous LinkNode's open builds a ProvisioningBrowser and returns null.
        // ToolsViewer's double-click handler forwards only non-null events, so opening this link
        // leaves the current page unchanged.
        ActionNode provisioning = new LinkNode(NODE_PROVISIONING) {

            public OpenEvent open() {
                new ProvisioningBrowser();
                return null;
            }

        };

        // Enabled explicitly; the other children keep the ActionNode default.
        provisioning.setEnabled(true);
        provisioning.setHtmlDescription(NODE_PROVISIONING_DESC);

        tools.add(provisioning);

        ActionNode dataProtection = new ActionNode(NODE_DATA_PROTECTION);
        dataProtection.setHtmlDescription(NODE_DATA_PROTECTION_DESC);

        tools.add(dataProtection);

        ActionNode disasterRecovery = new ActionNode(NODE_DISASTER_RECOVERY);
        disasterRecovery.setHtmlDescription(NODE_DISASTER_RECOVERY_DESC);

        tools.add(disasterRecovery);

        ActionNode config = new ActionNode(NODE_CONFIGURATION);
        config.setHtmlDescription(NODE_CONFIGURATION_DESC);

        tools.add(config);

        ActionNode ilm = new ActionNode(NODE_ILM);
        ilm.setHtmlDescription(NODE_ILM_DESC);

        tools.add(ilm);

        ActionNode visualization = new ActionNode(NODE_VISUALIZATION);
        visualization.setHtmlDescription(NODE_VISUALIZATION_DESC);

        tools.add(visualization);

        return tools;
    }

    /**
     * Returns the top-level folder, which ToolsViewer passes to its folder selector's open.
     */
    public ActionNode getInitialFolder() {
        return _initialFolder;
    }
}
