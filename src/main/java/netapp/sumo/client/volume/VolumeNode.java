/*
 * Tree node that wraps a Volume and displays its name. The name is copied once, in the
 * constructor, so setVolume replaces the volume but not the shown name.
 */
package netapp.sumo.client.volume;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

public class VolumeNode extends PresentationNode {
    private Volume _volume;

    /**
     * Casts its argument, so anything other than a VolumeNode throws ClassCastException.
     */
    public static Volume getVolume(Object volumeNode) {
        return ((VolumeNode) volumeNode).getVolume();
    }

    public VolumeNode(Volume volume) {
        _volume = volume;
        setName(_volume.getName());
    }

    public Volume getVolume() {
        return _volume;
    }

    public void setVolume(Volume volume) {
        _volume = volume;
    }
}
