package cn.com.jalrenia.tuotuo.util;

import com.belvatro.DianleOfferHelpService;

/**
 * The offer-wall helper service under the name DLjifenqiang hands to Dianle.setCustomService.
 */
public class JalreniaService extends DianleOfferHelpService {
}
