/*
 * Exercises DetailFetcher as a local store of article lists keyed by type and page. saveList
 * replaces the whole list for one type, and loadList returns it in pages of fifteen. toggleFavor
 * adds or removes an article under type 4, newest first, and its return string tells which
 * happened. Deleting a favourite leaves the article's copies under other types untouched.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailFetcherTest {

	private final DetailFetcher store = new DetailFetcher(RuntimeEnvironment.getApplication());

	/**
	 * Raw LinkedList, since loadList's result is walked as plain Objects. Ids run from `from` to
	 * `to` inclusive with titles "t" plus the id, so articles(7, 7) is one article with id 7 and
	 * title t7.
	 */
	private static LinkedList articles(int from, int to) {
		LinkedList list = new LinkedList();
		for (int id = from; id <= to; id++) {
			Article article = new Article();
			article.setId(String.valueOf(id));
			article.setTitle("t" + id);
			list.add(article);
		}
		return list;
	}

	/**
	 * Joins one page's ids with spaces, and trim drops the trailing one. An empty page gives "".
	 */
	private String ids(int type, int page) {
		String ids = "";
		for (Object article : store.loadList(type, page))
			ids += ((Article) article).getId() + " ";
		return ids.trim();
	}

	@Test
	public void toggleFavorStoresThenRemovesAndDeleteFavoriteLeavesTheOtherLists() {
		store.saveList(articles(7, 7), 1);
		// A new Article with the same id rather than the saved object, so the favourite is matched
		// by id.
		Article article = (Article) articles(7, 7).get(0);
		assertEquals("favor_suc", store.toggleFavor(article));
		assertTrue(store.isFavorite("7", 4, true));
		assertEquals("favor_cancel", store.toggleFavor(article));
		assertFalse(store.isFavorite("7", 4, true));
		// The favourite is already cancelled, so there is nothing to delete and false comes back,
		// while the type-1 copy of id 7 stays.
		assertFalse(store.deleteFavorite("7"));
		assertTrue(store.isFavorite("7", 1, true));
	}

	@Test
	public void listsArePagedFifteenAtATimeByTypeAndSavingReplacesOnlyThatType() {
		// Twenty articles at fifteen per page: page 1 holds ids 1 to 15 and page 2 the remaining
		// 5.
		store.saveList(articles(1, 20), 1);
		store.saveList(articles(21, 22), 2);
		// The second save for type 2 replaces ids 21 and 22 instead of appending to them.
		store.saveList(articles(31, 33), 2);
		store.toggleFavor((Article) articles(5, 5).get(0));
		store.toggleFavor((Article) articles(9, 9).get(0));
		assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15", ids(1, 1));
		assertEquals("16 17 18 19 20", ids(1, 2));
		assertEquals("31 32 33", ids(2, 1));
		assertEquals("", ids(3, 1));
		// Id 9 was toggled after id 5, and favourites are listed newest first.
		assertEquals("9 5", ids(4, 1));
		assertEquals("t9", ((Article) store.loadList(4, 1).get(0)).getTitle());
	}
}
