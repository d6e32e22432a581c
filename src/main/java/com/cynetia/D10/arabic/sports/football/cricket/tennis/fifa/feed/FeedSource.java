package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed;

/**
 * Where a channel comes from (ChannelData.setSource). The feed carries no such data yet.
 */
public class FeedSource {
}
