/*
 * Holds a sorted array of Change values and compares by content, so two instances built from the
 * same changes in any order are equal. Instances can be merged, reversed element by element with
 * fan, checked with isGood, and read back as parallel arrays of results and origins.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import java.util.Arrays;

public class Base {
	private Change[] list;

	public Base(Change[] list) {
		this.list = list;
		// Sorts the caller's array in place; sorting needs Change to be Comparable.
		Arrays.sort(this.list);
	}

	public Base(Change change) {
		list = new Change[1];
		list[0] = change;

	}

	public Base(Base first, Base second) {
		list = new Change[first.list.length + second.list.length];
		for (int i = 0; i < first.list.length; i++) {
			list[i] = first.list[i];
		}
		for (int i = first.list.length; i < list.length; i++) {
			list[i] = second.list[i - first.list.length];
		}
		// Sorting the merged array keeps equals and hashCode independent of which base came first.
		Arrays.sort(list);
	}

	public Base fan() {
		Change[] reversed = new Change[list.length];
		int i = 0;
		for (Change c : list) {
			reversed[i++] = c.fan();
		}
		return new Base(reversed);
	}

	public Change[] getList() {
		return list;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(list);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Base other = (Base) obj;
		if (!Arrays.equals(list, other.list))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Base [list=" + Arrays.toString(list) + "]";
	}

	public boolean isGood() {
		int count = 0;
		for (Change c : list) {
			if (c.getOrgin() > 9)
				count++;
		}
		// True when at most one change has an origin above 9; e.g. origins 3, 12, 15 give count 2
		// and so false.
		return count < 2;
	}

	/**
	 * Values come out in sorted change order, matching getOrign index for index.
	 */
	public int[] getResult() {
		int[] result = new int[list.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = list[i].getResult();
		}
		return result;
	}

	public int[] getOrign() {
		int[] result = new int[list.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = list[i].getOrgin();
		}
		return result;
	}

}
