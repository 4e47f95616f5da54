package com.p2p.microtransmit.controller.interfaces;

/**
 * Receives the engine messages that TransferData hands on. Called on the engine's thread.
 */
public interface IObserver {
	public void update(int tag, Object params);
}
