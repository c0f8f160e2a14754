/*
 * Asks a volume's parent server to take that volume offline; Volume.offline starts one of these
 * threads per volume, all sharing one ResultSet. The request carries only the volume name, and
 * handleOutput ignores the reply.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;

class VolumeOfflineThread extends ApiThread {
    Volume _volume;
    VolumeOfflineThread (Volume volume, ResultSet rs) {
        super(volume.getParentServer(), rs);
        _volume = volume;
        start();
    }
    protected String getApiName() {return "volume offline " + getServer().getName();}
    protected NaElement getInput() {
        NaElement input = new NaElement("volume-offline");
        input.childAddString("name", _volume.getName());
        return input;
    }
    protected void handleOutput(NaElement elm) {}
}


/*
 * <volume-offline>
 *    <name>string</name>
 * </volume-offline>
 */
