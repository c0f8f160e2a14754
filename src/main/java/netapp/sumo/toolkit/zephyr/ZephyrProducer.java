package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;

/**
 * An object that can be written back as the API element it was read from.
 */
public interface ZephyrProducer {

    public NaElement toNaElement();
}
