package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed;

/**
 * Base of the parsed feed objects (channel, article, link). Keeps the common text values it is
 * given; subclasses that hold their own copies override the setters.
 */
public class FeedElement {
	private String heading, href, description, name;

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}
}
