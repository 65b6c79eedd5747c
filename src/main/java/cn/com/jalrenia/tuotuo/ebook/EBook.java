package cn.com.jalrenia.tuotuo.ebook;

/**
 * 绘本: one picture book with its title, its cover URL and its page link (id, relative to the site
 * root).
 */
public class EBook {
	private String pic;
	private String id;
	private String title;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
