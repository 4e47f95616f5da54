package com.p2p.microtransmit.service;

interface IAudioPlayerService {
	boolean isPlaying();
}
