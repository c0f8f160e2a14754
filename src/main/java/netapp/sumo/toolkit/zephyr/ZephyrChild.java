package netapp.sumo.toolkit.zephyr;

/**
 * An object that belongs to a server.
 */
public interface ZephyrChild {

    public ZephyrServer getParentServer();
}
