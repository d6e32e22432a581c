/*
 * RssLoader.load parses into the very instance getFeed returns, so readers see the channel once
 * load returns.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.ChannelData;

/**
 * Holds the channel that RssLoader.load fills.
 */
public class RssResult {
	private ChannelData feed = new ChannelData();

	public ChannelData getFeed() {
		return feed;
	}
}
