package netapp.sumo.toolkit.gui.util;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ResultSet;

/**
 * An operation on the selected nodes of a tree component. With a question, start first asks it
 * and runs only on Yes. The outcome that execute reports through showResult or setResult is shown
 * once the operation is complete, after the report's refresh that execute asks for through
 * reload or removeOnSuccess.
 */
public abstract class SumoTreeOperation extends AsyncOperation
{
    protected STreeComponent stree;
    private String _title;
    private String _question;
    private String _resultText;
    private boolean _isFailed;
    private PresentationNode[] _removed;
    private PresentationNode[] _selected;

    public SumoTreeOperation(STreeComponent stree, String title, String question)
    {
        super(stree);
        this.stree = stree;
        _title = title;
        _question = question;
    }

    public void start()
    {
        if (_question != null)
        {
            int choice = JOptionPane.showConfirmDialog(stree, _question, _title,
                                                       JOptionPane.YES_NO_OPTION);
            if (choice != JOptionPane.YES_OPTION)
            {
                return;
            }
        }
        _resultText = null;
        _removed = null;
        _selected = stree.getSelectionNodes();
        super.start();
    }

    /**
     * Reports the error of each failed server, or success when there is none. Called from
     * execute; shown after completion.
     */
    protected void showResult(ResultSet result)
    {
        Vector errors = result.getErrors();
        _isFailed = !result.isCompletelySuccessful();
        if (!_isFailed)
        {
            _resultText = "The operation completed successfully.";
            return;
        }
        StringBuffer buf = new StringBuffer("The operation failed on:");
        for (int i = 0; i < errors.size(); i++)
        {
            ApiException error = (ApiException) errors.elementAt(i);
            buf.append("\n");
            buf.append(error.getServerName());
            buf.append(": ");
            buf.append(error.getException().getMessage());
        }
        _resultText = buf.toString();
    }

    /**
     * Reports the text a command printed. Called from execute; shown after completion.
     */
    protected void setResult(String text)
    {
        _isFailed = false;
        _resultText = text;
    }

    /**
     * Reads each object again with the load, so the report shows its state after the operation.
     * Called from execute.
     */
    protected void reload(Set objects, Consumer load)
    {
        for (Iterator i = objects.iterator(); i.hasNext(); )
            load.accept(i.next());
    }

    /**
     * After a successful destroy or remove, the selected nodes leave the report once the
     * operation is complete. Called from execute.
     */
    protected void removeOnSuccess(ResultSet result)
    {
        _removed = result.isCompletelySuccessful() ? _selected : null;
    }

    public void updateComponent()
    {
        if (_removed != null)
        {
            stree.removeNodes(_removed);
            stree.setSelectionNodes(null);
        }
        stree.repaint();
        if (_resultText == null)
        {
            return;
        }
        if (_isFailed)
        {
            Dialog.showErrorDialog(stree, _title, _resultText);
        }
        else
        {
            JOptionPane.showMessageDialog(stree, _resultText, _title,
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
