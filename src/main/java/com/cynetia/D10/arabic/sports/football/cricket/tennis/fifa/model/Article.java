/*
 * Holds one feed item's values as plain strings, plus a pinned flag and a list of LinkInfo
 * entries, on top of FeedElement. Each value is stored as given by its setter and read back by its
 * getter, with no parsing, checks or derived values. Counts such as clicks and favorites therefore
 * stay text, and callers convert them if they need numbers. Links collect in insertion order
 * through addLink and are exposed as the same live list that getLinks returns.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.feed.FeedElement;

import java.util.LinkedList;

public class Article extends FeedElement {
    /**
     * Every one of these strings is null until its setter runs, and the setters store any value,
     * including null or empty, without trimming or checking it.
     */
    private String id, title, clicks, favorites, onlineTime, comments,
            tags, summary, url, link;

    private String icon;
    private String image;
    private String desc;
    private String type;
    private String shortLink;

    private String category, source, date, thumb, content,
            cover;
    private String author;
    /**
     * Starts false, so an article is unpinned unless setPinned(true) is called.
     */
    private boolean pinned;
    /**
     * Created empty at construction and never replaced, since no setter exists for it, so getLinks
     * never returns null.
     */
    private LinkedList links = new LinkedList();

    /**
     * Returns the list itself rather than a copy, so anything added or removed through it changes
     * this article's links directly.
     */
    public LinkedList getLinks() {
        return links;
    }

    /**
     * Appends at the end, so links keep the order they were added; the list does not reject
     * duplicates or null.
     */
    public void addLink(LinkInfo link) {
        this.links.add(link);
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClicks() {
        return clicks;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComments() {
        return comments;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getDesc() {
        return desc;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getDate() {
        return date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public String getSource() {
        return source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSummary() {
        return summary;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        return null;
    }

    public String getLink() {
        return link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
