package netapp.sumo.toolkit.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A wizard page that collects input. Back, Next and Cancel are all on. The other page bases
 * extend it and change only their buttons.
 *
 */
public abstract class DataCollectionWizardPage extends WizardPage {
	public abstract String getTitle();

	public String getTitleDescription() { return ""; }

	/**
	 * Built once, by layoutPage, before the page's first onEntry.
	 */
	public abstract JPanel getPageContent();

	public void layoutPage() {
		layoutPage(this, getTitle(), getTitleDescription(), getPageContent());
	}

	boolean isBackEnabled() { return true; }

	boolean isCancelEnabled() { return true; }

	boolean isNextEnabled() { return true; }

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_NEXT; }

	/**
	 * Lays out a page of this package: a white header with the bold title and the description
	 * under it, a separator, and the content filling the rest.
	 */
	private static void layoutPage(WizardPage page, String title, String description, JPanel content) {
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		JLabel descriptionLabel = new JLabel(description);
		descriptionLabel.setBorder(BorderFactory.createEmptyBorder(4, 15, 0, 0));

		JPanel header = new JPanel(new BorderLayout());
		header.setBackground(Color.white);
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		header.add(titleLabel, BorderLayout.NORTH);
		header.add(descriptionLabel, BorderLayout.CENTER);

		JPanel top = new JPanel(new BorderLayout());
		top.add(header, BorderLayout.CENTER);
		top.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.SOUTH);

		page.setLayout(new BorderLayout());
		page.add(top, BorderLayout.NORTH);
		page.add(content, BorderLayout.CENTER);
	}
}
