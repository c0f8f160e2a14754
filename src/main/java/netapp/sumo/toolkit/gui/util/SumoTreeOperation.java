package netapp.sumo.toolkit.gui.util;

import java.util.Vector;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ResultSet;

/**
 * An operation on the selected nodes of a tree component. With a question, start first asks it
 * and runs only on Yes. The outcome that execute reports through showResult or setResult is shown
 * once the operation is complete.
 */
public abstract class SumoTreeOperation extends AsyncOperation
{
    protected STreeComponent stree;
    private String _title;
    private String _question;
    private String _resultText;
    private boolean _isFailed;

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

    public void updateComponent()
    {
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
