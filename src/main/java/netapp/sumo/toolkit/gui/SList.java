package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Implements one of the Explorer views in Sumo. Displays the
 * nodes below the root left to right in a grid.
 * This component has its own selection model.
 *
 *
 */

public class SList extends STreeComponent
{
    private LocalTable				_table;		// update in same thread only
    private LeftToRightModel			_tableModel;
    private boolean				_isShowDescendents = true;

    /**
     * Constructor.
     */

    public SList()
    {
        _table = new LocalTable(this);
        _tableModel = new LeftToRightModel(this);
        _table.setModel(_tableModel);
        attachListeners(_table);

        setTreeSelectionModel(new SumoTreeSelectionModel());
        
        // Data changes rebuild the node list and force a regrid. Resizes regrid only if the width
        // changed.
        addController(new Controller() {
            public void onSelectionChanged(JComponent source) {
                repaint();
            }
            public void onDataChanged(JComponent source) {
                _tableModel.reset(getNodeList());
            }
            public void onResize(JComponent source) {
                _tableModel.resize(false);
            }
        });
    }

    /**
     * Return the renderer being used by the table component.
     *
     * @return The renderer
     */

    public TableCellRenderer getCellRenderer()
    {
        // Cells are looked up by column class, which AbstractTableModel reports as Object. The
        // renderer keyed on Object therefore serves every cell.
        return _table.getDefaultRenderer(objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass);
    }
    static Class objectClass;
    /**
     * Set the cell renderer to be used by the table component.
     * If this is to be used, should be called before
     * <code>setView()</code> as part of the initialization
     * of this object.
     *
     * @param renderer The renderer to use
     */
    
    public void setCellRenderer(TableCellRenderer renderer)
    {
      _table.setDefaultRenderer(objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass, renderer);
    }

    /**
     * Set this component to display also all descendants of
     * the root, not only the direct children.
     */

    public void setShowDescendents(boolean flag)
    {
        // Only stored. It takes effect the next time the node list is rebuilt on a data change.
        _isShowDescendents = flag;
    }
    
    /**
     * Override.
     */
    
    public PresentationNode getNodeAt(Point point)
    {
        int col = _table.columnAtPoint(point);
        int row = _table.rowAtPoint(point);
        
        // can occur when there are no columns
        if (col < 0 || row < 0) {
            // Points past the last node of a partly filled row also give null, through getValueAt.
            return null;
        }

        return (PresentationNode)_tableModel.getValueAt(row, col);
    }

    //
    // PRIVATE
    //

    private List getNodeList()
    {
        List list = new ArrayList();
        PresentationNode root = getRootNode();

        Enumeration e;
        if (_isShowDescendents) {
            // The breadth-first walk includes the root itself, so a leaf root is listed as its own
            // only entry.
            e = root.breadthFirstEnumeration();
        } else {
            e = root.children();
        }

        while (e.hasMoreElements()) {
            PresentationNode n = (PresentationNode)e.nextElement();

            // Won't show the non-leaf descendants.
            if (!_isShowDescendents || n.isLeaf()) {
                list.add(n);
            }
        }

        return list;
    }

    /**
     * Convenience class to load objects here.
     *
     * @param className The name of the class to be loaded.
     */

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Simple table model which implements a left-to-right
     * list.
     */
    
    private static class LeftToRightModel extends AbstractTableModel
    {
        private final SList			owner;
        private Dimension                       _componentSize;
        // Dynamic elements, based on the viewport size and node list.
        private Dimension                       _colsAndRows;
        private Dimension                       _cellSize;
        private List				_nodeList;

        private DefaultMutableTreeNode		_prototypeCellValue;
        private int                             _selectionAnchor;

        /**
         * Constructor.
         */
        
        public LeftToRightModel(SList owner)
        {
            this.owner = owner;
            _colsAndRows = new Dimension(0, 0);
        }

        /**
         * Process a selection change. The anchor moves on a plain
         * selection and on ctrl+shift selection, but not on ctrl
         * or shift selection alone.
         */

        public void changeSelection(int row, int column, boolean controlDown, boolean shiftDown)
        {
            // Cells map to list indices row by row. For example, with 4 columns, row 2 and column
            // 1 is index 9. Empty cells past the list end are ignored.
            int curIndex = row * getColumnCount() + column;                     // left to right paging only
            if (_nodeList.size() <= curIndex) {
                return;
            }

            PresentationNode node = (PresentationNode)getValueAt(row, column);
            if (!controlDown && !shiftDown) {
                // replace the whole with the single
                // reset anchor
                owner.setSelectionNode(node);
                // The anchor is a list index, not a cell, so it still names the same node after a
                // resize changes the column count. It starts at 0.
                _selectionAnchor = curIndex;
                
            } else if (controlDown && !shiftDown) {
                // toggle the single node
                // don't move the anchor
                if (owner.isNodeSelected(node)) {
                    owner.removeSelectionNode(node);
                } else {
                    owner.addSelectionNode(node);
                }
                
            } else if (shiftDown) {
                // A shift range runs over list order, so it can span rows. For example, anchor 2
                // and click 5 selects indices 2 to 5.
                int low = Math.min(_selectionAnchor, curIndex);
                int high = Math.max(_selectionAnchor, curIndex);
                
                // select the range between the anchor and the current cell
                PresentationNode[] range = new PresentationNode[high - low + 1];
                for (int i = low; i <= high; i++) {
                    range[i-low] = (PresentationNode)_nodeList.get(i);
                }
                owner.setSelectionNodes(range);
                
                // Move the anchor on ctrl+shift selection.
                if (controlDown) {
                    _selectionAnchor = curIndex;
                }
            }
        }

        /**
         * Override.
         */
    
        public Object getValueAt(int row, int column)
        {
            int index = row * _colsAndRows.width + column;
            if (index >= _nodeList.size()) {
                return null;
            }
            return _nodeList.get(index);
        }

        /**
         * Override.
         */
    
        public int getRowCount()
        {
            return _colsAndRows.height;
        }

        /**
         * Override.
         */
    
        public int getColumnCount()
        {
            return _colsAndRows.width;
        }

        /**
         * Recompute the cell size, determined from the first
         * object in the list.
         */

        private void updateCellSize()
        {
            // A 1x1 cell keeps the size defined for an empty list. The grid math in resize is
            // skipped when there are no nodes.
            if (_nodeList.size() == 0) {
                _cellSize = new Dimension(1, 1);
                return;
            }
            PresentationNode prototype = (PresentationNode)_nodeList.get(0);
            // All cells are assumed to share the first node's size. It is rendered unselected and
            // unfocused, and the renderer must return a JComponent.
            JComponent comp = (JComponent)owner.getCellRenderer().
                getTableCellRendererComponent(owner._table,
                                              prototype,
                                              false, false,
                                              0, 0); 
            _cellSize = comp.getPreferredSize();
        }

        /**
         * Recompute the max width of all columns.
         */

        private void updateColumnWidth()
        {
            owner._table.setRowHeight(_cellSize.height);
            Enumeration cols = owner._table.getColumnModel().getColumns();
            while (cols.hasMoreElements()) {
                TableColumn col = (TableColumn)cols.nextElement();
                col.setMaxWidth(_cellSize.width);
            }
        }

        /**
         * Reset the content to be shown by this view.
         * @param list The list of nodes
         */

        public void reset(List list)
        {
            // The list length changes the grid, so the resize is forced even when the width is
            // unchanged. The cell size must be computed before it.
            _nodeList = list;
            _selectionAnchor = 0;
            updateCellSize();
            owner._tableModel.resize(true);
        }

        /**
         * Conditionally recompute the grid geometry from the
         * component width.
         * @param force True to recompute even if the width
         * did not change.
         */    

        public void resize(boolean force)
        {
            // Insets, border margin etc are all dynamic.
            Dimension viewSize = owner.getSize();

            // Avoid comparing with unknown data.
            if (viewSize.width == 0) {
                // A zero width means the component is not laid out yet, so no geometry is
                // computed.
                return;
            }

            // A resize. Is it relevant?
            if (!force &&
                _componentSize != null &&
                _componentSize.width == viewSize.width) {
                return;
            }

            // Save off the new size we're using.
            _componentSize = viewSize;

            // Determine the displayable geometry
            int cols = 0, rows = 0;
            int componentCount = _nodeList.size();
            if (componentCount > 0) {
                // For example, width 500, cell width 120 and 7 nodes give 4 columns and 2 rows.
                // With only 3 nodes the columns are capped at 3.
                cols = _componentSize.width / _cellSize.width;
                if (cols > componentCount) {
                    cols = componentCount;
                }
                // at least one column, even if narrower than a cell
                if (cols < 1) {
                    cols = 1;
                }
                rows = componentCount/cols;
                if (componentCount%cols > 0) {
                    rows++;
                }
            }

            // Set the geometry
            _colsAndRows = new Dimension(cols, rows);
            // The structure change rebuilds the table columns, so the row height and column widths
            // must be set after it.
            owner._tableModel.fireTableStructureChanged();
            updateColumnWidth();
        }
    };

    /**
     * Table which redirects mouse selection.
     */
    
    private static class LocalTable extends JTable
    {
        private final SList		owner;
        
        /**
         * Constructor.
         */
        
        public LocalTable(SList owner)
        {
            this.owner = owner;
            
            setTableHeader(null);
            setShowGrid(false);
            // Allowing both row and column selection makes the table select single cells.
            setColumnSelectionAllowed(true);
            setRowSelectionAllowed(true);
        }

        /**
         * Override. Defer to model, change selection.
         */
        
        public void changeSelection(int row, int column, boolean controlDown, boolean shiftDown)
        {
            // The selection is kept in the owner's selection model instead of JTable's own.
            // isCellSelected below reads it from there.
            owner._tableModel.changeSelection(row, column, controlDown, shiftDown);
            if (getAutoscrolls()) {
                scrollToCell(row, column);
            }
        }

        /**
         * Override.
         */

        public boolean isCellSelected(int row, int column)
        {
            Object value = owner._tableModel.getValueAt(row, column);
            if (value == null) {
                return false;
            }
            return owner.isNodeSelected((PresentationNode)value);
        }

        /**
         * Ensures the selected cells are visible.
         */

        protected void scrollToCell(int row, int column)
        {
            Rectangle cellBounds = getCellRect(row, column, false);
            if (cellBounds != null) {
                scrollRectToVisible(cellBounds);
            }
        }
    };
}
