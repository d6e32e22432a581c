/*
 * Fetches content from a remote feed service and returns it as Article objects. Each read method
 * fills the placeholders of a URL template, including a UUID from CommonUtil. It then passes the
 * URL and a fresh RssResult to RssLoader and reads the items of the parsed feed. addComment
 * instead posts form fields through HttpUtil. The methods share only the log tag, and every
 * failure is caught and logged, so callers get null, an empty or partial list, or false instead of
 * an exception.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss;

import android.util.Log;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser.RssException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser.RssLoader;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser.RssResult;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.HttpUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RssContentApi {
	/**
	 * Tag used for every Log.e call in this class.
	 */
	private static String logTag = "NewsRssTrans";
	
	/**
	 * Returns the first item of the feed loaded for the given id, or null when the feed has no
	 * items or any step throws.
	 */
	public static Article getContentDetail(String aid) {
		Article result = null;
		try {
			String url = "http://c.newsfeed.example/getContent?id={id}&UUID={UUID}";
			// The id is spliced into the query exactly as given.
			url = url.replace("{id}", aid);
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			LinkedList<Article> articles = rssResult.getFeed().getItems();
			if (articles!=null && articles.size()>0) {
				result = articles.get(0);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():"+e.toString());
		}
		return result;
	}
	
	// returns [feed, articles]; each article's icon, where it has one, is pointed at its 120x90 thumbnail
	public static ArrayList getContentList(int pageIndex) {
		ArrayList resultList = new ArrayList();
		try {
			String url = "http://c.newsfeed.example/getContentList?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			// Requests category 1011 with 15 items per page, and pageIndex is passed through
			// unchanged.
			url = url.replace("{cid}", String.valueOf(1011));
			url = url.replace("{pageIndex}", String.valueOf(pageIndex));
			url = url.replace("{pageSize}", String.valueOf(15));
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			resultList.add(rssResult.getFeed());
			LinkedList<Article> articles = rssResult.getFeed().getItems();
			for(int i=0; i<articles.size(); i++) {
				Article article = articles.get(i);
				String icon = article.getIcon();
				if(icon == null)
					continue;
				if(!icon.endsWith(File.separator))
					icon += File.separator;
				article.setIcon(icon+"120x90.jpg");
			}
			resultList.add(articles);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentList():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentList():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getContentList():"+e.toString());
		}
		return resultList;
	}
	
	/**
	 * Returns the loaded items minus the filtered entries, or null if loading fails.
	 */
	public static LinkedList getAppList() {
		LinkedList<Article> result = null;
		try {
			String url = "http://c.newsfeed.example/getAppList?t=1&UUID={UUID}";
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			result = rssResult.getFeed().getItems();
			// drop entries whose author id is 10009
			for (int i = result.size()-1; i>=0; i--) {
				// A non-numeric author throws here, and the catch below returns the list with only
				// the entries after that point filtered.
				int author = Integer.parseInt(result.get(i).getAuthor());
				if (author == 10009) {
					result.remove(i);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getAppList():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getAppList():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getAppList():"+e.toString());
		}
		return result;
	}
	
	/**
	 * Loads one page of 15 comments for the given content id. It returns the feed's items as they
	 * are, or null on any failure.
	 */
	public static LinkedList getCommentList(String cid, int pageIndex) {
		LinkedList<Article> result = null;
		try {
			String url = "http://c.newsfeed.example/getCommentList?id={id}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			url = url.replace("{id}", cid);
			url = url.replace("{pageIndex}", String.valueOf(pageIndex));
			url = url.replace("{pageSize}", String.valueOf(15));
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			result = rssResult.getFeed().getItems();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getCommentList():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getCommentList():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getCommentList():"+e.toString());
		}
		return result;
	}
	
	/**
	 * Posts a comment and reports whether the response text contains "true".
	 */
	public static boolean addComment(Article article) {
		boolean addOk = false;
		try {
			String url = "http://c.newsfeed.example/addComment?UUID={UUID}";
			url = url.replace("{UUID}", CommonUtil.getUuid());
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// The form reuses Article fields: url is sent as ut, content as uid, date as name, and
			// summary as content.
			nvps.add(new BasicNameValuePair("cid", article.getId()));
			nvps.add(new BasicNameValuePair("ut", article.getUrl()));
			nvps.add(new BasicNameValuePair("uid", article.getContent()));
			nvps.add(new BasicNameValuePair("name", article.getDate()));
			nvps.add(new BasicNameValuePair("icon", article.getIcon()));
			nvps.add(new BasicNameValuePair("content", article.getSummary()));
			// The cf field is always sent as 1.
			nvps.add(new BasicNameValuePair("cf", String.valueOf(1)));
			String responseData = HttpUtil.post(url, nvps);
			// Both a null response and the literal "NETWORKEXCEPTION" count as failure before the
			// body is searched.
			if(responseData != null && !responseData.equals("NETWORKEXCEPTION")) {
				// Any occurrence counts, so a body such as {"ok":true} sets addOk.
				int index = responseData.indexOf("true");
				if (index != -1) {
					addOk = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception yields false, and unlike the other methods nothing is written to Log.
			addOk = false;
		}
		return addOk;
	}

	/**
	 * Same request shape as getContentList, including category 1011, 15 items per page and the
	 * 120x90 icon rewrite. It returns only the item list, or null on failure.
	 */
	public static LinkedList getWeeklyHot(int pageIndex) {
		LinkedList<Article> result = null;
		try {
			String url = "http://c.newsfeed.example/getWeeklyHot?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			url = url.replace("{cid}", String.valueOf(1011));
			url = url.replace("{pageIndex}", String.valueOf(pageIndex));
			url = url.replace("{pageSize}", String.valueOf(15));
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			result = rssResult.getFeed().getItems();
			for(int i=0; i<result.size(); i++) {
				Article article = result.get(i);
				String icon = article.getIcon();
				if(icon == null)
					continue;
				if(!icon.endsWith(File.separator))
					icon += File.separator;
				article.setIcon(icon+"120x90.jpg");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// The log label says getWeeklyHotData rather than the method name, so search logs for
			// that text.
			Log.e(logTag, "getWeeklyHotData():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getWeeklyHotData():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getWeeklyHotData():"+e.toString());
		}
		return result;
	}
	
	/**
	 * Mirrors getWeeklyHot against the getMonthlyHot endpoint, with the same icon rewrite and the
	 * same null result on failure.
	 */
	public static LinkedList getMonthlyHot(int pageIndex) {
		LinkedList<Article> result = null;
		try {
			String url = "http://c.newsfeed.example/getMonthlyHot?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			url = url.replace("{cid}", String.valueOf(1011));
			url = url.replace("{pageIndex}", String.valueOf(pageIndex));
			url = url.replace("{pageSize}", String.valueOf(15));
			url = url.replace("{UUID}", CommonUtil.getUuid());
			RssResult rssResult = new RssResult();
			RssLoader.load(new URL(url), rssResult, false);
			result = rssResult.getFeed().getItems();
			for(int i=0; i<result.size(); i++) {
				Article article = result.get(i);
				String icon = article.getIcon();
				if(icon == null)
					continue;
				// Appends a separator only when one is missing, so the 120x90.jpg suffix always
				// starts a new path segment.
				if(!icon.endsWith(File.separator))
					icon += File.separator;
				article.setIcon(icon+"120x90.jpg");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():"+e.toString());
		} catch (RssException e) {
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():"+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():"+e.toString());
		}
		return result;
	}
}
