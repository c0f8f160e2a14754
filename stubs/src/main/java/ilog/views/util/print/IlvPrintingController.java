/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Prints a document through java.awt.print, and shows its pages in a preview window.
 */
public class IlvPrintingController {

    /** Preview pages are shown at this fraction of their printed size. */
    private static final double PREVIEW_SCALE = 0.75;

    private final IlvPrintableDocument document;

    private final Printable printable;

    public IlvPrintingController(IlvPrintableDocument document) {
        this.document = document;
        this.printable = (g, format, page) -> {
            if (page >= document.getPageCount(format)) {
                return Printable.NO_SUCH_PAGE;
            }
            document.printPage((Graphics2D) g, format, page);
            return Printable.PAGE_EXISTS;
        };
    }

    /**
     * Prints the document, after the print dialog when showDialog is true (nothing is printed if
     * it is cancelled).
     *
     * @throws PrinterException when there is no printer or printing fails
     */
    public void print(boolean showDialog) throws PrinterException {
        if (PrinterJob.lookupPrintServices().length == 0) {
            throw new PrinterException("No printer is available");
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        if (document.getName() != null && document.getName().length() > 0) {
            job.setJobName(document.getName());
        }
        job.setPrintable(printable);
        try {
            if (showDialog && !job.printDialog()) {
                return;
            }
        } catch (HeadlessException e) {
            throw new PrinterException("No print dialog without a display");
        }
        job.print();
    }

    /** Shows the pages of the document, on a default page format, in a window. */
    public void printPreview(Frame owner) {
        PageFormat format = new PageFormat();
        int pages = document.getPageCount(format);
        JPanel column = new JPanel(new GridBagLayout());
        column.setBackground(Color.gray);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.insets = new Insets(5, 10, 5, 10);
        for (int i = 0; i < Math.max(pages, 1); i++) {
            column.add(new PagePreview(format, i), c);
        }
        JDialog dialog = new JDialog(owner, "Print Preview", false);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        dialog.getContentPane().add(new JScrollPane(column), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(
            (int) (format.getWidth() * PREVIEW_SCALE) + 50,
            Math.min((int) (format.getHeight() * PREVIEW_SCALE) + 110, 800));
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    /** One page drawn at the preview scale. */
    private class PagePreview extends JComponent {

        private final PageFormat format;

        private final int page;

        PagePreview(PageFormat format, int page) {
            this.format = format;
            this.page = page;
            Dimension size = new Dimension((int) (format.getWidth() * PREVIEW_SCALE),
                                           (int) (format.getHeight() * PREVIEW_SCALE));
            setPreferredSize(size);
            setMinimumSize(size);
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setColor(Color.darkGray);
            g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g2.scale(PREVIEW_SCALE, PREVIEW_SCALE);
            document.printPage(g2, format, page);
            g2.dispose();
        }
    }
}
