package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser;

/**
 * Thrown by RssLoader.load when the feed cannot be fetched or parsed; wraps the cause.
 */
public class RssException extends Exception {
	public RssException(Throwable cause) {
		super(cause);
	}
}
