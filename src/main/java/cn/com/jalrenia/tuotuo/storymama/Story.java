package cn.com.jalrenia.tuotuo.storymama;

import cn.com.jalrenia.tuotuo.zhezhidaquan.Zhezhi;

/**
 * 故事: one story of a category list, held as the origami entries are: title, picture URL and
 * page address (id, here the story page's full URL).
 */
public class Story extends Zhezhi {
}
