package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser;

import android.util.Xml;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.ChannelData;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.LinkInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed and parses it into an RssResult. The feed is
 * &lt;rss&gt;&lt;channel&gt; with title, link, description and image (a status number), then
 * &lt;item&gt;s whose children are named after Article properties; an item's &lt;part&gt;
 * children (name, title, link, type) become LinkInfo entries.
 */
public class RssLoader {

	/**
	 * The last argument is not used.
	 */
	public static void load(URL url, RssResult result, boolean unused) throws RssException {
		HttpURLConnection conn = null;
		try {
			// no Proxy argument, so the JVM's proxy settings apply
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				parse(parser, result.getFeed());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RssException(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void parse(XmlPullParser parser, ChannelData channel) throws Exception {
		Article article = null;
		LinkInfo link = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			String tag = parser.getName();
			if (event == XmlPullParser.START_TAG) {
				if (tag.equals("item"))
					article = new Article();
				else if (article != null && tag.equals("part"))
					link = new LinkInfo();
				else if (link != null)
					setProperty(link, tag, parser);
				else if (article != null)
					setProperty(article, tag, parser);
				else if (tag.equals("title"))
					channel.setHeading(parser.nextText());
				else if (tag.equals("link"))
					channel.setHref(parser.nextText());
				else if (tag.equals("description"))
					channel.setDescription(parser.nextText());
				else if (tag.equals("image"))
					channel.setImage(parser.nextText());
			} else if (event == XmlPullParser.END_TAG) {
				if (link != null && tag.equals("part")) {
					article.addLink(link);
					link = null;
				} else if (article != null && tag.equals("item")) {
					channel.addArticle(article);
					article = null;
				}
			}
		}
	}

	/**
	 * Calls target.setTag(text), e.g. &lt;shortLink&gt; calls setShortLink; unknown tags are skipped.
	 */
	private static void setProperty(Object target, String tag, XmlPullParser parser) throws Exception {
		Method setter;
		try {
			setter = target.getClass().getMethod("set" + Character.toUpperCase(tag.charAt(0)) + tag.substring(1), String.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		setter.invoke(target, parser.nextText());
	}
}
