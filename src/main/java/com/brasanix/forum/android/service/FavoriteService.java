package com.brasanix.forum.android.service;

import java.util.List;

/**
 * 收藏
 */
public interface FavoriteService {

	List getFavoriteTopics(int page, int pageSize);

	String addFavorite(long topicId);

	String removeFavorite(long topicId);
}
