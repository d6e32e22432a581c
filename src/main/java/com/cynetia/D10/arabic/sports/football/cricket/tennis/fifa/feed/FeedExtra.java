package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed;

/**
 * Extra channel data (ChannelData.setExtra). The feed carries no such data yet.
 */
public class FeedExtra {
}
