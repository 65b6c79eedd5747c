/*
 * Immutable pair of figure codes. equals, hashCode and compareTo all use both fields, so equal
 * Changes compare as 0 and collapse into one entry in hash sets.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

/**
 * 一个图形的变化：由原图形orgin变成结果图形result（图形编号见Form）。按值比较，先比原图形再比结果图形。
 */
public class Change implements Comparable<Change> {
	private final int orgin;
	private final int result;

	public Change(int orgin, int result) {
		this.orgin = orgin;
		this.result = result;
	}

	/**
	 * 反向的变化：5变9的反向是9变5
	 */
	public Change fan() {
		return new Change(result, orgin);
	}

	public int getOrgin() {
		return orgin;
	}

	public int getResult() {
		return result;
	}

	@Override
	public int compareTo(Change another) {
		if (orgin != another.orgin) {
			return orgin < another.orgin ? -1 : 1;
		}
		// With the same origin, Changes are ordered by result, e.g. 5->3 before 5->9.
		return result < another.result ? -1 : (result == another.result ? 0 : 1);
	}

	@Override
	public int hashCode() {
		// 5->9 hashes to 31*5+9 = 164; for codes 0 to 12 as in Form, distinct pairs get distinct
		// hashes.
		return 31 * orgin + result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Change other = (Change) obj;
		return orgin == other.orgin && result == other.result;
	}

	@Override
	public String toString() {
		return "Change [" + orgin + "->" + result + "]";
	}
}
