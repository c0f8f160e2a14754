/*
 * Asks a volume's parent server to restrict that volume; Volume.restrict starts one of these
 * threads per volume, all sharing one ResultSet. Only the volume name is sent, and the reply is
 * ignored.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;

class VolumeRestrictThread extends ApiThread {
    Volume _volume;
    VolumeRestrictThread (Volume volume, ResultSet rs) {
        super(volume.getParentServer(), rs);
        _volume = volume;
        start();
    }
    protected String getApiName() {return "volume rectrict " + getServer().getName();}
    protected NaElement getInput() {
        NaElement input = new NaElement("volume-restrict");
        input.childAddString("name", _volume.getName());
        return input;
    }
    protected void handleOutput(NaElement elm) {}
}
