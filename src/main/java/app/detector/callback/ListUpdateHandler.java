package app.detector.callback;

import java.util.List;

import app.detector.listener.StringListCallback;

/**
 * Owner of a {@link ListUpdateForwarder}: hands the forwarder out as its callback and receives
 * every list it gets.
 */
public abstract class ListUpdateHandler {

  /**
   * Callback forwarding each received list to {@link #handleListUpdate(List)}.
   */
  private final StringListCallback callback = new ListUpdateForwarder(this);

  /**
   * @return the callback to register wherever string lists are delivered.
   */
  public StringListCallback getCallback() {
    return callback;
  }

  /**
   * Handle a list received through the callback.
   * @param strings Received list.
   */
  protected abstract void handleListUpdate(List<String> strings);
}
