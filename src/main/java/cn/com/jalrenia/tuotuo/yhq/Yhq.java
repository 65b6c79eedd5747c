package cn.com.jalrenia.tuotuo.yhq;

import cn.com.jalrenia.tuotuo.zhezhidaquan.Zhezhi;

/**
 * 优惠券: one coupon of a brand's list, an entry like the origami ones (picture URL, coupon id,
 * title) with its price and the date it is good until.
 */
public class Yhq extends Zhezhi {
	private String price;
	private String over_date;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOver_date() {
		return over_date;
	}

	public void setOver_date(String over_date) {
		this.over_date = over_date;
	}
}
