/*
 * Stores one link entry of an article, meaning its title, link and type, through plain accessors;
 * Article.addLink collects these. The name from the FeedElement override setName goes into a
 * protected field with no getter here, so only this class and its subclasses can read it.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed.FeedElement;

public class LinkInfo extends FeedElement {

    protected String name;
    private String title, link, type;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return null;
    }

}
