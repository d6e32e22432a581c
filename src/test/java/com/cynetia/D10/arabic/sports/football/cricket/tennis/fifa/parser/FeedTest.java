/*
 * Checks the feed loader's failure paths. RssLoader.load must throw RssException for a URL with no
 * feed and for an image URL. While the proxy port is unreachable, RssContentApi must return an
 * empty content list and null for the other three lists.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.parser;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;

import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Test
	public void aMissingOrMalformedFeedThrowsAndAnUnreachableServiceGivesTheListCallersNothing() throws Exception {
		StandInServer.start();
		for (String url : new String[] { "http://c.newsfeed.example/getNothing", "http://img.newsfeed.example/img/a101/120x90.jpg" })
			assertThrows(RssException.class, () -> RssLoader.load(new URL(url), new RssResult(), false));
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 takes a free port, and closing it straight away leaves a port nothing
		// listens on, so proxied requests fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			assertTrue(RssContentApi.getContentList(1).isEmpty());
			assertNull(RssContentApi.getWeeklyHot(1));
			assertNull(RssContentApi.getMonthlyHot(1));
			assertNull(RssContentApi.getAppList());
		} finally {
			// Restored even when an assertion fails, so later tests reach the service again.
			System.setProperty("http.proxyPort", port);
		}
	}
}
