/*
 * Collects one feed channel on top of FeedElement: heading, link and description arrive through
 * the overridden setHeading, setHref and setDescription, which store them as title, url and
 * summary. Article objects are appended in order through addArticle and read back as the same live
 * list from getItems.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed.FeedElement;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed.FeedExtra;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed.FeedSource;

import java.util.LinkedList;

public class ChannelData extends FeedElement {
    private String title;
    private String url;
    private String summary;
    /**
     * Created empty and never replaced, so getItems never returns null.
     */
    private LinkedList articles = new LinkedList();
    private FeedSource source;
    private FeedExtra extra;
    /**
     * MenuAllLoadTask parses this with Integer.parseInt as a status count, so a non-numeric value
     * there throws NumberFormatException.
     */
    private String image;

    public LinkedList getItems() {
        return articles;
    }

    public void addArticle(Article article) {
        this.articles.add(article);
    }

    public void setExtra(FeedExtra extra) {
        this.extra = extra;
    }

    public void setSource(FeedSource source) {
        this.source = source;
    }

    @Override
    public void setHeading(String title) {
        this.title = title;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    @Override
    public void setHref(String url) {
        this.url = url;
    }

    @Override
    public void setDescription(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        return null;
    }
}
