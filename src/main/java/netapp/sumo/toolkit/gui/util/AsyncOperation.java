package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Runs execute on a worker thread, then updateComponent on the Swing thread. The component shows
 * the wait cursor in between. As an ActionListener it starts on every action event.
 */
public abstract class AsyncOperation implements ActionListener
{
    private Component _component;

    public AsyncOperation(Component component)
    {
        _component = component;
    }

    /**
     * The slow part. Runs on the worker thread, so it must not touch Swing components.
     */
    public abstract void execute();

    /**
     * Runs on the Swing thread after execute, even when execute threw.
     */
    public void updateComponent()
    {
    }

    public boolean isEnabled()
    {
        return true;
    }

    public void start()
    {
        _component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new Thread()
        {
            public void run()
            {
                try
                {
                    execute();
                }
                catch (Throwable t)
                {
                    SumoLog.logError(t);
                }
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            updateComponent();
                        }
                        finally
                        {
                            _component.setCursor(null);
                        }
                    }
                });
            }
        }.start();
    }

    public void actionPerformed(ActionEvent e)
    {
        start();
    }
}
