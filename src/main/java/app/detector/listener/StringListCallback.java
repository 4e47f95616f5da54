package app.detector.listener;

import java.util.List;

/**
 * Base callback for receiving a list of strings. Subclasses override
 * {@link #onListReceived(List)} and may call super first.
 */
public class StringListCallback {

  /**
   * Called when a list of strings arrives. The base implementation does nothing.
   * @param strings Received list.
   */
  public void onListReceived(List<String> strings) {
  }
}
