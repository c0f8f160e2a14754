package netapp.sumo.toolkit.event;

/**
 * Define title, width and alignment of table columns.
 * 
 */
class ColumnData
{
	String _title;
	int _width;
	int _alignment;
	
	/**
	 * Width and alignment come from LogWindowTableModel.cols; alignment is a JLabel constant such
	 * as JLabel.LEFT.
	 */
	public ColumnData(String title, int width, int alignment)
	{
		_title = title;
		_width = width;
		_alignment = alignment;
	}
}
