/*
 * Asks a volume's parent server to bring that volume online; Volume.online starts one of these
 * threads per volume, all sharing one ResultSet. The request carries only the volume name, and
 * handleOutput ignores the reply.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;

class VolumeOnlineThread extends ApiThread {
    Volume _volume;
    VolumeOnlineThread (Volume volume, ResultSet rs) {
        super(volume.getParentServer(), rs);
        _volume = volume;
        start();
    }
    protected String getApiName() {return "volume online " + getServer().getName();}
    protected NaElement getInput() {
        NaElement input = new NaElement("volume-online");
        input.childAddString("name", _volume.getName());
        return input;
    }
    protected void handleOutput(NaElement elm) {}
}

/*
 * <volume-online>
 *     <name>string</name>
 * </volume-online>
 */
