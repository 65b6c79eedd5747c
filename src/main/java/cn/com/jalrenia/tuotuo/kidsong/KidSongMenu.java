package cn.com.jalrenia.tuotuo.kidsong;

/**
 * 歌单: an album with its title, picture URL and album id (aid).
 */
public class KidSongMenu {
	private String title;
	private String pic;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
