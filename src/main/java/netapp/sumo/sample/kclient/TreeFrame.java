package netapp.sumo.sample.kclient;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The example of this sample: a <code>JTree</code> of the nodes of a DFM, each node filled with
 * its children from the DFM when it is first expanded, shown together with the
 * <code>AboutFrame</code>.
 */
public class TreeFrame extends SumoFrame implements TreeWillExpandListener {

    DefaultTreeModel _treeModel;

    /**
     * The <code>TreeFrame</code> constructor shows the tree of the given DFM, its groups filled.
     * @param dfm an instance of <code>DFM</code>.
     */
    public TreeFrame(DFM dfm) {
        super();
        DFMNode root = new DFMNode(dfm);
        _treeModel = new DefaultTreeModel(root);
        fill(root);
        JTree tree = new JTree(_treeModel);
        tree.addTreeWillExpandListener(this);
        getContentPane().add(new JScrollPane(tree));
        setSize(400, 500);
        show();
    }

    String getFrameTitle() { return("DFM Tree"); }

    public void treeWillExpand(TreeExpansionEvent event) {
        fill((Node) event.getPath().getLastPathComponent());
    }

    /**
     * Fills a node that has no children yet.
     */
    void fill(Node node) {
        if (node.getChildCount() == 0) {
            try {
                node.fill(_treeModel);
            } catch (NaException e) {
                DFM.logNaException(e);
            }
        }
    }

    public void treeWillCollapse(TreeExpansionEvent event) { }

    public static void main(String[] args) {
        try {
            // The tree's server is made current, so the About frame shows its dfm-about.
            Sumo.setCurrentDFM(new DFM(args[0], new Credentials(args[1], args[2])));
            new TreeFrame(Sumo.getCurrentDFM()).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            new AboutFrame(Sumo.getSumo());
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("usage: TreeFrame {dfm-server} {login} {password}");
        }
    }
}
