package cn.com.jalrenia.tuotuo.kidsong;

/**
 * 歌曲: a track of an album with its title and track id (mid).
 */
public class KidSongList {
	private String title;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
