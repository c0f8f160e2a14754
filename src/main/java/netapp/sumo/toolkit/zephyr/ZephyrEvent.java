package netapp.sumo.toolkit.zephyr;

import netapp.sumo.toolkit.event.UserLogEvent;

/**
 * Event thrown by the Zephyr Engine on a ZephyrServer.
 */
public class ZephyrEvent extends UserLogEvent {

  /**
   * Passes type and text straight to UserLogEvent and adds no state.
   */
  public ZephyrEvent(int type, String text) {
    super(type, text);
  }
}
