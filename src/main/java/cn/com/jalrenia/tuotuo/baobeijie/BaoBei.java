/*
 * Plain holder of the seven text fields CouponApiCallback copies from each taobaoke_item with
 * optString, so a missing field arrives as an empty string, not null. FlowView downloads pic_url
 * and opens click_url on a tap.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

/**
 * 宝贝: one coupon item of the shop, with the fields the coupon API is asked for.
 */
public class BaoBei {
    private String num_iid;
    private String title;
    private String pic_url;
    /**
     * Prices and sales volume stay as the text the API sent; nothing here parses them as numbers.
     */
    private String price;
    private String coupon_price;
    private String click_url;
    private String volume;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
