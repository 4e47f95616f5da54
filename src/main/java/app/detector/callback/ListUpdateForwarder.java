package app.detector.callback;

import java.util.List;

import app.detector.listener.StringListCallback;

/**
 * Forwards string list callbacks to the owning {@link ListUpdateHandler}.
 */
class ListUpdateForwarder extends StringListCallback {

  /**
   * Containing instance which handles an actual callback.
   */
  final ListUpdateHandler owner;

  /**
   * Build update forwarder container class based on owner instance
   * @param owner Callback owner.
   */
  ListUpdateForwarder(ListUpdateHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onListReceived(List<String> strings) {
    // The base class sees the list first, and the owner then receives the same list instance.
    super.onListReceived(strings);
    owner.handleListUpdate(strings); /* forward call to owner */
  }
}
