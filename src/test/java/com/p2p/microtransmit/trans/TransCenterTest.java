/*
 * Checks that TransCenter passes each TransMsgHandler callback to every registered handler once,
 * in registration order. A second registration of the same handler adds nothing, and a removed
 * handler gets nothing more. The handlers are dynamic proxies that append "name.method" to the
 * shared calls list.
 */
package com.p2p.microtransmit.trans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransCenterTest {
	private final List<String> calls = new ArrayList<String>();

	/** A handler that records "name.callback" for each message it gets. */
	private TransMsgHandler handler(final String name) {
		// equals and hashCode answer by identity, so the center can match this proxy when adding
		// or removing it. Every other call is recorded. int-returning methods get 0, because
		// returning null for a primitive return type would throw.
		return (TransMsgHandler) Proxy.newProxyInstance(TransMsgHandler.class.getClassLoader(),
				new Class<?>[] { TransMsgHandler.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("equals")) {
							return proxy == args[0];
						}
						if (m.getName().equals("hashCode")) {
							return System.identityHashCode(proxy);
						}
						calls.add(name + "." + m.getName());
						return m.getReturnType() == int.class ? 0 : null;
					}
				});
	}

	@Test
	public void everyCallbackReachesEachRegisteredHandlerOnceInOrder() throws Exception {
		// TransCenter is a shared instance, so the finally block removes both handlers to leave it
		// as it was.
		TransCenter center = TransCenter.getInstance();
		TransMsgHandler a = handler("a"), b = handler("b");
		center.setMsgHandler(a);
		center.setMsgHandler(b);
		// Registering a again must not add a second entry: expected lists a and then b once per
		// callback.
		center.setMsgHandler(a);
		try {
			List<String> expected = new ArrayList<String>();
			// Calls each interface method on center with a new instance of its first parameter
			// type, made through that type's no-argument constructor.
			for (Method m : TransMsgHandler.class.getMethods()) {
				m.invoke(center, m.getParameterTypes()[0].getDeclaredConstructor().newInstance());
				expected.add("a." + m.getName());
				expected.add("b." + m.getName());
			}
			// 44 entries means 22 callbacks, each reaching two handlers.
			assertEquals(44, expected.size());
			assertEquals(expected, calls);

			calls.clear();
			center.removeMsgHandler(b);
			center.matched(new TransMsgHandler.Msg_Match());
			// With b removed, matched reaches only a.
			assertEquals(List.of("a.matched"), calls);
		} finally {
			center.removeMsgHandler(a);
			center.removeMsgHandler(b);
		}
	}
}
