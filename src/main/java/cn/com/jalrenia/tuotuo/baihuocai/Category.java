package cn.com.jalrenia.tuotuo.baihuocai;

/**
 * Each constant is one or two sticks fewer, more, or moved.
 */
public enum Category {

	// 表示一类棒最少但少的数量
	MINUS_ONE, // 一组或几组中出现的较少的数量本类棒为一根,即等于所有小盘-1的数字
	MINUS_TWO, // 一组或几组中出现的较少的数量本类棒为两根,即等于所有小盘-2的数字

	// 表示一类棒较多但多的数量
	ADD_ONE, // 一组或几组中出现的较多的数量本类棒为一根,即等于所有大盘+1的数字
	ADD_TWO, // 一组或几组中出现的较多的数量本类棒为两根,即等于所有大盘+2的数字


	// 表示一类棒等于一组或几组中间的某个数量
	MOVE_ONE, // 一组大棒一根
	MOVE_TWO, // 一组大棒一根又一组小棒一根
	
}
