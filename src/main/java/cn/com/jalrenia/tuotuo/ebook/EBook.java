package cn.com.jalrenia.tuotuo.ebook;

import cn.com.jalrenia.tuotuo.zhezhidaquan.Zhezhi;

/**
 * 绘本: one picture book of the same site's lists, held as its origami entries are: title, cover
 * URL and page link (id, relative to the site root).
 */
public class EBook extends Zhezhi {
}
