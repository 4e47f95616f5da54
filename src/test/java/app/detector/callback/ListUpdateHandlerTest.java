/*
 * Checks that a list given to the callback from getCallback reaches handleListUpdate exactly once,
 * as the very same object.
 */
package app.detector.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListUpdateHandlerTest {

  @Test
  public void listGivenToCallbackReachesOwnerAsSameInstance() {
    final List<List<String>> received = new ArrayList<>();
    // This anonymous subclass records each list it receives, so the test can count the calls and
    // compare identity.
    ListUpdateHandler handler = new ListUpdateHandler() {
      @Override
      protected void handleListUpdate(List<String> strings) {
        received.add(strings);
      }
    };
    List<String> list = Arrays.asList("a", "b");
    handler.getCallback().onListReceived(list);
    assertEquals(1, received.size());
    // assertSame compares references, so a copy with equal contents would fail here.
    assertSame(list, received.get(0));
  }
}
