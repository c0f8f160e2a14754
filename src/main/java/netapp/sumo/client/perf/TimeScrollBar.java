/*
 * A scroll bar whose block and unit steps scale with the model's visible extent: a block is three
 * quarters of it, a unit one tenth, at least one.
 */
package netapp.sumo.client.perf;

import javax.swing.JScrollBar;

class TimeScrollBar extends JScrollBar {

        public TimeScrollBar(int orientation) {
            super(orientation);
        }

        public int getBlockIncrement(int direction) {
            // Division runs before multiplication, so an extent of 10 gives 10/4=2, then 2*3=6,
            // not 7.
            int increment = getModel().getExtent() / 4 * 3;
            if(increment == 0)
                increment = 1;
            return increment;
        }

        public int getUnitIncrement(int direction) {
            int increment = getModel().getExtent() / 10;
            if(increment == 0)
                increment = 1;
            return increment;
        }
}
