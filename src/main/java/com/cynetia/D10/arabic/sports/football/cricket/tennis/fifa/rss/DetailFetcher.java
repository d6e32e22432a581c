package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;

import java.util.LinkedList;

/**
 * Local store of articles in one SQLite table. list_type 1 is the full list, 2 the weekly hot,
 * 3 the monthly hot and 4 the favourites. Rows keep their insertion order in _id.
 */
public class DetailFetcher extends SQLiteOpenHelper {

	private static final String[] COLUMNS = { "id", "title", "clicks", "favorites", "comments",
			"description", "online_time", "type", "icon", "image", "short_link" };

	public DetailFetcher(Context context) {
		super(context, "cynetia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY, list_type INTEGER, id TEXT, title TEXT,"
				+ " clicks TEXT, favorites TEXT, comments TEXT, description TEXT, online_time TEXT, type TEXT,"
				+ " icon TEXT, image TEXT, short_link TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Replaces the stored list of that type with the given articles, in their order.
	 */
	public void saveList(LinkedList articles, int type) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("article", "list_type = ?", new String[] { String.valueOf(type) });
			for (int i = 0; i < articles.size(); i++)
				insert(db, (Article) articles.get(i), type);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close();
		}
	}

	/**
	 * One page (15 rows, page 1 first) of the stored list; favourites come newest first.
	 */
	public LinkedList loadList(int type, int page) {
		LinkedList list = new LinkedList();
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT " + TextUtils.join(", ", COLUMNS) + " FROM article WHERE list_type = ? ORDER BY _id "
					+ (type == 4 ? "DESC" : "ASC") + " LIMIT 15 OFFSET ?",
					new String[] { String.valueOf(type), String.valueOf((page - 1) * 15) });
			while (cursor.moveToNext()) {
				Article article = new Article();
				article.setId(cursor.getString(0));
				article.setTitle(cursor.getString(1));
				article.setClicks(cursor.getString(2));
				article.setFavorites(cursor.getString(3));
				article.setComments(cursor.getString(4));
				article.setDesc(cursor.getString(5));
				article.setOnlineTime(cursor.getString(6));
				article.setType(cursor.getString(7));
				article.setIcon(cursor.getString(8));
				article.setImage(cursor.getString(9));
				article.setShortLink(cursor.getString(10));
				list.add(article);
			}
			cursor.close();
		} finally {
			close();
		}
		return list;
	}

	/**
	 * Stores the article as a favourite ("favor_suc"), or removes it when it already is one
	 * ("favor_cancel").
	 */
	public String toggleFavor(Article article) {
		if (deleteFavorite(article.getId()))
			return "favor_cancel";
		SQLiteDatabase db = getWritableDatabase();
		try {
			insert(db, article, 4);
		} finally {
			close();
		}
		return "favor_suc";
	}

	public boolean deleteFavorite(String id) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			return db.delete("article", "list_type = 4 AND id = ?", new String[] { id }) > 0;
		} finally {
			close();
		}
	}

	/**
	 * Whether the stored list of that type holds the id. The last argument is not used.
	 */
	public boolean isFavorite(String id, int type, boolean unused) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT _id FROM article WHERE list_type = ? AND id = ?",
					new String[] { String.valueOf(type), id });
			boolean found = cursor.moveToFirst();
			cursor.close();
			return found;
		} finally {
			close();
		}
	}

	private static void insert(SQLiteDatabase db, Article article, int type) {
		String[] values = { article.getId(), article.getTitle(), article.getClicks(), article.getFavorites(),
				article.getComments(), article.getDesc(), article.getOnlineTime(), article.getType(),
				article.getIcon(), article.getImage(), article.getShortLink() };
		ContentValues row = new ContentValues();
		row.put("list_type", type);
		for (int i = 0; i < COLUMNS.length; i++)
			row.put(COLUMNS[i], values[i]);
		db.insert("article", null, row);
	}
}
