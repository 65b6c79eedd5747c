package cn.com.jalrenia.tuotuo.zhezhidaquan;

/**
 * 折纸: one origami entry with its title, its picture URL and its page link (id, relative to the
 * site root).
 */
public class Zhezhi {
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
