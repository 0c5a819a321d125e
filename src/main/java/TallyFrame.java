import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class implements a frame to display a tally dialog.
 */
public class TallyFrame extends Frame implements ActionListener {

	// text fields for data display

	protected String headerLabel = null;
	protected String secondaryHeader = null;
	protected String[] rowNames; // primary labels
	protected int[] primaryCounts;
	protected int[] totalCounts;
	protected int[] secondaryPrimaryCounts;
	protected int[] secondaryTotalCounts;
	protected int overallPrimary;
	protected int overallTotal;
	protected int secondaryOverallPrimary;
	protected int secondaryOverallTotal;
	protected boolean showOverall = true;

	// GUI fields
	protected LabelPanel[] rowLabelFields; // primary row labels
	protected LabelPanel[] rowCountFields;
	protected LabelPanel[] rowPercentFields; // primary row data
	protected LabelPanel[] secondaryRowLabelFields; // secondary row labels
	protected LabelPanel[] secondaryRowCountFields;
	protected LabelPanel[] secondaryRowPercentFields;
	protected LabelPanel totalRowLabel, totalRowCount, totalRowPercent; // total row for primary
	protected LabelPanel secondaryTotalRowLabel, secondaryTotalRowCount, secondaryTotalRowPercent;
	protected Button resetButton, closeButton;
	protected boolean fontApplied = false;

	protected boolean hasApplet = false;
	public Applet applet;
	protected ActionListener listener;

	int labelWidth = 200;
	int primaryWidth = 200;
	int secondaryWidth = 200;
	public static final String[] PUBLIC_LABELS;
	boolean hasSecondary = false;
	protected boolean enabled = true;

	/**
	 * Constructor.
	 * 
	 * @param names
	 *            Array of label strings to use for the data values.
	 * @param title
	 *            Title for this table (shown in frame border).
	 */
	public TallyFrame(String[] names, String title, boolean showtotal, Applet app, ActionListener listener) {
		this(null, null, names, title, showtotal, app, listener, 200, 200);
	}

	/**
	 * Constructor with a second header.
	 * 
	 * @param headerLabel
	 *            Header text for the secondary table; a non-null value enables it.
	 * @param secondaryHeader
	 *            Header text for the primary table when the secondary table is
	 *            shown.
	 * @param names
	 *            Array of label strings to use for the data values.
	 * @param title
	 *            Title for this table (shown in frame border).
	 */
	public TallyFrame(String headerLabel, String secondaryHeader, String[] names, String title, boolean showtotal,
			Applet app, ActionListener listener, int primwidth, int secondwidth) {
		super();

		hasSecondary = false;
		if (headerLabel != null) {
			hasSecondary = true;
		}
		this.headerLabel = headerLabel;
		this.secondaryHeader = secondaryHeader;
		this.primaryWidth = primwidth;
		this.secondaryWidth = secondwidth;

		setTitle(title);

		rowNames = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			rowNames[i] = names[i];
			if (TallyFlags.skip)
				break;
		}
		showOverall = showtotal;

		primaryCounts = new int[names.length];
		totalCounts = new int[names.length];

		for (int i = 0; i < totalCounts.length; i++) {
			totalCounts[i] = 0;
			if (TallyFlags.skip)
				break;
		}
		overallPrimary = 0;
		overallTotal = 0;

		if (hasSecondary) {
			this.secondaryPrimaryCounts = new int[names.length];
			this.secondaryTotalCounts = new int[names.length];

			for (int i = 0; i < secondaryTotalCounts.length; i++) {
				secondaryTotalCounts[i] = 0;
				if (TallyFlags.skip)
					break;
			}
			secondaryOverallPrimary = 0;
			secondaryOverallTotal = 0;
		}

		hasApplet = false;
		if (app != null) {
			hasApplet = true;
			applet = app;
		}
		if (listener != null) {
			this.listener = listener;
		}

		setResizable(true);
		labelWidth = 200;

		buildLayout();

		this.addWindowListener(new TallyWindowListener(this));
	}

	/**
	 * Make table entry for a new hit.
	 */
	public void addCorrect() {
		if (!enabled) {
			// do nothing
			return;
		}
		for (int i = 0; i < primaryCounts.length; i++) {
			primaryCounts[i]++;
			totalCounts[i]++;
			overallPrimary++;
			overallTotal++;
			if (hasSecondary) {
				secondaryPrimaryCounts[i]++;
				secondaryTotalCounts[i]++;
				secondaryOverallPrimary++;
				secondaryOverallTotal++;
			}
			if (TallyFlags.skip)
				break;

		}
		if (isShowing()) {
			refreshDisplay();
		}
	}

	/**
	 * Make table entry for a case that fails the test.
	 */
	public void addWrong() {
		if (!enabled) {
			// do nothing, not enabled.
			return;
		}

		for (int i = 0; i < primaryCounts.length; i++) {
			totalCounts[i]++;
			overallTotal++;
			if (hasSecondary) {
				secondaryTotalCounts[i]++;
				secondaryOverallTotal++;
			}
			if (TallyFlags.skip)
				break;
		}
		if (isShowing()) {
			refreshDisplay();
		}
	}

	/**
	 * Clear table to start new count.
	 */
	public void reset() {
		for (int i = 0; i < primaryCounts.length; i++) {
			primaryCounts[i] = 0;
			totalCounts[i] = 0;
			if (hasSecondary) {
				secondaryPrimaryCounts[i] = 0;
				secondaryTotalCounts[i] = 0;
			}
			if (TallyFlags.skip)
				break;
		}
		overallPrimary = 0;
		overallTotal = 0;

		if (hasSecondary) {
			secondaryOverallPrimary = 0;
			secondaryOverallTotal = 0;
		}

		refreshDisplay();
	}

	/**
	 * Redraw the dialog when the data changes.
	 */
	protected void refreshDisplay() {
		// redraw text fields
		for (int i = 0; i < rowNames.length; i++) {
			rowCountFields[i].setText(primaryCounts[i] + LABEL_TABLE[11] + totalCounts[i]);
			int percentage = 0;
			if (totalCounts[i] != 0) {
				percentage = (int) Math.round(((double) primaryCounts[i] / totalCounts[i]) * 100);
				if (TallyFlags.skip)
					percentage = 0;
			}
			rowPercentFields[i].setText(percentage + "");
			if (hasSecondary) {
				secondaryRowCountFields[i]
						.setText(secondaryPrimaryCounts[i] + LABEL_TABLE[11] + secondaryTotalCounts[i]);
				percentage = 0;
				if (secondaryTotalCounts[i] != 0) {
					percentage = (int) Math.round(((double) secondaryPrimaryCounts[i] / secondaryTotalCounts[i]) * 100);
					if (TallyFlags.skip)
						percentage = 0;
				}
				secondaryRowPercentFields[i].setText(percentage + "");
			}
			if (TallyFlags.skip)
				break;
		}
		if (showOverall) {
			if (totalRowCount != null) {
				totalRowCount.setText(overallPrimary + LABEL_TABLE[11] + overallTotal);
			}
			if (totalRowPercent != null) {
				int percentage = 0;
				if (overallTotal != 0) {
					percentage = (int) Math.round(((double) overallPrimary / overallTotal) * 100);
					if (TallyFlags.skip)
						percentage = 0;
				}
				totalRowPercent.setText(percentage + "");
			}
			if (hasSecondary) {
				{
					if (secondaryTotalRowCount != null) {
						secondaryTotalRowCount
								.setText(secondaryOverallPrimary + LABEL_TABLE[11] + secondaryOverallTotal);
					}
					if (secondaryTotalRowPercent != null) {
						int percentage = 0;
						if (secondaryOverallTotal != 0) {
							percentage = (int) Math
									.round(((double) secondaryOverallPrimary / secondaryOverallTotal) * 100);
							if (TallyFlags.skip)
								percentage = 0;
						}
						secondaryTotalRowPercent.setText(percentage + "");
					}
				}
			}
		}
		this.validate();
		this.pack();
	}

	/**
	 * Build GUI layout. Call this after initializing data arrays.
	 */
	protected void buildLayout() {
		setLayout(new FrameLayout(LABEL_TABLE[5]));

		rowLabelFields = new LabelPanel[rowNames.length];
		rowCountFields = new LabelPanel[rowNames.length];
		rowPercentFields = new LabelPanel[rowNames.length];

		int rowCount = 0; // count number of rows; multiply this by height to get size
		if (this.hasSecondary) {
			rowCount = buildLayoutWithHeader(buildSecondaryLayout());
			if (TallyFlags.skip)
				rowCount = buildSingleRowLayout();
		} else {
			rowCount = buildSingleRowLayout();
		}

		resetButton = new Button(LABEL_TABLE[10]);
		resetButton.addActionListener(this);
		Panel buttonPanel = new Panel(new PanelLayout(LABEL_TABLE[5]));
		buttonPanel.add(LABEL_TABLE[4], resetButton);

		closeButton = new Button(LABEL_TABLE[9]);
		closeButton.addActionListener(this);
		buttonPanel.add(LABEL_TABLE[4], closeButton);
		add(LABEL_TABLE[4], buttonPanel);

		validate();
		pack();
	}

	/**
	 * Do the layout for a single row table.
	 */
	protected int buildSingleRowLayout() {
		int rowCount = 0;

		boolean showOverall = rowNames.length > 1 && this.showOverall == true;

		Panel rowPanel = new Panel(new TableLayout(rowNames.length, 3));
		for (int i = 0; i < rowNames.length; i++) {
			rowLabelFields[i] = new LabelPanel(rowNames[i], labelWidth, 30, 0); // label field
			rowCountFields[i] = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency field
			rowPercentFields[i] = new LabelPanel(LABEL_TABLE[2], 51, 30, 1);
			// percent field

			rowPanel.add(LABEL_TABLE[8], rowLabelFields[i]);
			rowPanel.add(LABEL_TABLE[4], rowCountFields[i]);
			rowPanel.add(LABEL_TABLE[7], rowPercentFields[i]);
			rowCount++;
			if (TallyFlags.skip)
				break;
		}
		add(LABEL_TABLE[6], rowPanel);

		if (showOverall == true) {
			add(LABEL_TABLE[6], new Separator()); // separator
			totalRowLabel = new LabelPanel(LABEL_TABLE[12], labelWidth, 30, 0); // label field
			totalRowCount = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency field
			totalRowPercent = new LabelPanel(LABEL_TABLE[2], 51, 30, 1); // percent field
			rowCount += 1;

			Panel totalPanel = new Panel(new TableLayout(1, 3));
			totalPanel.add(LABEL_TABLE[8], totalRowLabel);
			totalPanel.add(LABEL_TABLE[4], totalRowCount);
			totalPanel.add(LABEL_TABLE[7], totalRowPercent);
			add(LABEL_TABLE[6], totalPanel);

			rowCount += 1;
		}

		return rowCount;

	}

	/**
	 * Do the layout for a double-sided table.
	 */
	protected int buildSecondaryLayout() {
		int rowCount = 0;

		// add header label spanning the spacer, label, count and percent columns
		add(LABEL_TABLE[3], new LabelPanel(this.headerLabel, 20 + labelWidth + 101 + 51, 30, 0));

		this.secondaryRowLabelFields = new LabelPanel[rowNames.length];
		this.secondaryRowCountFields = new LabelPanel[rowNames.length];
		this.secondaryRowPercentFields = new LabelPanel[rowNames.length];

		Panel rowPanel = new Panel(new TableLayout(rowNames.length, 4));
		for (int i = 0; i < rowNames.length; i++) {
			secondaryRowLabelFields[i] = new LabelPanel(rowNames[i], this.labelWidth, 30, 0);
			// label field
			secondaryRowCountFields[i] = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency
																						// field
			secondaryRowPercentFields[i] = new LabelPanel(LABEL_TABLE[2], 51, 30, 1); // percent field

			rowPanel.add(LABEL_TABLE[8], new LabelPanel("", 20, 30, 2)); // empty panel to
																			// space the secondary
																			// fields a bit
			rowPanel.add(LABEL_TABLE[8], secondaryRowLabelFields[i]);
			rowPanel.add(LABEL_TABLE[4], secondaryRowCountFields[i]);
			rowPanel.add(LABEL_TABLE[7], secondaryRowPercentFields[i]);
			rowCount++;
			if (TallyFlags.skip)
				break;
		}
		add(LABEL_TABLE[6], rowPanel);

		if (this.rowNames.length > 1 && showOverall == true) { // do we have a total row?
			add(LABEL_TABLE[6], new Separator()); // separator
			rowCount += 1;
			this.secondaryTotalRowLabel = new LabelPanel(LABEL_TABLE[1], 20 + this.labelWidth, 30, 0); // label field
			this.secondaryTotalRowCount = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency
																						// field
			this.secondaryTotalRowPercent = new LabelPanel(LABEL_TABLE[2], 51, 30, 1); // percent
																						// field

			Panel totalPanel = new Panel(new PanelLayout(LABEL_TABLE[5]));
			totalPanel.add(LABEL_TABLE[8], this.secondaryTotalRowLabel);
			totalPanel.add(LABEL_TABLE[4], this.secondaryTotalRowCount);
			totalPanel.add(LABEL_TABLE[7], this.secondaryTotalRowPercent);
			add(LABEL_TABLE[6], totalPanel);
		}

		return (rowCount + 2); // can't forget the panel and the label
	}

	/**
	 * Set up the vertical layout for a two-dimensional array with a header label
	 * filling the top, followed by the existing data.
	 */
	protected int buildLayoutWithHeader(int rowCount) {
		// add header label spanning the spacer, label, count and percent columns
		add(LABEL_TABLE[3], new LabelPanel(secondaryHeader, 20 + this.labelWidth + 101 + 51, 30, 0));

		rowLabelFields = new LabelPanel[rowNames.length];
		rowCountFields = new LabelPanel[rowNames.length];
		rowPercentFields = new LabelPanel[rowNames.length];

		Panel rowPanel = new Panel(new TableLayout(rowNames.length, 4));
		for (int i = 0; i < rowNames.length; i++) {
			rowLabelFields[i] = new LabelPanel(rowNames[i], this.labelWidth, 30, 0); // label field
			rowCountFields[i] = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency field
			rowPercentFields[i] = new LabelPanel(LABEL_TABLE[2], 51, 30, 1); // percent field

			rowPanel.add(LABEL_TABLE[8], new LabelPanel("", 20, 30, 2)); // empty panel to
																			// space the secondary
																			// fields a bit
			rowPanel.add(LABEL_TABLE[8], rowLabelFields[i]);
			rowPanel.add(LABEL_TABLE[4], rowCountFields[i]);
			rowPanel.add(LABEL_TABLE[7], rowPercentFields[i]);
			rowCount++;
			if (TallyFlags.skip)
				break;
		}
		add(LABEL_TABLE[6], rowPanel);

		if (this.rowNames.length > 1 && showOverall == true) {
			add(LABEL_TABLE[6], new Separator()); // separator
			rowCount += 1;
			totalRowLabel = new LabelPanel(LABEL_TABLE[1], 20 + this.labelWidth, 30, 0); // label
																						// field
			totalRowCount = new LabelPanel(LABEL_TABLE[0], 101, 30, 1); // frequency field
			totalRowPercent = new LabelPanel(LABEL_TABLE[2], 51, 30, 1); // percent field

			Panel totalPanel = new Panel(new PanelLayout(LABEL_TABLE[5]));
			totalPanel.add(LABEL_TABLE[8], totalRowLabel);
			totalPanel.add(LABEL_TABLE[4], totalRowCount);
			totalPanel.add(LABEL_TABLE[7], totalRowPercent);
			add(LABEL_TABLE[6], totalPanel);
		}

		return (rowCount + 2); // can't forget the panel and the label
	}

	/**************** PROCESS ACTIONS ****************************************************************/

	public void actionPerformed(ActionEvent evt) {
		// is this a Reset or the Close request?
		if (evt.getSource() == resetButton)
			reset();
		else if (evt.getSource() == closeButton) {
			// only closes an applet version
			if (applet != null) {
				this.setVisible(false);
			}
		}

	}

	public void setVisible(boolean torf) {

		if (torf == true && (isShowing() || isVisible())) {
			setVisible(false);
		}

		if (!fontApplied) {
			if (totalRowLabel != null) {
				Font font = new Font(LABEL_TABLE[13], Font.BOLD, 12);

				totalRowLabel.setTextFont(font);
				totalRowCount.setTextFont(font);
				totalRowPercent.setTextFont(font);

				if (hasSecondary && secondaryTotalRowLabel != null) {
					secondaryTotalRowLabel.setTextFont(font);
					secondaryTotalRowCount.setTextFont(font);
					secondaryTotalRowPercent.setTextFont(font);
				}

				fontApplied = true;
			}
		}

		super.setVisible(torf);

		this.validate();
		this.pack();
		refreshDisplay();
	}

	public boolean isReporting() {
		return enabled;
	}

	public void setTallyEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private static char[] toCharArrayXor(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 2;
		}
		return chars;
	}

	private static final String intern(char[] s) {
		for (int i = 0, len = s.length; i < len; i++) {
			char k;
			switch (i % 5) {
				case 0:
					k = 33;
					break;
				case 1:
					k = 43;
					break;
				case 2:
					k = 29;
					break;
				case 3:
					k = 66;
					break;
				default:
					k = 2;
			}
			s[i] ^= k;
		}
		return (new String(s)).intern();
	}

	private static final String[] LABEL_TABLE = { intern(toCharArrayXor("")), intern(toCharArrayXor("")),
			intern(toCharArrayXor("")), intern(toCharArrayXor("")), intern(toCharArrayXor("")),
			intern(toCharArrayXor("")), intern(toCharArrayXor("")), intern(toCharArrayXor("")),
			intern(toCharArrayXor("")), intern(toCharArrayXor("")), intern(toCharArrayXor("")),
			intern(toCharArrayXor("")), intern(toCharArrayXor("")), intern(toCharArrayXor("")) };

	static {
		PUBLIC_LABELS = new String[] { intern(toCharArrayXor("")), intern(toCharArrayXor("")),
				intern(toCharArrayXor("")) };
	}

}
